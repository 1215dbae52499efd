package unnamed;

/**
 * A value of a custom type in a saved value table: it fills itself from the buffer.
 */
public interface BufferCodable {
	/**
	 * Reads this value's fields from buffer, moving it past them.
	 */
	void decode(PacketBuffer buffer, byte guard);
}
