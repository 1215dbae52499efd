package unnamed;

/**
 * Bit manipulation helpers.
 */
public class BitUtil {

	/**
	 * The lowest bits bits of value in reverse order.
	 */
	static int reverseBits(int value, int bits, int dummy) {
		int result = 0;
		for (int i = 0; i < bits; ++i) {
			// Bits above the count are ignored; 0b110 with 3 bits gives 0b011.
			result = result << 1 | value & 1;
			value >>>= 1;
		}
		return result;
	}
}
