package unnamed;

import net.runelite.rs.api.RSSpritePixels;

/**
 * A picture of 0xRRGGBB pixels, width by height, placed at (xOffset, yOffset) inside a canvas of
 * originX by originY. A pixel of 0 is transparent. The draw methods draw into the 2D raster.
 */
public class Sprite extends LinkedDualNode implements RSSpritePixels {

	public int[] pixels;

	public int width;

	public int height;

	public int xOffset;

	public int yOffset;

	public int originX;

	public int originY;

	public Sprite() {
	}

	public Sprite(int width, int height) {
		// The new array is all 0, so the sprite starts fully transparent.
		this(new int[width * height], width, height);
	}

	public Sprite(int[] pixels, int width, int height) {
		this.pixels = pixels;
		// The canvas matches the picture and the offsets are 0 until a caller sets them.
		this.width = this.originX = width;
		this.height = this.originY = height;
		this.xOffset = 0;
		this.yOffset = 0;
	}

	/**
	 * Makes this sprite's pixels the raster's drawing target.
	 */
	public void setAsRaster() {
		DrawUtil.setRaster(this.pixels, this.width, this.height, null);
	}

	/**
	 * Draws the sprite with its offsets at (x, y), leaving transparent pixels out.
	 */
	public void draw(int x, int y) {
		this.drawAlpha(x, y, 256);
	}

	public void drawAt(int x, int y) {
		this.draw(x, y);
	}

	/**
	 * Draws the sprite at (x, y) blended with the raster by alpha (0 to 256).
	 */
	public void drawAlpha(int x, int y, int alpha) {
		// A tint colour of -1 turns tinting off; any 0xRRGGBB colour is 0 or more.
		this.drawBlended(x, y, alpha, -1, 0);
	}

	/**
	 * Draws the sprite with each pixel moved toward color by tint (0 to 256).
	 */
	public void drawTinted(int x, int y, int tint, int color) {
		this.drawBlended(x, y, 256, color, tint);
	}

	void drawBlended(int x, int y, int alpha, int tintColor, int tint) {
		x += this.xOffset;
		y += this.yOffset;
		int x0 = Math.max(x, DrawUtil.clipLeft);
		int y0 = Math.max(y, DrawUtil.clipTop);
		int x1 = Math.min(x + this.width, DrawUtil.clipRight);
		int y1 = Math.min(y + this.height, DrawUtil.clipBottom);
		for (int row = y0; row < y1; row++) {
			// Subtracting x lets the screen column index the sprite row directly: at x 10, column
			// 12 reads sprite column 2.
			int source = (row - y) * this.width - x;
			int dest = row * DrawUtil.width;
			for (int column = x0; column < x1; column++) {
				int color = this.pixels[source + column];
				if (color == 0) {
					continue;
				}
				if (tintColor >= 0) {
					color = DrawUtil.blend(color, tintColor, tint);
				}
				// Alpha 256 or more writes the colour as it is, skipping the blend.
				DrawUtil.pixels[dest + column] = alpha >= 256 ? color : DrawUtil.blend(DrawUtil.pixels[dest + column], color, alpha);
			}
		}
	}

	/**
	 * Draws the whole canvas (originX by originY) stretched to w by h at (x, y), leaving
	 * transparent pixels out.
	 */
	public void drawScaledAt(int x, int y, int w, int h) {
		drawScaledAlpha(x, y, w, h, 256);
	}

	public void drawAt(int x, int y, int w, int h) {
		this.drawScaledAt(x, y, w, h);
	}

