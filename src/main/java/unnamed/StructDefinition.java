package unnamed;

import java.util.HashMap;
import net.runelite.rs.api.RSStructComposition;

/**
 * A struct definition: a set of int and string params keyed by param id.
 */
public class StructDefinition extends SpriteLoader implements RSStructComposition {
	static final HashMap definitions = new HashMap();
	/**
	 * Stays -1 until setId is called.
	 */
	int id = -1;
	final HashMap params = new HashMap();

	@Override
	public int getId() {
		return this.id;
	}

	@Override
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Reads opcodes until opcode 0. Opcode 249 holds the params: a count, then for each a string
	 * flag, a 24-bit key and a string or int value.
	 */
	void decode(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0) {
				return;
			}

			if (opcode == 249) {
				int count = buffer.readUnsignedByte(0);
				for (int i = 0; i < count; ++i) {
					// Only a flag of 1 means a string; any other flag reads a 4-byte int.
					boolean isString = buffer.readUnsignedByte(0) == 1;
					int key = buffer.readMedium(0);
					// A key read twice keeps its last value.
					this.params.put(key, isString ? (Object) buffer.readString(0) : (Object) buffer.readInt(0));
				}
			}
		}
	}
}
