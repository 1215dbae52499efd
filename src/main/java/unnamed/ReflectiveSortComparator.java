package unnamed;

/**
 * Orders user entries by their names, ascending or descending, as one link of a comparator
 * chain: entries whose names compare equal go to the next comparator.
 */
public class ReflectiveSortComparator extends SortableBase {
	final boolean ascending;

	ReflectiveSortComparator(boolean ascending) {
		this.ascending = ascending;
	}

	@Override
	public int compare(Object first, Object second) {
		DrawingUtils a = (DrawingUtils) first;
		DrawingUtils b = (DrawingUtils) second;
		int result = a.compareWith(b, 0);
		if (result != 0) {
			// The direction flips only the name comparison.
			return this.ascending ? result : -result;
		}
		// On a tie, the next comparator decides, with its own order and without this one's flip.
		return this.compareItems(a, b, (byte) 32);
	}
}
