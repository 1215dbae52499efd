package unnamed;

/**
 * A world coordinate (plane, x, y) under the name some callers use.
 */
public class MapCoord extends CoordGrid {

	public MapCoord(int plane, int x, int y) {
		// Same argument order as CoordGrid: plane first, then x, then y.
		super(plane, x, y);
	}
}
