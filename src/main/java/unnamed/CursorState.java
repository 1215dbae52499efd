package unnamed;

/**
 * A paletted picture: width by height bytes, each an index into palette (index 0 is
 * transparent), placed at (xOffset, yOffset) inside a canvas of originX by originY.
 */
public class CursorState {

	public byte[] pixels;

	public int[] palette;

	public int width;

	public int height;

	public int xOffset;

	public int yOffset;

	public int originX;

	public int originY;

	public CursorState() {
	}

	/**
	 * Widens the picture to its whole canvas, so that the offsets become 0 and width and height
	 * become originX and originY.
	 */
	public void normalize() {
		// Already the size of its canvas: nothing to widen, and pixels stay as they are.
		if (this.width == this.originX && this.height == this.originY) {
			return;
		}
		// New bytes are 0, so the added margin is transparent.
		byte[] full = new byte[this.originX * this.originY];
		int source = 0;
		for (int y = 0; y < this.height; y++) {
			for (int x = 0; x < this.width; x++) {
				// The offsets must keep the picture inside the canvas, or this index runs past
				// full.
				full[x + this.xOffset + (y + this.yOffset) * this.originX] = this.pixels[source++];
			}
		}
		this.pixels = full;
		this.width = this.originX;
		this.height = this.originY;
		this.xOffset = 0;
		this.yOffset = 0;
	}

	/**
	 * Draws the picture with its offsets at (x, y), leaving index 0 out.
	 */
	public void draw(int x, int y) {
		x += this.xOffset;
		y += this.yOffset;
		int x0 = Math.max(x, DrawUtil.clipLeft);
		int y0 = Math.max(y, DrawUtil.clipTop);
		int x1 = Math.min(x + this.width, DrawUtil.clipRight);
		int y1 = Math.min(y + this.height, DrawUtil.clipBottom);
		for (int row = y0; row < y1; row++) {
			// Index of the row's pixel at screen column 0, so source + column addresses the pixel
			// under each column.
			int source = (row - y) * this.width - x;
			int dest = row * DrawUtil.width;
			for (int column = x0; column < x1; column++) {
				int index = this.pixels[source + column] & 255;
				if (index != 0) {
					DrawUtil.pixels[dest + column] = this.palette[index];
				}
			}
		}
	}

	/**
	 * Draws the whole canvas stretched to w by h at (x, y), leaving index 0 out.
	 */
	public void drawScaled(int x, int y, int w, int h) {
		if (w <= 0 || h <= 0) {
			return;
		}
		// A zero or negative origin falls back to the picture's own size.
		int canvasWidth = this.originX > 0 ? this.originX : this.width;
		int canvasHeight = this.originY > 0 ? this.originY : this.height;
		for (int row = Math.max(y, DrawUtil.clipTop); row < Math.min(y + h, DrawUtil.clipBottom); row++) {
			// Maps the screen row into the canvas, then removes the offset; rows outside the
			// picture draw nothing.
			int sy = (row - y) * canvasHeight / h - this.yOffset;
			if (sy < 0 || sy >= this.height) {
				continue;
			}
			for (int column = Math.max(x, DrawUtil.clipLeft); column < Math.min(x + w, DrawUtil.clipRight); column++) {
				int sx = (column - x) * canvasWidth / w - this.xOffset;
				if (sx >= 0 && sx < this.width) {
					int index = this.pixels[sx + sy * this.width] & 255;
					if (index != 0) {
						DrawUtil.pixels[column + row * DrawUtil.width] = this.palette[index];
					}
				}
			}
		}
	}
}
