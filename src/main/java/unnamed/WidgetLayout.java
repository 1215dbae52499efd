/*
 * Draws a box of text from a TextBuffer with a selected span and an optional vertical marker line,
 * using state set beforehand by the layout and colour setters. Each setter stores its argument
 * times a fixed multiplier, and draw and render multiply the field by a different fixed constant
 * before use. Changing one side of such a pair alone changes the value the drawing code sees. draw
 * and render both clip to the box, split the text into before, selected and after ranges, and
 * paint a rectangle under each selected glyph. They then draw the three ranges and finally the
 * marker.
 */
package unnamed;

public class WidgetLayout {
   /**
    * When true, drawing finishes with a vertical line at the text position reached at splitIndex.
    */
   boolean hasMarker;
   /**
    * Shadow colour, passed to every drawRange call and used for the marker's offset copy; when the
    * value read back is -1, that copy is skipped.
    */
   int shadowColor;
   int borderColor;
   int width;
   int offsetX;
   int paddingLeft;
   int height;
   /**
    * Both selection ends start at 0, so before any layout is set the selection is empty and the
    * marker, if enabled, sits before the first character.
    */
   int splitIndex = 0;
   int offsetY;
   int paddingTop;
   static final float MAX_HEIGHT_RATIO = 0.9F;
   int splitStart = 0;
   int fillColor;
   int lineHeight;
   public static final int DEFAULT_LINES = 91;

   /**
    * Does nothing when font is null. The text origin is box x plus the buffer's x offset minus
    * paddingLeft; the baseline is box y plus the buffer's y offset minus paddingTop plus the font
    * ascent.
    */
   public void draw(TextBuffer textBuffer, RasterFont font) {
      if(font != null) {
         int fontHeight = font.ascent;
         // Marker height is the smaller of the box height and 90% of the ascent, truncated: an
         // ascent of 12 gives 10, and a box 8 high caps it at 8.
         int maxHeight = Math.min(-1396624005 * this.height, (int)((float)fontHeight * 0.9F));
         int xPos = textBuffer.getOffsetX(-1222692495 * this.width, -1899822314);
         int yPos = textBuffer.getOffsetY(-1396624005 * this.height, -2103148310);
         int textX = xPos + (-933590689 * this.offsetX - this.paddingLeft * 1252504137);
         int baseline = 121947731 * this.offsetY - this.paddingTop * 416241351 + yPos + fontHeight;
         // Passes the box's left, top, right and bottom coordinates so that drawing is limited to
         // the box.
         ClientConfig2.setClip(-933590689 * this.offsetX, 121947731 * this.offsetY, -933590689 * this.offsetX + -1222692495 * this.width, 121947731 * this.offsetY + -1396624005 * this.height);
         int start = 272589497 * this.splitStart;
         int end = 1942659703 * this.splitIndex;
         // Either end can come first, so swapping yields an ordered range: splitStart 7 and
         // splitIndex 3 select characters 3 to 7.
         if(start > end) {
            int temp = start;
            start = end;
            end = temp;
         }

         TextRange beforeRange = textBuffer.getRange(0, start, -1623175184);
         TextRange selectedRange = textBuffer.getRange(start, end, -1623175184);
         TextRange afterRange = textBuffer.getRange(end, textBuffer.length(), -1623175184);
         // Built from the unswapped splitIndex, so the marker follows that end of the selection
         // whichever way the selection was made.
         TextRange markerRange = textBuffer.getRange(0, 1942659703 * this.splitIndex, -1623175184);
         if(!selectedRange.isEmpty((byte)96)) {
            // Every background rectangle uses the font's full maxAscent plus maxDescent as its
            // height and starts one ascent above the glyph's line baseline.
            int glyphHeight = font.maxAscent + font.maxDescent;

            // highlight background behind every selected glyph
            for(int i = 0; i < selectedRange.size(524665508); ++i) {
               ColorTags ct = selectedRange.get(i, 1779630656);
               // glyphWidth here holds the rectangle's left x (textX plus the glyph position), and
               // glyphColor holds the glyph's width from charWidth. The lineHeight field supplies
               // the colour argument of fillRect.
               int glyphWidth = textX + -284920139 * ct.position;
               int glyphColor = font.charWidth(ct.symbol);
               int glyphBaseline = baseline + -1757550375 * ct.offset - fontHeight;
               ClientConfig2.fillRect(glyphWidth, glyphBaseline, glyphColor, glyphHeight, -466893115 * this.lineHeight);
            }
         }

         // Backgrounds are painted first so the text drawn over them stays visible. The unselected
         // ranges use borderColor and the selection uses fillColor, all with the same shadow
         // colour.
         if(!beforeRange.isEmpty((byte)87)) {
            font.drawRange(beforeRange, textX, baseline, this.borderColor * -1829854513, -997578333 * this.shadowColor, -1);
         }

         if(!selectedRange.isEmpty((byte)16)) {
            font.drawRange(selectedRange, textX, baseline, this.fillColor * -1689026881, this.shadowColor * -997578333, -1);
         }

         if(!afterRange.isEmpty((byte)78)) {
            font.drawRange(afterRange, textX, baseline, -1829854513 * this.borderColor, -997578333 * this.shadowColor, -1);
         }

         if(this.hasMarker) {
            // The pair gives x and y offsets, relative to textX and the baseline, of the end of
            // the text up to splitIndex; the line runs from that baseline up by maxHeight.
            ObjectPair markerPos = markerRange.getEndPosition(-736523283);
            int markerX = textX + ((Integer)markerPos.first).intValue();
            int markerBaseline = baseline + ((Integer)markerPos.second).intValue();
            int markerTop = markerBaseline - maxHeight;
            ClientConfig2.drawLine(markerX, markerBaseline, markerX, markerTop, -1829854513 * this.borderColor);
            // The shadow copy is shifted one pixel right and one pixel down.
            if(-997578333 * this.shadowColor != -1) {
               ClientConfig2.drawLine(markerX + 1, 1 + markerBaseline, markerX + 1, markerTop + 1, -997578333 * this.shadowColor);
            }
         }

      }
   }

