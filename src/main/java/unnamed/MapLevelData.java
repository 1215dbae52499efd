package unnamed;

/**
 * Orders user entries by their previous names, entries without one last; ties go to the next
 * comparator. Also holds the map loader's level grid.
 */
public class MapLevelData extends SortableBase {
	public static int[][][] levelGrid;
	public static Object levels;
	final boolean ascending;

	MapLevelData(boolean ascending) {
		this.ascending = ascending;
	}

	@Override
	public int compare(Object first, Object second) {
		return this.comparePreviousNames((DrawingUtils) first, (DrawingUtils) second);
	}

	int comparePreviousNames(DrawingUtils first, DrawingUtils second) {
		Username firstName = first.previousUsername;
		Username secondName = second.previousUsername;
		if (firstName != null && secondName != null) {
			int result = firstName.compareKeys(secondName, 0);
			if (result != 0) {
				// ascending false reverses only the name order, not where entries without a name
				// go.
				return this.ascending ? result : -result;
			}
		} else if (firstName != null) {
			// An entry with a previous name sorts before one without, in either direction.
			return -1;
		} else if (secondName != null) {
			return 1;
		}
		return this.compareItems(first, second, (byte) 32);
	}
}
