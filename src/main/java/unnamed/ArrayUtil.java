/*
 * Rounds a value up to a power of two by copying its top set bit into every lower bit.
 */
package unnamed;

/**
 * Array size helpers.
 */
public class ArrayUtil {

	static int nextPowerOfTwo(int value, byte dummy) {
		int size = value - 1;
		size |= size >>> 1;
		size |= size >>> 2;
		size |= size >>> 4;
		size |= size >>> 8;
		size |= size >>> 16;
		return size + 1;
	}

	static int roundUpCapacity(int value, byte dummy) {
		return nextPowerOfTwo(value, dummy);
	}
}
