package unnamed;

/**
 * A block of values that reads itself from a buffer and writes itself back, in several
 * encodings. Also holds the id of the logged-in user.
 */
public abstract class Codec {
	/**
	 * Starts at -1, the value getUserId reports as not known, until some other code sets it.
	 */
	static long userId = -1L;

	abstract void applyModeA(Buffer buffer, byte guard);

	abstract void applyModeB(Buffer buffer);

	abstract void applyModeC(Buffer buffer);

	abstract void applyModeD(Buffer buffer);

	abstract void applyModeE(ParamWriter writer, int guard);

	abstract void applyModeF(ParamWriter writer);

	/**
	 * The id of the logged-in user, or -1 when it is not known.
	 */
	static long getUserId(int dummy) {
		return userId;
	}
}
