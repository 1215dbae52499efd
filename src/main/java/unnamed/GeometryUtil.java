/*
 * Gives the ground height under a fine position, at 128 units per tile, by blending the heights of
 * the tile's four corners; the other three methods forward to heightAt.
 */
package unnamed;

/**
 * Height of the ground under a fine position of a world view.
 */
public class GeometryUtil {

	public static int heightAt(WorldView scene, int x, int y, int plane, byte dummy) {
		int tileX = x >> 7;
		int tileY = y >> 7;
		int[][][] heights = scene.tileHeights;
		// Off the grid, or on its last row or column where no next corner exists, the height is 0.
		if (tileX < 0 || tileY < 0 || tileX >= heights[0].length - 1 || tileY >= heights[0][0].length - 1) {
			return 0;
		}
		int level = plane;
		// When bit 2 of the tile's plane 1 flags is set, heights come from the next plane up,
		// never above plane 3.
		if (level < 3 && (scene.tileFlags[1][tileX][tileY] & 2) == 2) {
			++level;
		}
		int fineX = x & 127;
		int fineY = y & 127;
		// With x = 200 the tile is 1 and fineX is 72, so south = (72 * corner 2 + 56 * corner 1)
		// >> 7.
		int south = fineX * heights[level][tileX + 1][tileY] + (128 - fineX) * heights[level][tileX][tileY] >> 7;
		int north = fineX * heights[level][tileX + 1][tileY + 1] + (128 - fineX) * heights[level][tileX][tileY + 1] >> 7;
		// fineY then blends south and north in the same way.
		return (128 - fineY) * south + fineY * north >> 7;
	}

	public static int computeHeight(WorldView scene, int x, int y, int plane, byte dummy) {
		return heightAt(scene, x, y, plane, dummy);
	}

	public static int resolveTile(WorldView scene, int x, int y, int plane, byte dummy) {
		return heightAt(scene, x, y, plane, dummy);
	}

	public static int sampleHeight(WorldView scene, int x, int y, int plane, byte dummy) {
		return heightAt(scene, x, y, plane, dummy);
	}
}