   /**
    * Stores all position, size, padding and selection values at once; applyLayout, updateLayout
    * and setGeometry make the same stores without the exception wrapping.
    */
   public void setLayout(int ox, int oy, int w, int h, int px, int py, int si, int ss, boolean m, int guard) {
      try {
         this.offsetX = ox * 392434335;
         this.offsetY = oy * 138636763;
         this.width = w * -1934266479;
         this.height = h * -475242061;
         this.paddingLeft = px * 434561017;
         this.paddingTop = py * 1064602359;
         this.splitIndex = si * 1916655431;
         this.splitStart = ss * -917765239;
         this.hasMarker = m;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "we.ab(" + ')');
      }
   }

   /**
    * The fourth value becomes the colour of the selection background rectangles; applyColors makes
    * the same stores without wrapping.
    */
   public void setColors(int border, int shadow, int fillCol, int lineH, int guard) {
      try {
         this.borderColor = border * 1925522479;
         this.shadowColor = shadow * -536980981;
         this.fillColor = fillCol * -564203201;
         this.lineHeight = lineH * 1817823245;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "we.aw(" + ')');
      }
   }

   /**
    * Does the same drawing as draw. A guard of -1739840681 throws IllegalStateException at the
    * first guarded step reached, which is the highlight, the before range, the after range or the
    * marker; it returns just before the marker's shadow line. The selected-range text itself is
    * drawn without a guard check. Any RuntimeException, including that one, is rethrown through
    * ExceptionWrapper.wrap.
    */
   public void render(TextBuffer textBuffer, RasterFont font, int guard) {
      try {
         if(font != null) {
            int fontHeight = font.ascent;
            int maxHeight = Math.min(-1396624005 * this.height, (int)((float)fontHeight * 0.9F));
            int xPos = textBuffer.getOffsetX(-1222692495 * this.width, -1899822314);
            int yPos = textBuffer.getOffsetY(-1396624005 * this.height, -1954513900);
            int textX = xPos + (-933590689 * this.offsetX - this.paddingLeft * 1252504137);
            int baseline = 121947731 * this.offsetY - this.paddingTop * 416241351 + yPos + fontHeight;
            ClientConfig2.setClip(-933590689 * this.offsetX, 121947731 * this.offsetY, -933590689 * this.offsetX + -1222692495 * this.width, 121947731 * this.offsetY + -1396624005 * this.height);
            int start = 272589497 * this.splitStart;
            int end = 1942659703 * this.splitIndex;
            if(start > end) {
               int temp = start;
               start = end;
               end = temp;
            }

            TextRange beforeRange = textBuffer.getRange(0, start, -1623175184);
            TextRange selectedRange = textBuffer.getRange(start, end, -1623175184);
            TextRange afterRange = textBuffer.getRange(end, textBuffer.length(), -1623175184);
            TextRange markerRange = textBuffer.getRange(0, 1942659703 * this.splitIndex, -1623175184);
            if(!selectedRange.isEmpty((byte)105)) {
               if(guard == -1739840681) {
                  throw new IllegalStateException();
               }

               int glyphHeight = font.maxAscent + font.maxDescent;

               for(int i = 0; i < selectedRange.size(1994513588); ++i) {
                  if(guard == -1739840681) {
                     throw new IllegalStateException();
                  }

                  ColorTags ct = selectedRange.get(i, -1320467703);
                  int glyphWidth = textX + -284920139 * ct.position;
                  int glyphColor = font.charWidth(ct.symbol);
                  int glyphBaseline = baseline + -1757550375 * ct.offset - fontHeight;
                  ClientConfig2.fillRect(glyphWidth, glyphBaseline, glyphColor, glyphHeight, -466893115 * this.lineHeight);
               }
            }

            if(!beforeRange.isEmpty((byte)122)) {
               if(guard == -1739840681) {
                  throw new IllegalStateException();
               }

               font.drawRange(beforeRange, textX, baseline, this.borderColor * -1829854513, -997578333 * this.shadowColor, -1);
            }

            if(!selectedRange.isEmpty((byte)57)) {
               font.drawRange(selectedRange, textX, baseline, this.fillColor * -1689026881, this.shadowColor * -997578333, -1);
            }

            if(!afterRange.isEmpty((byte)22)) {
               if(guard == -1739840681) {
                  throw new IllegalStateException();
               }

               font.drawRange(afterRange, textX, baseline, -1829854513 * this.borderColor, -997578333 * this.shadowColor, -1);
            }

            if(this.hasMarker) {
               if(guard == -1739840681) {
                  throw new IllegalStateException();
               }

               ObjectPair markerPos = markerRange.getEndPosition(-1562182602);
               int markerX = textX + ((Integer)markerPos.first).intValue();
               int markerBaseline = baseline + ((Integer)markerPos.second).intValue();
               int markerTop = markerBaseline - maxHeight;
               ClientConfig2.drawLine(markerX, markerBaseline, markerX, markerTop, -1829854513 * this.borderColor);
               if(-997578333 * this.shadowColor != -1) {
                  if(guard == -1739840681) {
                     return;
                  }

                  ClientConfig2.drawLine(markerX + 1, 1 + markerBaseline, markerX + 1, markerTop + 1, -997578333 * this.shadowColor);
               }
            }

         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "we.at(" + ')');
      }
   }

   /**
    * Makes the same stores as setLayout; the new values take effect on the next draw or render.
    */
   public void applyLayout(int ox, int oy, int w, int h, int px, int py, int si, int ss, boolean m) {
      this.offsetX = ox * 392434335;
      this.offsetY = oy * 138636763;
      this.width = w * -1934266479;
      this.height = h * -475242061;
      this.paddingLeft = px * 434561017;
      this.paddingTop = py * 1064602359;
      this.splitIndex = si * 1916655431;
      this.splitStart = ss * -917765239;
      this.hasMarker = m;
   }

   public void updateLayout(int ox, int oy, int w, int h, int px, int py, int si, int ss, boolean m) {
      this.offsetX = ox * 392434335;
      this.offsetY = oy * 138636763;
      this.width = w * -1934266479;
      this.height = h * -475242061;
      this.paddingLeft = px * 434561017;
      this.paddingTop = py * 1064602359;
      this.splitIndex = si * 1916655431;
      this.splitStart = ss * -917765239;
      this.hasMarker = m;
   }

   public void applyColors(int border, int shadow, int fillCol, int lineH) {
      this.borderColor = border * 1925522479;
      this.shadowColor = shadow * -536980981;
      this.fillColor = fillCol * -564203201;
      this.lineHeight = lineH * 1817823245;
   }

   public void setGeometry(int ox, int oy, int w, int h, int px, int py, int si, int ss, boolean m) {
      this.offsetX = ox * 392434335;
      this.offsetY = oy * 138636763;
      this.width = w * -1934266479;
      this.height = h * -475242061;
      this.paddingLeft = px * 434561017;
      this.paddingTop = py * 1064602359;
      this.splitIndex = si * 1916655431;
      this.splitStart = ss * -917765239;
      this.hasMarker = m;
   }
}