	/**
	 * Draws the sprite turned by angle (2048 a full turn) and scaled by zoom (256 is one to one)
	 * into the w by h box at (x, y), so that source point (anchorX, anchorY) lands in the box's
	 * centre. Only the row spans starts[r] to starts[r] + lengths[r] of the box are drawn.
	 */
	public void drawScaled(int x, int y, int w, int h, int anchorX, int anchorY, int angle, int zoom, int[] starts, int[] lengths) {
		double radians = angle * Math.PI * 2.0D / 2048.0D;
		// These are 16.16 fixed-point values divided by zoom / 256, so zoom 512 halves the source
		// step and draws the sprite twice as large.
		int sin = (int) (Math.sin(radians) * 65536.0D) * 256 / zoom;
		int cos = (int) (Math.cos(radians) * 65536.0D) * 256 / zoom;
		int centerX = w / 2;
		int centerY = h / 2;
		// Rows past the end of starts are not drawn.
		for (int row = 0; row < h && row < starts.length; row++) {
			int py = y + row;
			if (py < DrawUtil.clipTop || py >= DrawUtil.clipBottom) {
				continue;
			}
			for (int column = starts[row]; column < starts[row] + lengths[row]; column++) {
				int px = x + column;
				if (px < DrawUtil.clipLeft || px >= DrawUtil.clipRight) {
					continue;
				}
				int dx = column - centerX;
				int dy = row - centerY;
				// The >> 16 turns the 16.16 products back into whole pixels.
				int sx = anchorX + (dx * cos + dy * sin >> 16);
				int sy = anchorY + (dy * cos - dx * sin >> 16);
				if (sx >= 0 && sy >= 0 && sx < this.width && sy < this.height) {
					// Unlike draw, every source pixel is copied here, 0 included.
					DrawUtil.pixels[px + py * DrawUtil.width] = this.pixels[sx + sy * this.width];
				}
			}
		}
	}

	/**
	 * Gives every transparent pixel next to a drawn one (left, right, above or below) the colour
	 * color, outlining the picture.
	 */
	public void fill(int color) {
		// A separate buffer keeps pixels coloured in this pass from counting as drawn neighbours,
		// which would make the outline spread.
		int[] outlined = new int[this.pixels.length];
		for (int y = 0; y < this.height; y++) {
			for (int x = 0; x < this.width; x++) {
				int index = x + y * this.width;
				int pixel = this.pixels[index];
				if (pixel == 0) {
					if (x > 0 && this.pixels[index - 1] != 0
							|| y > 0 && this.pixels[index - this.width] != 0
							|| x < this.width - 1 && this.pixels[index + 1] != 0
							|| y < this.height - 1 && this.pixels[index + this.width] != 0) {
						pixel = color;
					}
				}
				outlined[index] = pixel;
			}
		}
		System.arraycopy(outlined, 0, this.pixels, 0, outlined.length);
	}

	/**
	 * Gives every transparent pixel whose upper-left neighbour is drawn the colour color, a
	 * shadow one pixel down and right.
	 */
	public void shade(int color) {
		// Going from the bottom right means each upper-left pixel read here is not yet changed, so
		// the shadow stays one pixel wide. Row 0 and column 0 have no upper-left neighbour.
		for (int y = this.height - 1; y > 0; y--) {
			for (int x = this.width - 1; x > 0; x--) {
				int index = x + y * this.width;
				if (this.pixels[index] == 0 && this.pixels[index - 1 - this.width] != 0) {
					this.pixels[index] = color;
				}
			}
		}
	}

	/**
	 * Draws every pixel, transparent ones included.
	 */
	public void drawOpaque(int x, int y) {
		x += this.xOffset;
		y += this.yOffset;
		int x0 = Math.max(x, DrawUtil.clipLeft);
		int y0 = Math.max(y, DrawUtil.clipTop);
		int x1 = Math.min(x + this.width, DrawUtil.clipRight);
		int y1 = Math.min(y + this.height, DrawUtil.clipBottom);
		for (int row = y0; row < y1; row++) {
			// With no horizontal overlap the length would be negative, which arraycopy rejects.
			if (x1 > x0) {
				System.arraycopy(this.pixels, (row - y) * this.width + x0 - x, DrawUtil.pixels, row * DrawUtil.width + x0, x1 - x0);
			}
		}
	}

	public void drawTransparentAt(int x, int y) {
		this.draw(x, y);
	}

	public void drawScaled(int x, int y, int w, int h) {
		this.drawScaledAt(x, y, w, h);
	}

