package unnamed;

/**
 * Sorts of paired arrays.
 */
public class SortUtils {

	/**
	 * Sorts keys from low to high, both included, in ascending order, moving each value with its key.
	 */
	static void sort(float[] keys, int[] values, int low, int high, byte dummy) {
		if (low >= high) {
			return;
		}
		// Using >>> 1 keeps the midpoint right even when low + high overflows an int.
		float pivot = keys[(low + high) >>> 1];
		int i = low;
		int j = high;
		while (i <= j) {
			while (keys[i] < pivot) {
				++i;
			}
			while (keys[j] > pivot) {
				--j;
			}
			// Keys equal to the pivot are swapped too, which makes both sides shrink on every
			// pass.
			if (i <= j) {
				float key = keys[i];
				keys[i] = keys[j];
				keys[j] = key;
				int value = values[i];
				values[i] = values[j];
				values[j] = value;
				++i;
				--j;
			}
		}
		// The sort is not stable, so equal keys may come out in any order.
		sort(keys, values, low, j, dummy);
		sort(keys, values, i, high, dummy);
	}
}
