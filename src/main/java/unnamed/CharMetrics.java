package unnamed;

/**
 * A bitmap font: the advance of each of the 256 Cp1252 characters, the ascent, and one glyph
 * bitmap per character (a byte a pixel, non-zero for ink), with the text measuring and drawing
 * that go with them. Text may hold the tags col=rrggbb, /col, shad=rrggbb, /shad, lt and gt in
 * angle brackets; any other tag is skipped.
 */
public abstract class CharMetrics extends DrawUtil {

	byte[][] glyphs;

	int[] glyphWidths;

	int[] glyphHeights;

	int[] leftBearings;

	int[] topBearings;

	/**
	 * The advance of each character in pixels. charWidths is the same array.
	 */
	public int[] widths;

	public int[] charWidths;

	/**
	 * Pixels from the top of a line to its baseline.
	 */
	public int ascent;

	public int maxAscent;

	public int maxDescent;

	/**
	 * Pixels from one line to the next. lineHeight holds the same value.
	 */
	public int height;

	public int lineHeight;

	/**
	 * Reads the metrics from data: 256 advances of one unsigned byte each, then the ascent as one
	 * unsigned byte. The glyph tables are kept as given, indexed by character.
	 */
	CharMetrics(byte[] data, int[] leftBearings, int[] topBearings, int[] glyphWidths, int[] glyphHeights, byte[][] glyphs) {
		this.glyphs = glyphs;
		this.glyphWidths = glyphWidths;
		this.glyphHeights = glyphHeights;
		this.leftBearings = leftBearings;
		this.topBearings = topBearings;
		this.readMetrics(data);
		int top = Integer.MAX_VALUE;
		int bottom = Integer.MIN_VALUE;
		// Only glyphs with height count. top and bottom are measured from the line top, and the
		// ascent splits them.
		for (int c = 0; c < 256 && c < glyphHeights.length; c++) {
			if (glyphHeights[c] != 0) {
				top = Math.min(top, topBearings[c]);
				bottom = Math.max(bottom, topBearings[c] + glyphHeights[c]);
			}
		}
		// When no glyph has height, the metrics fall back to the ascent alone, with a descent of
		// 0.
		if (top == Integer.MAX_VALUE) {
			top = 0;
			bottom = this.ascent;
		}
		// Example: ascent 12, highest glyph top 2 and lowest bottom 15 give maxAscent 10,
		// maxDescent 3 and height 13.
		this.maxAscent = this.ascent - top;
		this.maxDescent = Math.max(0, bottom - this.ascent);
		this.height = this.lineHeight = this.maxAscent + this.maxDescent;
	}

	/**
	 * A font with metrics and no glyphs: it measures text and draws nothing.
	 */
	CharMetrics(byte[] data) {
		this.readMetrics(data);
		this.maxAscent = this.ascent;
		this.maxDescent = 0;
		this.height = this.lineHeight = this.ascent;
	}

	final void readMetrics(byte[] data) {
		this.widths = new int[256];
		// Short data leaves the missing advances at 0, and the ascent is 0 unless byte 256 is
		// present.
		for (int c = 0; c < 256 && c < data.length; c++) {
			this.widths[c] = data[c] & 255;
		}
		this.charWidths = this.widths;
		this.ascent = data.length > 256 ? data[256] & 255 : 0;
	}

	abstract void drawGlyphRaw(byte[] glyph, int x, int y, int width, int height, int color);

	abstract void drawGlyphColor(byte[] glyph, int x, int y, int width, int height, int color, int alpha);

	abstract void drawGlyphOutline(byte[] glyph, int x, int y, int width, int height, int color);

	abstract void drawGlyphColorOutline(byte[] glyph, int x, int y, int width, int height, int color, int alpha);

	abstract void drawGlyphPlain(byte[] glyph, int x, int y, int width, int height, int color);

	abstract void drawGlyphColorPlain(byte[] glyph, int x, int y, int width, int height, int color, int alpha);

	abstract void drawGlyphSolid(byte[] glyph, int x, int y, int width, int height, int color);

	abstract void drawGlyphColorSolid(byte[] glyph, int x, int y, int width, int height, int color, int alpha);

