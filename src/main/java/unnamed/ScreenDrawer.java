package unnamed;

/**
 * Has the interface drawn again over an area of the screen that the scene has just covered.
 */
public class ScreenDrawer {
	static void drawAll(int x, int y, int width, int height, byte dummy) {
		// Forwards the area unchanged; the dummy byte is passed on as well.
		ObjectMapIds.markDirty(x, y, width, height, dummy);
	}
}
