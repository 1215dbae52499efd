package unnamed;

/**
 * Lists the vertical alignments of map labels for lookups by id.
 */
public class MapLabelStyleRegistry {

	static VerticalAlignment[] lookup(int dummy) {
		// values() returns a new array on each call, so callers may change it freely.
		return VerticalAlignment.values();
	}
}
