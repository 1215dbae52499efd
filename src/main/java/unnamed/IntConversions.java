package unnamed;

/**
 * Integer conversions of the script interpreter.
 */
public class IntConversions {
	/**
	 * The number of bits set in the value.
	 */
	static int convert(int value, int dummy) {
		// For a negative value the sign bit counts too; for example, -1 gives 32.
		return Integer.bitCount(value);
	}
}