	/**
	 * Draws the canvas stretched to w by h, blended by alpha (0 to 256).
	 */
	public void drawScaledAlpha(int x, int y, int w, int h, int alpha) {
		if (w <= 0 || h <= 0) {
			return;
		}
		// A canvas size of 0, as the no-argument constructor leaves it, falls back to the picture
		// size.
		int canvasWidth = this.originX > 0 ? this.originX : this.width;
		int canvasHeight = this.originY > 0 ? this.originY : this.height;
		for (int row = Math.max(y, DrawUtil.clipTop); row < Math.min(y + h, DrawUtil.clipBottom); row++) {
			// The screen row maps to a canvas row, then yOffset moves it into the picture; h = 2 *
			// canvasHeight maps two screen rows to each canvas row.
			int sy = (row - y) * canvasHeight / h - this.yOffset;
			if (sy < 0 || sy >= this.height) {
				continue;
			}
			for (int column = Math.max(x, DrawUtil.clipLeft); column < Math.min(x + w, DrawUtil.clipRight); column++) {
				int sx = (column - x) * canvasWidth / w - this.xOffset;
				if (sx >= 0 && sx < this.width) {
					int color = this.pixels[sx + sy * this.width];
					if (color != 0) {
						int dest = column + row * DrawUtil.width;
						DrawUtil.pixels[dest] = DrawUtil.blend(DrawUtil.pixels[dest], color, alpha);
					}
				}
			}
		}
	}

	/**
	 * Draws the sprite turned by angle (2048 a full turn) and scaled by scale (4096 is one to
	 * one), centred on (centerX, centerY), leaving transparent pixels out.
	 */
	public void drawRotated(int centerX, int centerY, int angle, int scale) {
		if (scale <= 0) {
			return;
		}
		double radians = angle * Math.PI * 2.0D / 2048.0D;
		// Dividing by scale / 4096 means scale 8192 steps half a source pixel per screen pixel,
		// doubling the size.
		double sin = Math.sin(radians) * 4096.0D / scale;
		double cos = Math.cos(radians) * 4096.0D / scale;
		// Reach is half the scaled diagonal plus one, so the box covers every angle: a 30 by 40
		// sprite at 4096 has diagonal 50 and reach 26.
		int reach = (int) Math.ceil(Math.hypot(this.width, this.height) * scale / 4096.0D / 2.0D) + 1;
		double halfWidth = this.width / 2.0D;
		double halfHeight = this.height / 2.0D;
		for (int row = Math.max(centerY - reach, DrawUtil.clipTop); row < Math.min(centerY + reach, DrawUtil.clipBottom); row++) {
			for (int column = Math.max(centerX - reach, DrawUtil.clipLeft); column < Math.min(centerX + reach, DrawUtil.clipRight); column++) {
				int dx = column - centerX;
				int dy = row - centerY;
				// floor, not a cast, so a point just left of or above the picture stays negative
				// instead of rounding to 0.
				int sx = (int) Math.floor(halfWidth + dx * cos + dy * sin);
				int sy = (int) Math.floor(halfHeight + dy * cos - dx * sin);
				if (sx >= 0 && sy >= 0 && sx < this.width && sy < this.height) {
					int color = this.pixels[sx + sy * this.width];
					if (color != 0) {
						DrawUtil.pixels[column + row * DrawUtil.width] = color;
					}
				}
			}
		}
	}

	/**
	 * Draws the sprite at (maskX + x, maskY + y), keeping only the pixels that fall in the row
	 * spans of the maskWidth by maskHeight area at (maskX, maskY): span r runs from starts[r] for
	 * lengths[r] pixels.
	 */
	public void drawMasked(int x, int y, int maskX, int maskY, int maskWidth, int maskHeight, int[] starts, int[] lengths) {
		for (int sy = 0; sy < this.height; sy++) {
			// The row is relative to the mask area, with the offset included.
			int row = y + this.yOffset + sy;
			if (row < 0 || row >= maskHeight || row >= starts.length) {
				continue;
			}
			int py = maskY + row;
			if (py < DrawUtil.clipTop || py >= DrawUtil.clipBottom) {
				continue;
			}
			for (int sx = 0; sx < this.width; sx++) {
				int column = x + this.xOffset + sx;
				// A column is drawn only inside row r's span and inside the mask width.
				if (column < starts[row] || column >= starts[row] + lengths[row] || column >= maskWidth) {
					continue;
				}
				int px = maskX + column;
				int color = this.pixels[sx + sy * this.width];
				if (color != 0 && px >= DrawUtil.clipLeft && px < DrawUtil.clipRight) {
					DrawUtil.pixels[px + py * DrawUtil.width] = color;
				}
			}
		}
	}
}
