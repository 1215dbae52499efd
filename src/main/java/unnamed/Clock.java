package unnamed;

/**
 * The client's clock, which never runs backwards; also counts the entity tags collected for the
 * menu.
 */
public class Clock {
	/** Hands typed keys to the input component that has the focus. */
	public static KeyInput activeInstance = new KeyInput();

	static long getAdjustedTime(int dummy) {
		// The caller's dummy is not passed on.
		return Resampler.getAdjustedTime(-843417297);
	}

	static long currentTimeMillis(int dummy) {
		return getAdjustedTime(dummy);
	}

	/**
	 * The clock's reading in milliseconds, cut to an int.
	 */
	static int read(int dummy) {
		// Keeps the low 32 bits, so the value wraps about every 24.8 days (2^31 ms). Compare
		// readings by int subtraction, not by order.
		return (int) currentTimeMillis(dummy);
	}

	/**
	 * The number of entity tags collected for the menu.
	 */
	static int getEntryCount(byte dummy) {
		// The dummy is not used.
		return PackedRecordBuffer.getStackSize();
	}
}
