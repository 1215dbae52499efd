package unnamed;

/**
 * A definition of config group 38, cached by id.
 */
public class Definition extends LinkedDualNode {
	public static Archive archive;
	public static EvictingHashTable cache = new EvictingHashTable(64);
	public static Task resultTask;

	/**
	 * Reads the definition's data: it keeps no attribute, so only the leading opcode is read, and
	 * anything other than the terminating 0 is left unread.
	 */
	void decode(Buffer buffer, int dummy) {
		buffer.readUnsignedByte(0);
	}

	/**
	 * No value depends on another, so nothing is settled after reading.
	 */
	void postDecode(byte dummy) {
	}
}
