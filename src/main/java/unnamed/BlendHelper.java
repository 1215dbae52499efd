package unnamed;

/**
 * Blends the tile heights at the edge of an empty map chunk.
 */
public class BlendHelper {
	static void blendTileHeights(ClientPlayer scene, int startX, int startY, int width, int length, int dummy) {
		// Passes every argument, dummy included, unchanged to TileBlendHelper.
		TileBlendHelper.blendTileHeights(scene, startX, startY, width, length, dummy);
	}
}
