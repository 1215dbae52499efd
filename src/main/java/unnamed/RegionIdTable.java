package unnamed;

/**
 * Value table of an input component, looked up by key code or by character.
 */
public abstract class RegionIdTable {

	public abstract int mapValue(int key, byte dummy);

	public abstract int mapChar(char c, int dummy);

	public int regionOf(int key, byte dummy) {
		// Both wrappers pass straight through to the abstract lookups.
		return this.mapValue(key, dummy);
	}

	public int regionOfChar(char c, int dummy) {
		return this.mapChar(c, dummy);
	}

	/**
	 * True when the tile (x, y) lies inside the rectangle with corners (x1, y1) and (x2, y2) and a
	 * world view is given.
	 */
	static boolean checkRegion(int worldViewId, int x, int y, int x1, int y1, int x2, int y2, int dummy) {
		// Any worldViewId of -1 or more passes this check, and only values below -1 fail it.
		if (worldViewId < -1) {
			return false;
		}
		// The corners can come in any order, and the edges are inclusive. Corners (5, 5) and (2,
		// 8) cover x 2 to 5 and y 5 to 8.
		return x >= Math.min(x1, x2) && x <= Math.max(x1, x2) && y >= Math.min(y1, y2) && y <= Math.max(y1, y2);
	}
}
