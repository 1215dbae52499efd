/*
 * Draws triangles in software into DrawUtil's shared pixel buffer. Every draw override leads to
 * fillTriangle, which scans the triangle's bounding box cut to the clip, tests each pixel against
 * the three edges and mixes the corner colors by barycentric weights. HSL colors go through the
 * palette; the single-color overrides pass RGB. Textured overrides become per-corner colors
 * through texturedColor, and depths and texture coordinates are dropped. DrawUtil's raster and
 * clip must be set before a call.
 */
package unnamed;

/**
 * The rasterizer that fills triangles with flat or Gouraud-shaded colors, leaving textures as
 * their average color. The first three coordinates of each call are the y values, the next three
 * the x values; the depth values are not used.
 */
public class FlatRasterizer extends ModelRenderer {
	FlatRasterizer(RasterClipper context) {
		super(context);
	}

	/**
	 * Uses this renderer's own palette if set, else the shared one; the low 16 bits index it, and
	 * with no table the color is black.
	 */
	int rgbOf(int hsl) {
		int[] table = this.palette != null ? this.palette : ColorTables.palette;
		return table == null ? 0 : table[hsl & 65535];
	}

	/**
	 * Fills the triangle inside the clip rectangle, mixing each pixel's color from the three corner
	 * colors by its distance to them. Corner colors are packed HSL when hsl is set, else RGB; the
	 * triangle is blended over the raster by the context's alpha.
	 */
	void fillTriangle(int y0, int y1, int y2, int x0, int x1, int x2, int c0, int c1, int c2, boolean hsl) {
		int[] pixels = DrawUtil.pixels;
		if (pixels == null) {
			return;
		}
		// Twice the triangle's signed area, in long so the products cannot overflow. A zero area
		// means the corners are in a line; returning here also keeps the divisions by area below
		// from dividing by zero.
		long area = (long) (x1 - x0) * (y2 - y0) - (long) (x2 - x0) * (y1 - y0);
		if (area == 0) {
			return;
		}
		// The loops include right and bottom, so these stop one short of the exclusive clip edges.
		int left = Math.max(DrawUtil.clipLeft, Math.min(x0, Math.min(x1, x2)));
		int right = Math.min(DrawUtil.clipRight - 1, Math.max(x0, Math.max(x1, x2)));
		int top = Math.max(DrawUtil.clipTop, Math.min(y0, Math.min(y1, y2)));
		int bottom = Math.min(DrawUtil.clipBottom - 1, Math.max(y0, Math.max(y1, y2)));
		// Zero means no blending and the color is written as is.
		int alpha = this.context == null ? 0 : this.context.alpha;
		// With equal corners the palette lookup is done once here, not per pixel.
		boolean flat = c0 == c1 && c1 == c2;
		int flatRgb = hsl ? this.rgbOf(c0) : c0;
		for (int y = top; y <= bottom; y++) {
			for (int x = left; x <= right; x++) {
				// Edge weights: w0 is twice the signed area opposite corner 0, and so on. For
				// corners (0,0), (4,0), (0,4), area is 16; pixel (1,1) gives w0 = 8, w1 = 4, w2 =
				// 4, so corner 0 gives half the color.
				long w0 = (long) (x1 - x) * (y2 - y) - (long) (x2 - x) * (y1 - y);
				long w1 = (long) (x2 - x) * (y0 - y) - (long) (x0 - x) * (y2 - y);
				long w2 = area - w0 - w1;
				// A pixel is inside when no weight has the opposite sign to area, so both windings
				// work and pixels on an edge are drawn.
				if (area > 0 ? w0 < 0 || w1 < 0 || w2 < 0 : w0 > 0 || w1 > 0 || w2 > 0) {
					continue;
				}
				int rgb;
				if (flat) {
					rgb = flatRgb;
				} else if (hsl) {
					// The packed HSL value itself is interpolated, then looked up.
					rgb = this.rgbOf((int) ((w0 * c0 + w1 * c1 + w2 * c2) / area));
				} else {
					rgb = this.mixRgb(c0, c1, c2, w0, w1, w2, area);
				}
				int index = y * DrawUtil.width + x;
				// alpha is the share of the old pixel kept: at 64 the result is one quarter old
				// and three quarters new, and at 256 or more the pixel stays unchanged.
				if (alpha > 0) {
					int keep = Math.min(alpha, 256);
					int put = 256 - keep;
					int under = pixels[index];
					rgb = ((rgb & 0xff00ff) * put + (under & 0xff00ff) * keep & 0xff00ff00) + ((rgb & 0xff00) * put + (under & 0xff00) * keep & 0xff0000) >>> 8;
				}
				pixels[index] = rgb;
			}
		}
	}

	/**
	 * Interpolates red, green and blue apart. The weights share area's sign, so each quotient
	 * stays within 0 to 255.
	 */
	int mixRgb(int c0, int c1, int c2, long w0, long w1, long w2, long area) {
		int r = (int) ((w0 * (c0 >> 16 & 255) + w1 * (c1 >> 16 & 255) + w2 * (c2 >> 16 & 255)) / area);
		int g = (int) ((w0 * (c0 >> 8 & 255) + w1 * (c1 >> 8 & 255) + w2 * (c2 >> 8 & 255)) / area);
		int b = (int) ((w0 * (c0 & 255) + w1 * (c1 & 255) + w2 * (c2 & 255)) / area);
		return (r & 255) << 16 | (g & 255) << 8 | b & 255;
	}

