/*
 * Views a span of glyphs in a TextBuffer, from start inclusive to end exclusive, and reads text,
 * single glyphs, widths and an end point from it. start and end are stored as products set in the
 * constructor, and every read uses -424982803 * start and 248798475 * end, never the bare fields.
 * Glyph access goes through buffer.glyphAt with the index offset by start, widths come from
 * buffer.metrics.widths, and the move and delete checks read the buffer's margin size and
 * wrapWords flag. Several methods rethrow a RuntimeException through ExceptionWrapper.wrap with a
 * short label, and some throw IllegalStateException for particular argument values.
 */
package unnamed;

public class TextRange {

   /**
    * The range holds a reference to the buffer rather than its glyphs, so each read reflects the
    * buffer's contents at the time of the call.
    */
   TextBuffer buffer;
   static final int ZERO_INDEX = 0;
   /**
    * Stored as a product and read as 248798475 * end, the exclusive end index in the buffer; start
    * below is read as -424982803 * start.
    */
   int end;
   public static final int DEFAULT_STYLE = 8;
   int start = 0;
   static final int MAX_LENGTH = 0x59;

   /**
    * Returns the glyph count as end minus start after both products, without reading the argument.
    * Example: start 3 and end 8 give 5.
    */
   public int getLength(int constant) {
      try {
         return end * 248798475 - -424982803 * start;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("qt.ae(").append(')').toString());
      }
   }

   /**
    * column is relative to the range, so 0 is the glyph at start. A negative column, or one at or
    * past the length, gives null instead of an exception.
    */
   public ColorTags getCharAt(int column) {
      if (column >= 0 && column < this.getLength(316777467))
         return buffer.glyphAt(column + -424982803 * start, 1429399883);
      return null;
   }

   public ColorTags getCharAtChecked(int index, int style) {
      try {
         // Before the bounds check, a non-negative index with a style of -1494548179 or lower
         // throws IllegalStateException, which the catch then wraps.
         if (index >= 0 && style <= -1494548179)
            throw new IllegalStateException();
         if (index >= 0 && index < this.getLength(322338883))
            return buffer.glyphAt(index + -424982803 * start, 1838086869);
         else
            return null;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("qt.av(").append(')').toString());
      }
   }

   /**
    * Point just past the range, built from the last glyph's position and offset. Its width is added
    * to the first value so the point lies after the glyph. An empty range gives (0, 0).
    */
   public ObjectPair getLastPosition() {
      if (this.isEmpty((byte) 35))
         return new ObjectPair(0, 0);
      // The last glyph sits at buffer index end - 1, and its position and offset fields are read
      // through their own multipliers.
      ColorTags last = buffer.glyphAt(248798475 * end - 1, 1562539297);
      // 3180 is the only offset getCharWidth accepts when the last glyph is a boundary glyph.
      return new ObjectPair(-284920139 * last.position + this.getCharWidth((short) 3180), last.offset * -1757550375);
   }

   public ColorTags getCellAtIndex(int index) {
      if (index >= 0 && index < this.getLength(1403274929))
         return buffer.glyphAt(index + -424982803 * start, -612736327);
      return null;
   }

   /**
    * Decides from the leftMargin product: 2 makes every glyph a boundary, 0 makes none, and any
    * other value makes each glyph a boundary except the one buffer.peekLast returns, compared by
    * reference. In the 2 and 0 cases, a flag of 1 or less throws IllegalStateException, so callers
    * pass larger flags.
    */
   boolean isBoundaryGlyph(ColorTags last, byte flag) {
      try {
         if (1749777503 * buffer.leftMargin == 2) {
            if (flag <= 1)
               throw new IllegalStateException();
            return true;
         } else if (0 == 1749777503 * buffer.leftMargin) {
            if (flag <= 1)
               throw new IllegalStateException();
            return false;
         }
         if (buffer.peekLast(1962806516) != last)
            return true;
         else
            return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("qt.ao(").append(')').toString());
      }
   }

   /**
    * Returns the width of the range's last glyph from buffer.metrics.widths, indexed by its
    * symbol. A newline gives 0 and a boundary glyph uses the width of '*'. A zero entry falls back
    * to the space width, tripled for a tab; for example, with widths[' '] at 6 and widths['\t'] at
    * 0, a trailing tab measures 18.
    */
   int getCharWidth(short offset) {
      try {
         if (this.isEmpty((byte) 100))
            return 0;
         ColorTags last = buffer.glyphAt(end * 248798475 - 1, -1584028360);
         if (last.symbol == '\n')
            return 0;
         if (this.isBoundaryGlyph(last, (byte) 37)) {
            // For a boundary glyph, any offset other than 3180 throws IllegalStateException, which
            // the catch wraps.
            if (3180 != offset)
               throw new IllegalStateException();
            return buffer.metrics.widths['*'];
         }
         int width = buffer.metrics.widths[last.symbol];
         if (width == 0) {
            if ('\t' == last.symbol)
               return buffer.metrics.widths[' '] * 3;
            return buffer.metrics.widths[' '];
         } else
            return width;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("qt.ac(").append(')').toString());
      }
   }

   /**
    * Appends each glyph's symbol from start to end - 1 into a builder sized to the length. An
    * offset of 0x1D50 throws IllegalStateException on an empty range and on the first loop step
    * otherwise, so that value never yields text.
    */
   public String getText(short offset) {
      try {
         if (this.isEmpty((byte) 30)) {
            if (0x1D50 == offset)
               throw new IllegalStateException();
            return "";
         }
         StringBuilder buf = new StringBuilder(this.getLength(1449277694));
         for (int i = -424982803 * start;i < 248798475 * end;++i) {
            if (0x1D50 == offset)
               throw new IllegalStateException();
            ColorTags last = buffer.glyphAt(i, -492391657);
            buf.append(last.symbol);
         }
         return buf.toString();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("qt.ab(").append(')').toString());
      }
   }

   /**
    * With margin size 2, every index passes. With size 1, every index passes except the range's
    * last one when wrapWords is set, and any other size rejects all.
    */
   boolean isSelectable(int i) {
      return buffer.getMarginSize((byte) 94) == 2 || buffer.getMarginSize((byte) 94) == 1 && (!buffer.wrapWords || i != 248798475 * end - 1);
   }

   /**
    * Applies the same width rules as getCharWidth but skips the offset check and the exception
    * wrapping.
    */
   int getCurrentCharWidth() {
      if (this.isEmpty((byte) 87))
         return 0;
      ColorTags last = buffer.glyphAt(end * 248798475 - 1, 648550411);
      if (last.symbol == '\n')
         return 0;
      if (this.isBoundaryGlyph(last, (byte) 21))
         return buffer.metrics.widths['*'];
      int nWidth = buffer.metrics.widths[last.symbol];
      if (nWidth == 0) {
         if ('\t' == last.symbol)
            return buffer.metrics.widths[' '] * 3;
         return buffer.metrics.widths[' '];
      } else
         return nWidth;
   }

   /**
    * Builds the same string as getSubstring and getDocumentText: one symbol per glyph, with an
    * empty range giving "".
    */
   public String getTextSnapshot() {
      if (this.isEmpty((byte) 39))
         return "";
      StringBuilder buf = new StringBuilder(this.getLength(584275319));
      for (int i = -424982803 * start;i < 248798475 * end;++i) {
         ColorTags last = buffer.glyphAt(i, -2145867890);
         buf.append(last.symbol);
      }
      return buf.toString();
   }

   public String getDocumentText() {
      if (this.isEmpty((byte) 88))
         return "";
      StringBuilder buf = new StringBuilder(this.getLength(849972181));
      for (int i = -424982803 * start;i < 248798475 * end;++i) {
         ColorTags last = buffer.glyphAt(i, -1915812119);
         buf.append(last.symbol);
      }
      return buf.toString();
   }

   /**
    * Uses the same test as isSelectable, but reads the margin size with two different argument
    * values.
    */
   boolean canMoveUp(int i) {
      return buffer.getMarginSize((byte) 64) == 2 || buffer.getMarginSize((byte) 49) == 1 && (!buffer.wrapWords || i != 248798475 * end - 1);
   }

   /**
    * Uses the same test as isSelectable.
    */
   boolean canMoveDown(int i) {
      return buffer.getMarginSize((byte) 42) == 2 || buffer.getMarginSize((byte) 20) == 1 && (!buffer.wrapWords || i != 248798475 * end - 1);
   }

   /**
    * Uses the same test as isSelectable.
    */
   boolean canMoveRight(int i) {
      return buffer.getMarginSize((byte) 2) == 2 || buffer.getMarginSize((byte) 42) == 1 && (!buffer.wrapWords || i != 248798475 * end - 1);
   }

   /**
    * Applies the same width rules as getCurrentCharWidth.
    */
   int getCharWidthFallback() {
      if (this.isEmpty((byte) 81))
         return 0;
      ColorTags last = buffer.glyphAt(end * 248798475 - 1, 64030742);
      if (last.symbol == '\n')
         return 0;
      if (this.isBoundaryGlyph(last, (byte) 86))
         return buffer.metrics.widths['*'];
      int nWidth = buffer.metrics.widths[last.symbol];
      if (nWidth == 0) {
         if ('\t' == last.symbol)
            return buffer.metrics.widths[' '] * 3;
         return buffer.metrics.widths[' '];
      } else
         return nWidth;
   }

   /**
    * Returns true when the start and end products are equal. An empty range with a flag of 3 or
    * less throws IllegalStateException, which is wrapped, while a non-empty range returns false
    * for any flag; every call in this class passes a flag above 3.
    */
   public boolean isEmpty(byte flag) {
      try {
         if (start * -424982803 == end * 248798475) {
            if (flag <= 3)
               throw new IllegalStateException();
            return true;
         } else
            return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("qt.at(").append(')').toString());
      }
   }

   /**
    * Runs the same test as isEmpty without a flag or wrapping, and isFull and hasNoSelection below
    * return the identical result.
    */
   public boolean isEmptyRange() {
      return start * -424982803 == end * 248798475;
   }

   public boolean isFull() {
      return start * -424982803 == end * 248798475;
   }

   /**
    * Returns the same count as getLength, as do getOffset and getCount.
    */
   public int getSize() {
      return end * 248798475 - -424982803 * start;
   }

   public boolean hasNoSelection() {
      return start * -424982803 == end * 248798475;
   }

   public int getOffset() {
      return end * 248798475 - -424982803 * start;
   }

   /**
    * Makes the same decision as isBoundaryGlyph without the flag checks or wrapping.
    */
   boolean isMarginGlyph(ColorTags last) {
      if (1749777503 * buffer.leftMargin == 2)
         return true;
      else if (0 == 1749777503 * buffer.leftMargin)
         return false;
      if (buffer.peekLast(880011111) != last)
         return true;
      else
         return false;
   }

   /**
    * The zero test uses a different multiplier, but both multipliers are odd, so each product is 0
    * exactly when leftMargin is 0. This method therefore agrees with isMarginGlyph.
    */
   boolean isMarginGlyphAlt(ColorTags last) {
      if (1749777503 * buffer.leftMargin == 2)
         return true;
      else if (0 == 269163075 * buffer.leftMargin)
         return false;
      if (buffer.peekLast(-24051059) != last)
         return true;
      else
         return false;
   }

   /**
    * Applies the same width rules as getCurrentCharWidth.
    */
   int getCharWidthAtCursor() {
      if (this.isEmpty((byte) 29))
         return 0;
      ColorTags last = buffer.glyphAt(end * 248798475 - 1, -334473967);
      if (last.symbol == '\n')
         return 0;
      if (this.isBoundaryGlyph(last, (byte) 65))
         return buffer.metrics.widths['*'];
      int width = buffer.metrics.widths[last.symbol];
      if (width == 0) {
         if ('\t' == last.symbol)
            return buffer.metrics.widths[' '] * 3;
         return buffer.metrics.widths[' '];
      } else
         return width;
   }

   /**
    * Returns the same point as getLastPosition. i is checked only on an empty range, where
    * -1728439273 or lower throws IllegalStateException, which is wrapped.
    */
   public ObjectPair getPositionAt(int i) {
      try {
         if (this.isEmpty((byte) 102)) {
            if (i <= -1728439273)
               throw new IllegalStateException();
            return new ObjectPair(0, 0);
         }
         ColorTags last = buffer.glyphAt(248798475 * end - 1, 1778526543);
         return new ObjectPair(-284920139 * last.position + this.getCharWidth((short) 3180), last.offset * -1757550375);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("qt.aj(").append(')').toString());
      }
   }

   /**
    * Applies the same width rules as getCurrentCharWidth.
    */
   int getCharWidthNext() {
      if (this.isEmpty((byte) 108))
         return 0;
      ColorTags last = buffer.glyphAt(end * 248798475 - 1, 1005219922);
      if (last.symbol == '\n')
         return 0;
      if (this.isBoundaryGlyph(last, (byte) 22))
         return buffer.metrics.widths['*'];
      int nWidth = buffer.metrics.widths[last.symbol];
      if (nWidth == 0) {
         if ('\t' == last.symbol)
            return buffer.metrics.widths[' '] * 3;
         return buffer.metrics.widths[' '];
      } else
         return nWidth;
   }

   /**
    * i1 becomes start and i2 becomes end, each stored multiplied by a constant. Every reader
    * multiplies again before use, so the fields must be written only in this form.
    */
   TextRange(TextBuffer s, int i1, int i2) {
      super();
      this.end = 0;
      buffer = s;
      start = i1 * 1973421797;
      end = -44071261 * i2;
   }

   public int getCount() {
      return end * 248798475 - -424982803 * start;
   }

   /**
    * Returns the same point as getLastPosition, without wrapping.
    */
   public ObjectPair getPositionNext() {
      if (this.isEmpty((byte) 44))
         return new ObjectPair(0, 0);
      ColorTags last = buffer.glyphAt(248798475 * end - 1, -1092896052);
      return new ObjectPair(-284920139 * last.position + this.getCharWidth((short) 3180), last.offset * -1757550375);
   }

   public String getSubstring() {
      if (this.isEmpty((byte) 124))
         return "";
      StringBuilder buf = new StringBuilder(this.getLength(2023125114));
      for (int i = -424982803 * start;i < 248798475 * end;++i) {
         ColorTags last = buffer.glyphAt(i, -1450343952);
         buf.append(last.symbol);
      }
      return buf.toString();
   }

   /**
    * Uses the same relative, null-on-out-of-range lookup as getCharAt.
    */
   public ColorTags getCellAtOffset(int offset) {
      if (offset >= 0 && offset < this.getLength(2062978723))
         return buffer.glyphAt(offset + -424982803 * start, -1194847232);
      return null;
   }

   /**
    * With margin size 2, deletion is allowed before the style is checked; otherwise a style of
    * 564570561 throws IllegalStateException. Size 1 then refuses only the range's last index when
    * wrapWords is set, and any other size refuses.
    */
   boolean canDelete(int i, int style) {
      try {
         if (buffer.getMarginSize((byte) 72) == 2)
            return true;
         else if (style == 564570561)
            throw new IllegalStateException();
         if (buffer.getMarginSize((byte) 108) == 1)
            if (buffer.wrapWords && i == 248798475 * end - 1)
               return false;
            else
               return true;
         return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, new StringBuilder().append("qt.aw(").append(')').toString());
      }
   }

   /**
    * Passes the argument to getLength, which does not read it.
    */
   public int size(int dummy) {
      return this.getLength(dummy);
   }

   /**
    * Forwards index to getCharAt; the second argument is not used.
    */
   public ColorTags get(int index, int dummy) {
      return this.getCharAt(index);
   }

   /**
    * Passes dummy to getPositionAt as i, so on an empty range a value of -1728439273 or lower
    * throws.
    */
   public ObjectPair getEndPosition(int dummy) {
      return this.getPositionAt(dummy);
   }

   /**
    * Copies the pair's first and second values into a new Position.
    */
   public Position getEndPoint(int dummy) {
      ObjectPair end = this.getEndPosition(dummy);
      return new Position(end.first, end.second);
   }

   /**
    * The argument is not read, and the result is getSubstring's.
    */
   public String asText(short dummy) {
      return this.getSubstring();
   }
}
