package unnamed;

/**
 * Clears and sorts ranges of int arrays.
 */
public class ArraySorter {

	static void clearRange(int[] values, int offset, int length) {
		java.util.Arrays.fill(values, offset, offset + length, 0);
	}

	/**
	 * Sorts the elements from index start to end, both included, of the first size elements.
	 */
	static void sort(int[] values, int size, int start, int end) {
		// Clamps to indices 0 to size - 1. A range of one or no element is left alone, and the end
		// gets + 1 because Arrays.sort excludes it.
		int from = Math.max(0, start);
		int to = Math.min(size - 1, end);
		if (from < to) {
			java.util.Arrays.sort(values, from, to + 1);
		}
	}
}
