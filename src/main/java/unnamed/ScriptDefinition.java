package unnamed;

/**
 * A definition from config group 3 that binds a setting key and value to a slot entry; decoded
 * from opcodes and cached by index.
 */
public class ScriptDefinition {
	public static Archive archive;
	public static LruCache cache = new LruCache(64);
	public boolean disabled;
	public int key = -1;
	public int value;

	void decode(PacketBuffer buffer, int dummy) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-2022626868);
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				this.key = buffer.readUnsignedShort(40495694);
			} else if (opcode == 2) {
				this.value = buffer.readInt(-417175838);
			} else if (opcode == 3) {
				this.disabled = true;
			}
		}
	}

	boolean matches(int key, int value, int dummy) {
		return this.key == key && this.value == value;
	}
}
