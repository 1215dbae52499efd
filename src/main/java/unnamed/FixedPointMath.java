package unnamed;

/**
 * Fixed-point lookups into the shared sine table.
 */
public class FixedPointMath {
	static int lookupTable(int id, short dummy) {
		// Passes id and dummy straight on.
		return WorldMapIcon2.lookupTable(id, dummy);
	}
}
