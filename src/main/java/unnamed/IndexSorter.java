package unnamed;

/**
 * Sorts a key array and keeps a parallel index array in step.
 */
public class IndexSorter {

	/**
	 * Stable insertion sort by compareTo. indices must be at least as long as keys, and a null key
	 * throws.
	 */
	public static void sortIndicesByKeys(String[] keys, int[] indices, byte dummy) {
		for (int i = 1; i < keys.length; ++i) {
			String key = keys[i];
			int index = indices[i];
			int j = i - 1;
			// Strict > keeps equal keys in their original order.
			while (j >= 0 && keys[j].compareTo(key) > 0) {
				keys[j + 1] = keys[j];
				indices[j + 1] = indices[j];
				--j;
			}
			keys[j + 1] = key;
			indices[j + 1] = index;
		}
	}
}
