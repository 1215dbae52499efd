package unnamed;

/**
 * Masks of the low bits of a value.
 */
public class BitMasks {
	/**
	 * The largest unsigned value that the given number of bits can hold.
	 */
	static long maxUnsignedValue(int bits, int dummy) {
		// Java long shifts wrap at 64, so 64 or more returns all ones; 8 gives 255.
		return bits >= 64 ? -1L : (1L << bits) - 1L;
	}

	static int maxValue(int bits, int dummy) {
		return (int) maxUnsignedValue(bits, dummy);
	}
}
