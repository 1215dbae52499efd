package unnamed;

/**
 * Places the 3D viewport on the screen.
 */
public class ViewportSetup {
	/**
	 * The guard argument is never read; WorldMapUtils.applyViewport always gets its own fixed
	 * value.
	 */
	static void applyViewport(int x, int y, int width, int height, boolean fillBorders, int guard) {
		// The width, height and border flag are passed on unchanged.
		WorldMapUtils.applyViewport(x, y, width, height, fillBorders, 1545739080);
	}
}
