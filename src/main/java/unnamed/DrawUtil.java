package unnamed;

/**
 * The 2D raster: the int pixel buffer that everything on screen is drawn into, its size, its
 * clip rectangle (left and top inclusive, right and bottom exclusive) and the flat drawing
 * primitives. Colours are 0xRRGGBB; an alpha runs from 0 (nothing) to 256 (opaque).
 */
public class DrawUtil extends LinkedDualNode {

	/**
	 * Row by row, width pixels to a row; pixel (x, y) is at x + y * width.
	 */
	public static int[] pixels;

	public static int width;

	public static int height;

	public static float[] depth;

	// The same buffer and size under the names other callers read them by. setRaster sets them
	// all together.
	public static int[] savedPixels;
	public static int savedWidth;
	public static int savedHeight;
	public static float[] savedDepth;
	public static int savedClipX;
	public static int savedClipY;
	public static int graphicsWidth;
	public static int stride;

	/**
	 * All four start at 0, an empty clip, so nothing is drawn until setRaster or resetClip runs.
	 */
	public static int clipLeft = 0;

	public static int clipTop = 0;

	public static int clipRight = 0;

	public static int clipBottom = 0;

	protected DrawUtil() {
	}

	/**
	 * Makes the given buffer the drawing target and resets the clip to the whole of it.
	 */
	public static void setRaster(int[] buffer, int w, int h, float[] depthBuffer) {
		pixels = buffer;
		width = w;
		height = h;
		depth = depthBuffer;
		savedPixels = buffer;
		savedWidth = w;
		savedHeight = h;
		savedDepth = depthBuffer;
		// Start equal to the raster's size.
		savedClipX = w;
		savedClipY = h;
		graphicsWidth = w;
		stride = w;
		// Must come after width and height are set, because resetClip reads them.
		resetClip();
	}

	public static void flushBuffer(int[] buffer, int w, int h, float[] depthBuffer) {
		setRaster(buffer, w, h, depthBuffer);
	}

	public static void drawFaces(int[] buffer, int w, int h, float[] depthBuffer) {
		setRaster(buffer, w, h, depthBuffer);
	}

	public static void resetClip() {
		clipLeft = 0;
		clipTop = 0;
		clipRight = width;
		clipBottom = height;
	}

	public static void resetState() {
		resetClip();
	}

	/**
	 * Sets the clip rectangle, cut to the raster.
	 */
	public static void setClip(int left, int top, int right, int bottom) {
		// Only cuts to the raster; the order is not checked, so right <= left or bottom <= top
		// leaves an empty clip and nothing gets drawn.
		if (left < 0) {
			left = 0;
		}
		if (top < 0) {
			top = 0;
		}
		if (right > width) {
			right = width;
		}
		if (bottom > height) {
			bottom = height;
		}
		clipLeft = left;
		clipTop = top;
		clipRight = right;
		clipBottom = bottom;
	}

	/**
	 * Narrows the clip rectangle to its overlap with the given one.
	 */
	public static void clipTo(int left, int top, int right, int bottom) {
		// Only ever shrinks the clip. Going back to the whole raster takes resetClip or
		// restoreState.
		if (clipLeft < left) {
			clipLeft = left;
		}
		if (clipTop < top) {
			clipTop = top;
		}
		if (clipRight > right) {
			clipRight = right;
		}
		if (clipBottom > bottom) {
			clipBottom = bottom;
		}
	}

	public static void expandClip(int left, int top, int right, int bottom) {
		clipTo(left, top, right, bottom);
	}

	/**
	 * Stores the clip rectangle as left, top, right, bottom.
	 */
	public static void saveState(int[] out) {
		// out needs at least 4 slots. restoreState takes back exactly this layout.
		out[0] = clipLeft;
		out[1] = clipTop;
		out[2] = clipRight;
		out[3] = clipBottom;
	}

	public static void restoreState(int[] in) {
		clipLeft = in[0];
		clipTop = in[1];
		clipRight = in[2];
		clipBottom = in[3];
	}

	/**
	 * Mixes color over under by alpha/256. Red and blue share one multiply and green has its own,
	 * so no channel carries into another. Example: blend(0x000000, 0xff0000, 128) gives 0x7f0000.
	 * Alpha 256 gives color and 0 gives under; above 256 makes keep negative.
	 */
	static int blend(int under, int color, int alpha) {
		int keep = 256 - alpha;
		return ((color & 0xff00ff) * alpha + (under & 0xff00ff) * keep & 0xff00ff00)
				+ ((color & 0xff00) * alpha + (under & 0xff00) * keep & 0xff0000) >>> 8;
	}

	public static void fillRect(int x, int y, int w, int h, int color) {
		fillRectAlpha(x, y, w, h, color, 256);
	}

