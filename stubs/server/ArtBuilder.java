// Builds blank placeholder art for the stand-in cache: sprite groups and fonts in the bytes the client's sprite decoder and font loader read.
package server;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The sprite group format, as the client decodes it (all numbers big-endian):
 * <pre>
 *   for each frame: format byte 0, then width * height palette indexes, row by row
 *   palette: (count - 1) colours of 3 bytes (index 0 is transparent and not stored)
 *   canvas width u16, canvas height u16, count - 1 as u8
 *   x offsets, y offsets, widths, heights: one u16 per frame each
 *   frame count u16
 * </pre>
 * A font is two files with the same group and file ids: in the sprite archive a group of 256
 * frames, frame c being the glyph of Cp1252 character c (its x offset the left bearing, its y
 * offset the distance from the line's top, index 1 for ink), and in the font metrics archive 257
 * bytes: the advance of each character, then the ascent.
 */
public final class ArtBuilder {

	private ArtBuilder() {
	}

	/**
	 * One fully transparent frame of the given size.
	 */
	public static byte[] blankSprite(int width, int height) {
		return sprite(width, height, new int[width * height]);
	}

	/**
	 * One frame of the given 0xRRGGBB pixels, 0 being transparent; at most 255 colours.
	 */
	public static byte[] sprite(int width, int height, int[] rgb) {
		return sprites(width, height, new int[] {0}, new int[] {0}, new int[] {width}, new int[] {height}, new int[][] {rgb});
	}

	/**
	 * A group of frames drawn on a canvas of canvasWidth by canvasHeight. Frame i is widths[i]
	 * by heights[i] pixels (0xRRGGBB, 0 transparent) placed at (xOffsets[i], yOffsets[i]).
	 */
	/**
	 * count fully transparent frames of the given size, each filling its canvas.
	 */
	public static byte[] blankSprites(int count, int width, int height) {
		return plainSprites(count, width, height, 0);
	}

	/**
	 * count frames of the given size, each filling its canvas with one 0xRRGGBB colour.
	 */
	public static byte[] plainSprites(int count, int width, int height, int color) {
		int[] zeros = new int[count];
		int[] widths = new int[count];
		int[] heights = new int[count];
		int[][] rgb = new int[count][width * height];
		java.util.Arrays.fill(widths, width);
		java.util.Arrays.fill(heights, height);
		for (int[] frame : rgb) {
			java.util.Arrays.fill(frame, color);
		}
		return sprites(width, height, zeros, zeros, widths, heights, rgb);
	}

	public static byte[] sprites(int canvasWidth, int canvasHeight, int[] xOffsets, int[] yOffsets, int[] widths, int[] heights, int[][] rgb) {
		int count = rgb.length;
		Map<Integer, Integer> palette = new LinkedHashMap<>();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int frame = 0; frame < count; frame++) {
			out.write(0);
			for (int pixel = 0; pixel < widths[frame] * heights[frame]; pixel++) {
				int color = rgb[frame][pixel] & 0xffffff;
				int index = 0;
				if (color != 0) {
					Integer known = palette.get(color);
					if (known == null) {
						if (palette.size() == 255) {
							throw new IllegalArgumentException("more than 255 colours");
						}
						known = palette.size() + 1;
						palette.put(color, known);
					}
					index = known;
				}
				out.write(index);
			}
		}
		for (int color : palette.keySet()) {
			out.write(color >> 16);
			out.write(color >> 8);
			out.write(color);
		}
		short16(out, canvasWidth);
		short16(out, canvasHeight);
		out.write(palette.size());
		for (int[] table : new int[][] {xOffsets, yOffsets, widths, heights}) {
			for (int frame = 0; frame < count; frame++) {
				short16(out, table[frame]);
			}
		}
		short16(out, count);
		return out.toByteArray();
	}

	/**
	 * Adds a sprite group under name, its one file being file 0 named "" (the client looks sprites
	 * up by group name and the file name "").
	 */
	public static CacheBuilder addSprite(CacheBuilder cache, int archive, int group, String name, byte[] sprite) {
		return cache.addGroup(archive, group, name, new CacheBuilder.FileEntry(0, "", sprite));
	}

	/**
	 * Adds a font under name: its glyphs as group in the sprite archive and its metrics as the
	 * same group and file in the font metrics archive.
	 */
	public static CacheBuilder addFont(CacheBuilder cache, int spriteArchive, int metricsArchive, int group, String name, Font font) {
		cache.addGroup(spriteArchive, group, name, new CacheBuilder.FileEntry(0, "", fontGlyphs(font)));
		return cache.addGroup(metricsArchive, group, name, new CacheBuilder.FileEntry(0, "", fontMetrics(font)));
	}

	private static void short16(ByteArrayOutputStream out, int value) {
		out.write(value >> 8);
		out.write(value);
	}

	/**
	 * The glyph sprite group of a font drawn from the JDK font, in white.
	 */
	public static byte[] fontGlyphs(Font font) {
		Glyphs glyphs = new Glyphs(font);
		return sprites(glyphs.canvasWidth, glyphs.lineHeight, glyphs.left, glyphs.top, glyphs.width, glyphs.height, glyphs.rgb);
	}

	/**
	 * The metrics file of the same font: 256 advances, then the ascent.
	 */
	public static byte[] fontMetrics(Font font) {
		Glyphs glyphs = new Glyphs(font);
		byte[] metrics = new byte[257];
		for (int c = 0; c < 256; c++) {
			metrics[c] = (byte) glyphs.advance[c];
		}
		metrics[256] = (byte) glyphs.ascent;
		return metrics;
	}

	/**
	 * Renders each Cp1252 character without anti-aliasing and keeps the bounding box of the
	 * pixels brighter than half.
	 */
	private static final class Glyphs {
		final int[] advance = new int[256];
		final int[] left = new int[256];
		final int[] top = new int[256];
		final int[] width = new int[256];
		final int[] height = new int[256];
		final int[][] rgb = new int[256][];
		final int ascent;
		final int lineHeight;
		final int canvasWidth;

		Glyphs(Font font) {
			BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
			Graphics2D probeGraphics = probe.createGraphics();
			FontMetrics metrics = probeGraphics.getFontMetrics(font);
			probeGraphics.dispose();
			this.ascent = metrics.getAscent();
			this.lineHeight = metrics.getAscent() + metrics.getDescent();
			int pad = 4;
			int size = metrics.getMaxAdvance() > 0 ? metrics.getMaxAdvance() + pad * 2 : font.getSize() * 3;
			int cellHeight = this.lineHeight + pad * 2;
			Charset cp1252 = Charset.forName("windows-1252");
			int widest = 1;
			for (int c = 0; c < 256; c++) {
				this.rgb[c] = new int[0];
				if (c < 32 || c == 127) {
					continue;
				}
				String text = new String(new byte[] {(byte) c}, cp1252);
				if (text.charAt(0) == '\ufffd' || !font.canDisplay(text.charAt(0))) {
					continue;
				}
				this.advance[c] = Math.min(255, metrics.stringWidth(text));
				BufferedImage image = new BufferedImage(size, cellHeight, BufferedImage.TYPE_INT_RGB);
				Graphics2D g = image.createGraphics();
				g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
				g.setFont(font);
				g.setColor(Color.WHITE);
				g.drawString(text, pad, pad + this.ascent);
				g.dispose();
				int minX = size, minY = cellHeight, maxX = -1, maxY = -1;
				for (int y = 0; y < cellHeight; y++) {
					for (int x = 0; x < size; x++) {
						if ((image.getRGB(x, y) & 0xff) > 128) {
							minX = Math.min(minX, x);
							maxX = Math.max(maxX, x);
							minY = Math.min(minY, y);
							maxY = Math.max(maxY, y);
						}
					}
				}
				if (maxX < 0) {
					continue;
				}
				// Offsets are stored unsigned, so ink left of the pen or above the line's top is
				// moved in.
				this.left[c] = Math.max(0, minX - pad);
				this.top[c] = Math.max(0, minY - pad);
				this.width[c] = maxX - minX + 1;
				this.height[c] = maxY - minY + 1;
				int[] pixels = new int[this.width[c] * this.height[c]];
				for (int y = 0; y < this.height[c]; y++) {
					for (int x = 0; x < this.width[c]; x++) {
						if ((image.getRGB(minX + x, minY + y) & 0xff) > 128) {
							pixels[x + y * this.width[c]] = 0xffffff;
						}
					}
				}
				this.rgb[c] = pixels;
				widest = Math.max(widest, this.left[c] + this.width[c]);
			}
			this.canvasWidth = widest;
		}
	}
}
