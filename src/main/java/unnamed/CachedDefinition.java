package unnamed;

/**
 * A definition of config group 33, cached by id.
 */
public class CachedDefinition extends LinkedDualNode {
	public static Archive archive;
	public static EvictingHashTable cache = new EvictingHashTable(64);
	public int id;

	/**
	 * Reads the definition's opcodes up to the closing 0. The definition keeps none of them
	 * beyond its id.
	 */
	void decode(PacketBuffer buffer, byte dummy) {
		// Each opcode is a single byte with no payload read, so the loop only looks for the
		// closing 0.
		for (int opcode = buffer.readUnsignedByte(0); opcode != 0; opcode = buffer.readUnsignedByte(0)) {
		}
	}
}