	/**
	 * The color of a textured corner: the texture's average color at the corner's lightness, or
	 * plain grey at that lightness when no texture loader is set.
	 */
	int texturedColor(int texture, int light) {
		// The lightness is used as a packed HSL value, so the corner goes through the palette in
		// fillTriangle.
		TextureLoader loader = this.context == null ? null : this.context.textureLoader;
		if (loader == null) {
			return light & 127;
		}
		return scaleBrightness(loader.getAverageColor(texture, 0), light);
	}

	void fillTextured(int y0, int y1, int y2, int x0, int x1, int x2, int c0, int c1, int c2, int texture) {
		this.fillTriangle(y0, y1, y2, x0, x1, x2, this.texturedColor(texture, c0), this.texturedColor(texture, c1), this.texturedColor(texture, c2), true);
	}

	/**
	 * This and the next four overrides pass their corners as packed HSL.
	 */
	@Override
	void drawGouraudTriangle(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int c0, int c1, int c2) {
		this.fillTriangle(x0, x1, x2, y0, y1, y2, c0, c1, c2, true);
	}

	@Override
	void drawFlatTriangle(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int c0, int c1, int c2) {
		this.fillTriangle(x0, x1, x2, y0, y1, y2, c0, c1, c2, true);
	}

	@Override
	void drawShadedTriangle(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int c0, int c1, int c2) {
		this.fillTriangle(x0, x1, x2, y0, y1, y2, c0, c1, c2, true);
	}

	@Override
	void drawAlphaTriangle(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int c0, int c1, int c2) {
		this.fillTriangle(x0, x1, x2, y0, y1, y2, c0, c1, c2, true);
	}

	@Override
	void drawFogTriangle(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int c0, int c1, int c2) {
		this.fillTriangle(x0, x1, x2, y0, y1, y2, c0, c1, c2, true);
	}

	/**
	 * These three fill with one RGB color, so the palette is skipped.
	 */
	@Override
	void drawLine(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int color) {
		this.fillTriangle(x0, x1, x2, y0, y1, y2, color, color, color, false);
	}

	@Override
	void drawFlatSpan(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int color) {
		this.fillTriangle(x0, x1, x2, y0, y1, y2, color, color, color, false);
	}

	@Override
	void drawSpan(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int color) {
		this.fillTriangle(x0, x1, x2, y0, y1, y2, color, color, color, false);
	}

	/**
	 * The textured overrides keep only the texture id and each corner's lightness.
	 */
	@Override
	void drawTexturedTriangle(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int c0, int c1, int c2, int tx0, int tx1, int tx2, int ty0, int ty1, int ty2, int tz0, int tz1, int tz2, int texture) {
		this.fillTextured(x0, x1, x2, y0, y1, y2, c0, c1, c2, texture);
	}

	@Override
	void drawTexturedTriangleAlt(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int c0, int c1, int c2, int tx0, int tx1, int tx2, int ty0, int ty1, int ty2, int tz0, int tz1, int tz2, int texture) {
		this.fillTextured(x0, x1, x2, y0, y1, y2, c0, c1, c2, texture);
	}

	@Override
	void drawTexturedQuad(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int c0, int c1, int c2, int tx0, int tx1, int tx2, int ty0, int ty1, int ty2, int tz0, int tz1, int tz2, int texture) {
		this.fillTextured(x0, x1, x2, y0, y1, y2, c0, c1, c2, texture);
	}

	@Override
	void drawFogTexturedTriangle(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int c0, int c1, int c2, int tx0, int tx1, int tx2, int ty0, int ty1, int ty2, int tz0, int tz1, int tz2, int texture) {
		this.fillTextured(x0, x1, x2, y0, y1, y2, c0, c1, c2, texture);
	}

	@Override
	void drawFogTexturedQuad(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int c0, int c1, int c2, int tx0, int tx1, int tx2, int ty0, int ty1, int ty2, int tz0, int tz1, int tz2, int texture) {
		this.fillTextured(x0, x1, x2, y0, y1, y2, c0, c1, c2, texture);
	}

	@Override
	void drawMaskedTriangle(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int c0, int c1, int c2, int tx0, int tx1, int tx2, int ty0, int ty1, int ty2, int tz0, int tz1, int tz2, int texture) {
		this.fillTextured(x0, x1, x2, y0, y1, y2, c0, c1, c2, texture);
	}

	@Override
	void drawMaskedQuad(int x0, int x1, int x2, int y0, int y1, int y2, float z0, float z1, float z2, int c0, int c1, int c2, int tx0, int tx1, int tx2, int ty0, int ty1, int ty2, int tz0, int tz1, int tz2, int texture) {
		this.fillTextured(x0, x1, x2, y0, y1, y2, c0, c1, c2, texture);
	}
}
