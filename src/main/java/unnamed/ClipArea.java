package unnamed;

/**
 * The 2D raster under the name the scene renderer uses to clip to the viewport and back.
 */
public class ClipArea extends DrawUtil {

	ClipArea() {
	}

	public static void setClipRect(int left, int top, int right, int bottom) {
		// The arguments are edges, not a width and height.
		setClip(left, top, right, bottom);
	}

	/**
	 * Opens the clip to the whole raster again.
	 */
	public static void restoreClip() {
		// Any clip set before is lost; use saveClip to keep it.
		resetClip();
	}

	/**
	 * Outlines the clip rectangle in yellow.
	 */
	public static void drawDebug() {
		// Width and height come from the clip edges; 0xffff00 is yellow in RGB.
		drawRect(clipLeft, clipTop, clipRight - clipLeft, clipBottom - clipTop, 0xffff00);
	}
}
