package unnamed;

/**
 * Wraps a runtime failure in a RunException that names where it passed. A failure that is already
 * wrapped gets the new location tag appended, so the message lists the methods it left in order.
 */
public class ExceptionWrapper {

	public static LruCache cache = new LruCache(64);

	public static RunException wrap(Throwable e, String tag) {
		// Returns the same object with the tag appended instead of nesting a new one, so one
		// RunException holds every tag, split by spaces.
		if (e instanceof RunException) {
			RunException wrapped = (RunException) e;
			wrapped.tags = wrapped.tags + ' ' + tag;
			return wrapped;
		}
		return new RunException(e, tag);
	}

	/**
	 * The sine of an angle in 2048ths of a turn, scaled by 65536; the angle wraps every 2048.
	 */
	static int transformValue(int angle, byte dummy) {
		// Example: 512 is a quarter turn and gives 65536. The mask turns -1 into 2047.
		return (int) (65536.0D * Math.sin((double) (angle & 2047) * 0.0030679615757712823D));
	}

	/**
	 * Reads a definition's opcodes up to the terminating 0; the definition keeps none of them.
	 */
	void decode(PacketBuffer buffer, int dummy) {
		// Also stops at the end of the array, so a missing 0 cannot read past it.
		while (buffer.offset < buffer.array.length && buffer.readUnsignedByte(0) != 0) {
		}
	}

	/**
	 * Script opcodes 6600 to 6699. No opcode of this range is known to the client, so each one
	 * comes back as unknown (2).
	 */
	static int runWrapOp(int opcode, ScriptContext context, boolean primary, int dummy) {
		return 2;
	}
}
