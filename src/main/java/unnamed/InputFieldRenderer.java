/*
 * Holds a field's box, view offset, selection and style, which setBounds and setStyle store, and
 * drawText uses them to place, clip and highlight the text.
 */
package unnamed;

/**
 * Draws the text of an input field inside its box, scrolled by the field's view offset, with the
 * selected range highlighted.
 */
public class InputFieldRenderer {
	int x;
	int y;
	int width;
	int height;
	int viewX;
	int viewY;
	int selectionStart;
	int selectionEnd;
	int caret;
	int color;
	int shadow;
	int verticalAlignment;
	int horizontalAlignment;

	void setBounds(int x, int y, int width, int height, int viewX, int viewY, int selectionStart, int selectionEnd, int caret, int dummy) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.viewX = viewX;
		this.viewY = viewY;
		this.selectionStart = selectionStart;
		this.selectionEnd = selectionEnd;
		this.caret = caret;
	}

	void setStyle(int color, int shadow, int verticalAlignment, int horizontalAlignment, int dummy) {
		this.color = color;
		this.shadow = shadow;
		this.verticalAlignment = verticalAlignment;
		this.horizontalAlignment = horizontalAlignment;
	}

	/**
	 * Draws the text clipped to the field's box; alignment 0 is left or top, 1 centre, 2 right
	 * or bottom.
	 */
	void drawText(TextBuffer text, RasterFont font, int dummy) {
		String s = text.getContent();
		int textWidth = font.stringWidth(s);
		// The view offset scrolls the text: a viewX of 10 starts it 10 pixels left of the box, and
		// the clip hides what falls outside.
		int left = this.x - this.viewX;
		if (this.horizontalAlignment == 1) {
			// Centring splits the slack: a box 100 wide with text 60 wide gives left + 20, and
			// text wider than the box gives a negative shift.
			left += (this.width - textWidth) / 2;
		} else if (this.horizontalAlignment == 2) {
			left += this.width - textWidth;
		}
		int top = this.y - this.viewY;
		if (this.verticalAlignment == 1) {
			top += (this.height - font.ascent) / 2;
		} else if (this.verticalAlignment == 2) {
			top += this.height - font.ascent;
		}
		DrawUtil.setClip(this.x, this.y, this.x + this.width, this.y + this.height);
		// The ends may come in either order and out of range, so they are ordered and clamped to
		// the text: start 7 and end 2 on a 5-character string highlight 2 to 5.
		int start = Math.max(0, Math.min(Math.min(this.selectionStart, this.selectionEnd), s.length()));
		int end = Math.max(0, Math.min(Math.max(this.selectionStart, this.selectionEnd), s.length()));
		if (start < end) {
			int from = left + font.stringWidth(s.substring(0, start));
			// The highlight starts after the width of the text before the selection and uses the
			// text colour at alpha 128.
			DrawUtil.fillRectAlpha(from, top, font.stringWidth(s.substring(start, end)), font.ascent, this.color, 128);
		}
		// drawString takes the baseline, hence top plus ascent.
		font.drawString(s, left, top + font.ascent, this.color, this.shadow);
	}
}
