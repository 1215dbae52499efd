package unnamed;

/**
 * Drawing helpers for interface components.
 */
public class Storage {

	/**
	 * Draws a line width pixels thick from (x1, y1) to (x2, y2), both ends included.
	 */
	static void drawThickLine(int x1, int y1, int x2, int y2, int color, int width, byte dummy) {
		int dx = Math.abs(x2 - x1);
		int dy = Math.abs(y2 - y1);
		int stepX = x1 < x2 ? 1 : -1;
		int stepY = y1 < y2 ? 1 : -1;
		// Error term of the line walk; both tests below may step at once, which gives a diagonal
		// move.
		int error = dx - dy;
		int x = x1;
		int y = y1;
		// For even widths the square is off centre: width 4 covers x-2 to x+1.
		int half = width / 2;
		while (true) {
			DrawUtil.fillRect(x - half, y - half, width, width, color);
			// Tested after drawing, so the end point is always filled and equal ends draw one
			// square.
			if (x == x2 && y == y2) {
				return;
			}
			int twice = error * 2;
			if (twice > -dy) {
				error -= dy;
				x += stepX;
			}
			if (twice < dx) {
				error += dx;
				y += stepY;
			}
		}
	}

	/**
	 * Draws the components of an interface whose parent is layerId, each root component keeping
	 * its own bounds slot.
	 */
	static void renderEntry(ScriptContext2[] components, int layerId, int clipLeft, int clipTop, int clipRight, int clipBottom, int x, int y, byte dummy) {
		WidgetRenderer.drawWidgetLayers(components, layerId, clipLeft, clipTop, clipRight, clipBottom, x, y, -1, (byte) -68);
	}
}
