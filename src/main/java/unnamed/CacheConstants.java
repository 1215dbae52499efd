/*
 * Holds sizes and counts for planes, regions, chunks and the scene as static constants, a few
 * computed at class load through CoordGrid's shift helpers. The constructor throws, so the class
 * is used only through its static fields.
 */
package unnamed;

public class CacheConstants {

	// DISTANCE_UNITS, WIDTH_UNITS and HEIGHT_UNITS hold their values multiplied by constants.
	static final int DISTANCE_UNITS;

	/**
	 * The helper returns 256 << 3 = 2048, which is then multiplied before being stored.
	 */
	static final int WIDTH_UNITS = CoordGrid.scaleBy8Pair(256, 1321423993) * -1744607927;

	public static final int PLANE_COUNT = 4;

	public static final int REGION_SHIFT = 6;

	public static final int CHUNKS_X = 13;

	public static final int CHUNKS_Y = 13;

	/**
	 * 104 equals CHUNKS_X times CHUNK_WIDTH (13 × 8), and SCENE_HEIGHT matches it the same way.
	 */
	public static final int SCENE_WIDTH = 104;

	public static final int SCENE_HEIGHT = 104;

	public static final int TILE_SCALE = 128;

	static final int MAX_DISTANCE = 200;

	/**
	 * Equals 1 << REGION_SHIFT.
	 */
	public static final int REGION_WIDTH = 64;

	static final int CHUNK_WIDTH = 8;

	static final int STEP_X = 1;

	static final int DISTANCE_X = 100;

	static final int HEIGHT_UNITS = CoordGrid.scaleBy8Pair(256, -829153537) * -389771309;

	static final int STEP_Y = 1;

	static final int CHUNK_HEIGHT = 8;

	static final int DISTANCE_Y = 100;

	public static final int REGION_HEIGHT = 64;

	static {
		CoordGrid.scaleBy8Byte(WIDTH_UNITS * -852845319, (byte) -6);
		CoordGrid.scaleBy8Byte(766484571 * HEIGHT_UNITS, (byte) -96);
		CoordGrid.scaleBy8Pair(100, -1053331052);
		CoordGrid.scaleBy8Pair(200, 1162849216);
		CoordGrid.scaleBy8Pair(1, 371326814);
		CoordGrid.scaleBy8Pair(1, -1556013477);
		// 100 << 6 = 6400 before the multiplier; as a blank final, DISTANCE_UNITS must be assigned
		// exactly once, here.
		DISTANCE_UNITS = CoordGrid.scaleBy64Byte(100, (byte) -73) * 1266682957;
		int distance = DISTANCE_UNITS * -1736569723;
		CoordGrid.scaleBy8Pair(1, -1006097061);
		CoordGrid.scaleBy8Pair(1, 1437743419);
	}

	/**
	 * Always throws, so no instance can be created.
	 */
	CacheConstants() throws Throwable {
		throw new Error();
	}

}
