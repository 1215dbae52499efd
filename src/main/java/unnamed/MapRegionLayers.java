/*
 * Forwards minimap dot drawing to OpSequence, always passing zero instead of the caller's check
 * byte.
 */
package unnamed;

/**
 * Draws marks on the minimap.
 */
public class MapRegionLayers {
	public static Object layers;
	public static int[] rowValues;

	static void drawLayer(int x, int y, int dx, int dy, Sprite sprite, SpriteMask mask, byte check) {
		OpSequence.drawMinimapDot(x, y, dx, dy, sprite, mask, (byte) 0);
	}
}