	/**
	 * Copies color into dest wherever the glyph has ink; width by height pixels, with the steps
	 * added to the indexes at the end of each row.
	 */
	static void drawGlyph(int[] dest, byte[] glyph, int color, int srcIndex, int destIndex, int width, int height, int destStep, int srcStep) {
		for (int row = 0; row < height; row++) {
			for (int column = 0; column < width; column++) {
				// Any non-zero byte counts as ink. A zero byte leaves dest unchanged.
				if (glyph[srcIndex++] != 0) {
					dest[destIndex] = color;
				}
				destIndex++;
			}
			// The steps skip the part of each row outside the drawn width; destStep is typically
			// the destination width minus width.
			destIndex += destStep;
			srcIndex += srcStep;
		}
	}

	/**
	 * Same as drawGlyph, blending color by alpha (0 to 256).
	 */
	static void drawGlyphAlpha(int[] dest, byte[] glyph, int color, int srcIndex, int destIndex, int width, int height, int destStep, int srcStep, int alpha) {
		for (int row = 0; row < height; row++) {
			for (int column = 0; column < width; column++) {
				if (glyph[srcIndex++] != 0) {
					dest[destIndex] = blend(dest[destIndex], color, alpha);
				}
				destIndex++;
			}
			destIndex += destStep;
			srcIndex += srcStep;
		}
	}