	public static void fillRectAlpha(int x, int y, int w, int h, int color, int alpha) {
		// Clipped on all sides; a zero or negative w or h draws nothing.
		int x0 = Math.max(x, clipLeft);
		int y0 = Math.max(y, clipTop);
		int x1 = Math.min(x + w, clipRight);
		int y1 = Math.min(y + h, clipBottom);
		for (int row = y0; row < y1; row++) {
			int index = row * width;
			for (int column = x0; column < x1; column++) {
				// Fully opaque pixels are written as they are, without blending.
				pixels[index + column] = alpha >= 256 ? color : blend(pixels[index + column], color, alpha);
			}
		}
	}

	/**
	 * Fills from topColor at the first row to bottomColor at the last.
	 */
	public static void fillGradient(int x, int y, int w, int h, int topColor, int bottomColor) {
		fillGradientAlpha(x, y, w, h, topColor, bottomColor, 256, 256);
	}

	public static void fillGradientAlpha(int x, int y, int w, int h, int topColor, int bottomColor, int topAlpha, int bottomAlpha) {
		for (int row = 0; row < h; row++) {
			// step runs from 0 at the first row to 256 at the last: with h = 5, row 2 gets 128.
			// With h = 1 the only row is topColor.
			int step = h > 1 ? row * 256 / (h - 1) : 0;
			int color = blend(topColor, bottomColor, step);
			int alpha = topAlpha + (bottomAlpha - topAlpha) * step / 256;
			fillRectAlpha(x, y + row, w, 1, color, alpha);
		}
	}

	public static void drawRect(int x, int y, int w, int h, int color) {
		drawRectAlpha(x, y, w, h, color, 256);
	}

	/**
	 * The sides start one row down and stop one row short, so the corners are drawn only by the
	 * top and bottom edges and a blended outline does not darken them twice.
	 */
	public static void drawRectAlpha(int x, int y, int w, int h, int color, int alpha) {
		fillRectAlpha(x, y, w, 1, color, alpha);
		fillRectAlpha(x, y + h - 1, w, 1, color, alpha);
		fillRectAlpha(x, y + 1, 1, h - 2, color, alpha);
		fillRectAlpha(x + w - 1, y + 1, 1, h - 2, color, alpha);
	}

	public static void drawHorizontalLine(int x, int y, int length, int color) {
		fillRectAlpha(x, y, length, 1, color, 256);
	}

	public static void drawVerticalLine(int x, int y, int length, int color) {
		fillRectAlpha(x, y, 1, length, color, 256);
	}

	/**
	 * Draws a one-pixel line from (x1, y1) to (x2, y2), both ends included.
	 */
	public static void drawLine(int x1, int y1, int x2, int y2, int color) {
		Storage.drawThickLine(x1, y1, x2, y2, color, 1, (byte) -112);
	}

	public static void fillCircleAlpha(int x, int y, int radius, int color, int alpha) {
		for (int row = -radius; row <= radius; row++) {
			// Half-width of each row. Radius 2 gives rows 1, 3, 5, 3, 1 pixels wide; radius 0
			// gives a single pixel.
			int half = (int) Math.sqrt((double) (radius * radius - row * row));
			fillRectAlpha(x - half, y + row, half + half + 1, 1, color, alpha);
		}
	}

	public static void drawMarker(int x, int y, int radius, int color, int alpha) {
		fillCircleAlpha(x, y, radius, color, alpha);
	}

	/**
	 * Fills one row span a row, starting at row y: span r runs from x + starts[r] for
	 * lengths[r] pixels.
	 */
	public static void fillMasked(int x, int y, int color, int[] starts, int[] lengths) {
		// lengths needs at least as many entries as starts, one per row.
		for (int row = 0; row < starts.length; row++) {
			fillRectAlpha(x + starts[row], y + row, lengths[row], 1, color, 256);
		}
	}

	/**
	 * Fills a w by h tile with underColor where the size by size mask is zero and overColor where
	 * it is not. A colour of 0 leaves its pixels alone when skipBlank is set.
	 */
	public static void drawMaskedTile(int x, int y, int underColor, int overColor, int w, int h, byte[] mask, int size, boolean skipBlank) {
		for (int row = 0; row < h; row++) {
			int py = y + row;
			if (py < clipTop || py >= clipBottom) {
				continue;
			}
			// Nearest sample of the mask. With size 8 and h 16, each mask row covers two screen
			// rows. Row and column are taken before clipping, so clipping does not shift the
			// pattern.
			int maskRow = row * size / h;
			for (int column = 0; column < w; column++) {
				int px = x + column;
				if (px < clipLeft || px >= clipRight) {
					continue;
				}
				int color = mask[maskRow * size + column * size / w] != 0 ? overColor : underColor;
				if (color != 0 || !skipBlank) {
					pixels[px + py * width] = color;
				}
			}
		}
	}
}
