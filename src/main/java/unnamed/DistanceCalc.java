/*
 * Interpolates the heights of the four tile corners around a fine position, at 128 units a tile,
 * and returns 0 outside the scene.
 */
package unnamed;

/**
 * Reads the terrain height under a point of a scene.
 */
public class DistanceCalc {

	static int computeDistance(ClientPlayer view, int x, int y, int plane, byte dummy) {
		int tileX = x >> 7;
		int tileY = y >> 7;
		if (tileX < 0 || tileY < 0 || tileX >= view.sizeX * -942555843 || tileY >= view.sizeY * 379101543) {
			return 0;
		}
		int level = plane;
		// A tile whose level-1 flag has bit 2 set takes its heights from the level above.
		if (plane < 3 && (view.tileFlags[1][tileX][tileY] & 2) == 2) {
			level = plane + 1;
		}
		int fracX = x & 127;
		int fracY = y & 127;
		int[][] heights = view.tileHeights[level];
		// With fracX 32, the south edge is 3/4 of the west corner plus 1/4 of the east corner.
		int south = heights[tileX][tileY] * (128 - fracX) + heights[tileX + 1][tileY] * fracX >> 7;
		int north = heights[tileX][tileY + 1] * (128 - fracX) + heights[tileX + 1][tileY + 1] * fracX >> 7;
		return south * (128 - fracY) + north * fracY >> 7;
	}
}