	/**
	 * Turns every angle bracket into its tag, so that the text is drawn as written.
	 */
	public static String escapeTags(String text) {
		// The capacity is only a hint, since each bracket adds three characters.
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '<') {
				out.append("<lt>");
			} else if (c == '>') {
				out.append("<gt>");
			} else {
				out.append(c);
			}
		}
		return out.toString();
	}

	public static String formatName(String text) {
		return escapeTags(text);
	}

	static int charIndex(char c) {
		// Characters past 255 have no advance or glyph of their own and are shown as '?'.
		return c < 256 ? c : '?';
	}

	/**
	 * The character a tag stands for, or -1 for a tag that draws nothing.
	 */
	static int tagChar(String tag) {
		if (tag.equals("lt")) {
			return '<';
		}
		if (tag.equals("gt")) {
			return '>';
		}
		return -1;
	}

	/**
	 * The width of text in pixels, tags left out.
	 */
	public int stringWidth(String text) {
		if (text == null) {
			return 0;
		}
		int width = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '<') {
				int end = text.indexOf('>', i);
				// A '<' with no closing '>' is measured as a plain character.
				if (end >= 0) {
					int shown = tagChar(text.substring(i + 1, end));
					if (shown >= 0) {
						width += this.widths[shown];
					}
					// Jumps to the closing bracket, and the loop's i++ then moves past it.
					i = end;
					continue;
				}
			}
			width += this.widths[charIndex(c)];
		}
		return width;
	}

	public int getTextWidth(String text) {
		return this.stringWidth(text);
	}

	/**
	 * Draws text with its baseline at y, starting at x. A shadow colour of -1 draws no shadow;
	 * any other is drawn one pixel down and right, under the text.
	 */
	public void draw(String text, int x, int y, int color, int shadow) {
		if (text == null) {
			return;
		}
		// The shadow is drawn first so the text lands on top. The shadow ignores col tags and
		// keeps one colour.
		if (shadow != -1) {
			this.drawText(text, x + 1, y + 1, shadow, true);
		}
		this.drawText(text, x, y, color, false);
	}

	public void drawString(String text, int x, int y, int color, int shadow) {
		this.draw(text, x, y, color, shadow);
	}

	/**
	 * Draws text centred on x.
	 */
	public void drawCentered(String text, int x, int y, int color, int shadow) {
		if (text == null) {
			return;
		}
		// Integer halving puts an odd width of 7 at x - 3, which leaves the extra pixel on the
		// right.
		this.draw(text, x - this.stringWidth(text) / 2, y, color, shadow);
	}

	void drawText(String text, int x, int y, int color, boolean asShadow) {
		int current = color;
		for (int i = 0; i < text.length(); i++) {
			int c = charIndex(text.charAt(i));
			if (c == '<') {
				int end = text.indexOf('>', i);
				if (end >= 0) {
					String tag = text.substring(i + 1, end);
					i = end;
					c = tagChar(tag);
					if (c < 0) {
						if (!asShadow && tag.startsWith("col=")) {
							// A col value that fails to parse gives back the base colour.
							current = parseColor(tag.substring(4), color);
						} else if (!asShadow && tag.equals("/col")) {
							current = color;
						}
						continue;
					}
				}
			}
			this.drawChar(c, x, y, current);
			// A lone '<' is drawn as itself and advances by its own width.
			x += this.widths[c];
		}
	}

	static int parseColor(String hex, int fallback) {
		try {
			return Integer.parseInt(hex, 16);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/**
	 * Draws one character with its pen at (x, baseline y). A colour whose top byte is set and
	 * not 0xff blends by that byte.
	 */
	void drawChar(int c, int x, int y, int color) {
		// A font without glyphs, or a character without one, draws nothing here.
		if (this.glyphs == null || c >= this.glyphs.length || this.glyphs[c] == null) {
			return;
		}
		int width = this.glyphWidths[c];
		int height = this.glyphHeights[c];
		if (width <= 0 || height <= 0) {
			return;
		}
		int gx = x + this.leftBearings[c];
		int gy = y - this.ascent + this.topBearings[c];
		// An alpha of 0 counts as opaque, so a plain 0xrrggbb colour draws solid.
		int alpha = color >>> 24;
		if (alpha == 0 || alpha == 255) {
			this.drawGlyphRaw(this.glyphs[c], gx, gy, width, height, color & 0xffffff);
		} else {
			this.drawGlyphColor(this.glyphs[c], gx, gy, width, height, color & 0xffffff, alpha);
		}
	}

	public int measureText(String text) {
		return this.stringWidth(text);
	}

	/**
	 * The advance of one character.
	 */
	public int charWidth(int c) {
		return this.widths[c < 256 ? c : '?'];
	}

	public void drawText(String text, int x, int y, int color, int shadow) {
		this.draw(text, x, y, color, shadow);
	}

	/**
	 * Draws text ending at x.
	 */
	public void drawRight(String text, int x, int y, int color, int shadow) {
		if (text == null) {
			return;
		}
		this.draw(text, x - this.stringWidth(text), y, color, shadow);
	}

	public void drawColored(String text, int x, int y, int color, int shadow, int[] colorRuns) {
		this.draw(text, x, y, color, shadow);
	}

	public void drawCenteredColored(String text, int x, int y, int color, int shadow, int[] colorRuns) {
		this.drawCentered(text, x, y, color, shadow);
	}

	/**
	 * Draws text centred on x with each character raised or lowered along a sine wave that moves
	 * with cycle.
	 */
	public void drawCenteredWave(String text, int x, int y, int color, int shadow, int cycle, int[] colorRuns) {
		if (text == null) {
			return;
		}
		this.drawOffsets(text, x - this.stringWidth(text) / 2, y, color, shadow, cycle, 2);
	}

	/**
	 * Same as drawCenteredWave with a wave twice as deep.
	 */
	public void drawCenteredWave2(String text, int x, int y, int color, int shadow, int cycle, int[] colorRuns) {
		if (text == null) {
			return;
		}
		this.drawOffsets(text, x - this.stringWidth(text) / 2, y, color, shadow, cycle, 4);
	}

	/**
	 * Draws text centred on x with each character shaken up and down; the shake dies down as
	 * elapsed grows.
	 */
	public void drawCenteredShake(String text, int x, int y, int color, int shadow, int cycle, int elapsed, int[] colorRuns) {
		if (text == null) {
			return;
		}
		// Strength starts at 7 and drops by one every 8 units of elapsed, reaching 0 at 56.
		int strength = Math.max(0, 7 - elapsed / 8);
		this.drawOffsets(text, x - this.stringWidth(text) / 2, y, color, shadow, cycle, strength);
	}

	void drawOffsets(String text, int x, int y, int color, int shadow, int cycle, int amplitude) {
		// Tags are removed first, so col tags have no effect in wavy or shaking text.
		String plain = this.plainText(text);
		for (int i = 0; i < plain.length(); i++) {
			int c = charIndex(plain.charAt(i));
			// The phase moves half a radian per character and a fifth per cycle. The cast
			// truncates toward zero, so the offset never exceeds amplitude.
			int offset = (int) (Math.sin(i / 2.0D + cycle / 5.0D) * amplitude);
			if (shadow != -1) {
				this.drawChar(c, x + 1, y + offset + 1, shadow);
			}
			this.drawChar(c, x, y + offset, color);
			x += this.widths[c];
		}
	}

	/**
	 * text with tags that draw nothing taken out and lt and gt turned back into brackets.
	 */
	String plainText(String text) {
		StringBuilder out = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '<') {
				int end = text.indexOf('>', i);
				if (end >= 0) {
					int shown = tagChar(text.substring(i + 1, end));
					if (shown >= 0) {
						out.append((char) shown);
					}
					i = end;
					continue;
				}
			}
			out.append(c);
		}
		return out.toString();
	}

	/**
	 * Breaks text into lines at each br tag and, when lineWidths is given, between words so that
	 * line i is no wider than lineWidths[i] (the last entry serving for the lines after it).
	 * Fills lines when it is given and returns the number of lines.
	 */
	public int splitLines(String text, int[] lineWidths, String[] lines) {
		if (text == null) {
			return 0;
		}
		int count = 0;
		// A limit of -1 keeps empty trailing parts, so a trailing br gives an empty last line.
		String[] parts = text.split("<br>", -1);
		for (int p = 0; p < parts.length; p++) {
			String rest = parts[p];
			while (true) {
				// No widths means no limit. count picks the entry for the line about to be made.
				int limit = lineWidths == null || lineWidths.length == 0 ? Integer.MAX_VALUE : lineWidths[Math.min(count, lineWidths.length - 1)];
				String line = rest;
				if (this.stringWidth(rest) > limit) {
					int cut = -1;
					// The loop stops at a space at index 0, so a leading space never cuts an empty
					// line. cut ends as the last space where the prefix still fits.
					for (int space = rest.indexOf(' '); space > 0; space = rest.indexOf(' ', space + 1)) {
						if (this.stringWidth(rest.substring(0, space)) > limit) {
							break;
						}
						cut = space;
					}
					// With no space that fits, the whole rest goes on this line even though it is
					// over the limit.
					if (cut > 0) {
						line = rest.substring(0, cut);
					}
				}
				if (lines != null && count < lines.length) {
					lines[count] = line;
				}
				count++;
				if (line.length() >= rest.length()) {
					break;
				}
				// The +1 drops the space at the cut.
				rest = rest.substring(line.length() + 1);
			}
		}
		return count;
	}

	public int countLines(String text, int maxWidth) {
		return this.splitLines(text, new int[] {maxWidth}, null);
	}

	public int lineCount(String text, int maxWidth) {
		return this.countLines(text, maxWidth);
	}

	/**
	 * The width of the widest line of text broken at maxWidth.
	 */
	public int lineWidth(String text, int maxWidth) {
		// Counting first lets lines be sized exactly before splitLines fills it.
		int count = this.countLines(text, maxWidth);
		String[] lines = new String[count];
		this.splitLines(text, new int[] {maxWidth}, lines);
		int widest = 0;
		for (int i = 0; i < count; i++) {
			widest = Math.max(widest, this.stringWidth(lines[i]));
		}
		return widest;
	}

	public int drawLines(String text, int x, int y, int w, int h, int color, int shadow, int xAlign, int yAlign, int lineHeight) {
		// An alpha of 256 lies outside 1 to 255, so this overload draws without blending.
		return this.drawLines(text, x, y, w, h, color, shadow, 256, xAlign, yAlign, lineHeight);
	}

	/**
	 * Draws text broken into lines no wider than w inside the w by h box at (x, y). xAlign and
	 * yAlign are 0 for left/top, 1 for centre and 2 for right/bottom; lineHeight 0 means the
	 * font's own. An alpha from 1 to 255 blends the text. Returns the number of lines.
	 */
	public int drawLines(String text, int x, int y, int w, int h, int color, int shadow, int alpha, int xAlign, int yAlign, int lineHeight) {
		if (text == null) {
			return 0;
		}
		if (lineHeight == 0) {
			lineHeight = this.height;
		}
		if (alpha > 0 && alpha < 255) {
			// The alpha goes in the top byte, where drawChar reads it.
			color = color & 0xffffff | alpha << 24;
		}
		int count = this.countLines(text, w);
		String[] lines = new String[count];
		this.splitLines(text, new int[] {w}, lines);
		// The first baseline sits maxAscent below the top of the box.
		int baseline = y + this.maxAscent;
		if (yAlign == 1) {
			// Example: h 40 with two lines of 13 shifts the block down by (40 - 26) / 2 = 7.
			baseline += (h - count * lineHeight) / 2;
		} else if (yAlign == 2) {
			baseline += h - count * lineHeight;
		}
		for (int i = 0; i < count; i++) {
			int lineX = x;
			if (xAlign == 1) {
				lineX = x + (w - this.stringWidth(lines[i])) / 2;
			} else if (xAlign == 2) {
				lineX = x + w - this.stringWidth(lines[i]);
			}
			this.draw(lines[i], lineX, baseline + i * lineHeight, color, shadow);
		}
		return count;
	}
}
