/*
 * Clears bits start to end inclusive; a span of 32 or more clears everything.
 */
package unnamed;

/**
 * Bit-field helpers for client scripts.
 */
public class BitRanges {

	public static int clearRange(int value, int start, int end, int dummy) {
		int width = end - start + 1;
		int mask = width >= 32 ? -1 : (1 << width) - 1 << start;
		return value & ~mask;
	}
}
