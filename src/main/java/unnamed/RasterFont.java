/*
 * Draws font glyphs into the inherited pixels raster. Each glyph rectangle is clipped against
 * clipTop, clipBottom, clipLeft and clipRight, then a row-by-row copy goes to drawGlyph or
 * drawGlyphAlpha. All six draw overrides use the same clipping. Those taking colorFmt call
 * drawGlyphAlpha, the rest call drawGlyph. drawRange walks a laid-out TextRange and calls drawChar
 * for each character, relative to a start x and a baseline.
 */
package unnamed;

import net.runelite.rs.api.RSFont;

public final class RasterFont extends CharMetrics implements RSFont {
   public RasterFont(byte[] data, int[] xOffsets, int[] yOffsets, int[] csWidths, int[] heights, int[] palette, byte[][] spriteData) {
      super(data, xOffsets, yOffsets, csWidths, heights, spriteData);
   }

   public RasterFont(byte[] dataPools) {
      super(dataPools);
   }

   /**
    * destIndex starts at (x, y) in the row-major pixels array, which is stride wide. destStep is
    * the jump from a row's last drawn pixel to the next row's first. srcStep is the same jump in
    * spriteData, which holds width bytes per row.
    */
   @Override
   final void drawGlyphRaw(byte[] spriteData, int x, int y, int width, int height, int color) {
      int destIndex = x + y * stride;
      int destStep = stride - width;
      int srcStep = 0;
      int srcIndex = 0;
      // clip the glyph against the raster clip rectangle
      if (y < clipTop) {
         // The top clip runs before the left clip, so srcIndex skips whole source rows using the
         // unclipped width. Example: y 2, clipTop 4, width 8, stride 100 skips 2 rows, adding 16
         // to srcIndex and 200 to destIndex.
         int clipped = clipTop - y;
         height -= clipped;
         y = clipTop;
         srcIndex += clipped * width;
         destIndex += clipped * stride;
      }

      if (y + height > clipBottom) {
         // The bottom clip only shortens height. Rows are drawn top-down, so no offset changes.
         height -= y + height - clipBottom;
      }

      if (x < clipLeft) {
         // Worked case: x 5, width 8, clipLeft 8, stride 100 gives clipped 3 and width 5. srcIndex
         // and destIndex gain 3, srcStep becomes 3 and destStep 95. After each 5-pixel row, 5 + 3
         // = 8 reaches the next glyph row and 5 + 95 = 100 reaches the next raster row.
         int clipped = clipLeft - x;
         width -= clipped;
         x = clipLeft;
         srcIndex += clipped;
         destIndex += clipped;
         srcStep += clipped;
         destStep += clipped;
      }

      if (x + width > clipRight) {
         // clipRight is exclusive. The cut pixels are added to both steps, so each row still
         // advances one full source row and one full raster row.
         int clipped = x + width - clipRight;
         width -= clipped;
         srcStep += clipped;
         destStep += clipped;
      }

      // A glyph entirely outside the clip leaves width or height at zero or below, and nothing is
      // drawn.
      if (width > 0 && height > 0) {
         drawGlyph(pixels, spriteData, color, srcIndex, destIndex, width, height, destStep, srcStep);
      }
   }

   /**
    * Same clipping as drawGlyphRaw, then colorFmt goes with the clipped rectangle to
    * drawGlyphAlpha.
    */
   @Override
   final void drawGlyphColor(byte[] spriteData, int x, int y, int width, int height, int color, int colorFmt) {
      int destIndex = x + y * stride;
      int destStep = stride - width;
      int srcStep = 0;
      int srcIndex = 0;
      // clip the glyph against the raster clip rectangle
      if (y < clipTop) {
         int clipped = clipTop - y;
         height -= clipped;
         y = clipTop;
         srcIndex += clipped * width;
         // destIndex skips one full raster row per clipped line, while srcIndex skips one glyph
         // row.
         destIndex += clipped * stride;
      }

      if (y + height > clipBottom) {
         height -= y + height - clipBottom;
      }

      if (x < clipLeft) {
         int clipped = clipLeft - x;
         width -= clipped;
         x = clipLeft;
         srcIndex += clipped;
         destIndex += clipped;
         srcStep += clipped;
         destStep += clipped;
      }

      if (x + width > clipRight) {
         int clipped = x + width - clipRight;
         width -= clipped;
         srcStep += clipped;
         destStep += clipped;
      }

      if (width > 0 && height > 0) {
         drawGlyphAlpha(pixels, spriteData, color, srcIndex, destIndex, width, height, destStep, srcStep, colorFmt);
      }
   }

   /**
    * Same clipping and drawGlyph call as drawGlyphRaw.
    */
   @Override
   final void drawGlyphOutline(byte[] spriteData, int x, int y, int width, int height, int color) {
      int destIndex = x + y * stride;
      int destStep = stride - width;
      int srcStep = 0;
      int srcIndex = 0;
      // clip the glyph against the raster clip rectangle
      if (y < clipTop) {
         int clipped = clipTop - y;
         height -= clipped;
         y = clipTop;
         srcIndex += clipped * width;
         destIndex += clipped * stride;
      }

      // Only height shrinks here, because rows below the clip are never reached.
      if (y + height > clipBottom) {
         height -= y + height - clipBottom;
      }

      if (x < clipLeft) {
         int clipped = clipLeft - x;
         width -= clipped;
         x = clipLeft;
         srcIndex += clipped;
         destIndex += clipped;
         srcStep += clipped;
         destStep += clipped;
      }

      if (x + width > clipRight) {
         int clipped = x + width - clipRight;
         width -= clipped;
         srcStep += clipped;
         destStep += clipped;
      }

      if (width > 0 && height > 0) {
         drawGlyph(pixels, spriteData, color, srcIndex, destIndex, width, height, destStep, srcStep);
      }
   }

   /**
    * Same clipping as drawGlyphColor, passing colorFmt to drawGlyphAlpha.
    */
   @Override
   final void drawGlyphColorOutline(byte[] spriteData, int x, int y, int width, int height, int color, int colorFmt) {
      int destIndex = x + y * stride;
      int destStep = stride - width;
      int srcStep = 0;
      int srcIndex = 0;
      // clip the glyph against the raster clip rectangle
      if (y < clipTop) {
         int clipped = clipTop - y;
         height -= clipped;
         y = clipTop;
         srcIndex += clipped * width;
         destIndex += clipped * stride;
      }

      if (y + height > clipBottom) {
         height -= y + height - clipBottom;
      }

      // Both indexes move right by the clipped count, and both steps grow by it so that row starts
      // stay aligned.
      if (x < clipLeft) {
         int clipped = clipLeft - x;
         width -= clipped;
         x = clipLeft;
         srcIndex += clipped;
         destIndex += clipped;
         srcStep += clipped;
         destStep += clipped;
      }

      if (x + width > clipRight) {
         int clipped = x + width - clipRight;
         width -= clipped;
         srcStep += clipped;
         destStep += clipped;
      }

      if (width > 0 && height > 0) {
         drawGlyphAlpha(pixels, spriteData, color, srcIndex, destIndex, width, height, destStep, srcStep, colorFmt);
      }
   }

   /**
    * Same clipping and drawGlyph call as drawGlyphRaw.
    */
   @Override
   final void drawGlyphPlain(byte[] spriteData, int x, int y, int width, int height, int color) {
      int destIndex = x + y * stride;
      int destStep = stride - width;
      int srcStep = 0;
      int srcIndex = 0;
      // clip the glyph against the raster clip rectangle
      if (y < clipTop) {
         int clipped = clipTop - y;
         height -= clipped;
         y = clipTop;
         srcIndex += clipped * width;
         destIndex += clipped * stride;
      }

      if (y + height > clipBottom) {
         height -= y + height - clipBottom;
      }

      if (x < clipLeft) {
         int clipped = clipLeft - x;
         width -= clipped;
         x = clipLeft;
         srcIndex += clipped;
         destIndex += clipped;
         srcStep += clipped;
         destStep += clipped;
      }

      // Pixels past clipRight are skipped through srcStep and destStep rather than drawn.
      if (x + width > clipRight) {
         int clipped = x + width - clipRight;
         width -= clipped;
         srcStep += clipped;
         destStep += clipped;
      }

      if (width > 0 && height > 0) {
         drawGlyph(pixels, spriteData, color, srcIndex, destIndex, width, height, destStep, srcStep);
      }
   }

   /**
    * Same clipping as drawGlyphColor, passing colorFmt to drawGlyphAlpha.
    */
   @Override
   final void drawGlyphColorPlain(byte[] spriteData, int x, int y, int width, int height, int color, int colorFmt) {
      int destIndex = x + y * stride;
      int destStep = stride - width;
      int srcStep = 0;
      int srcIndex = 0;
      // clip the glyph against the raster clip rectangle
      if (y < clipTop) {
         int clipped = clipTop - y;
         height -= clipped;
         y = clipTop;
         srcIndex += clipped * width;
         destIndex += clipped * stride;
      }

      if (y + height > clipBottom) {
         height -= y + height - clipBottom;
      }

      if (x < clipLeft) {
         int clipped = clipLeft - x;
         width -= clipped;
         x = clipLeft;
         srcIndex += clipped;
         destIndex += clipped;
         srcStep += clipped;
         destStep += clipped;
      }

      if (x + width > clipRight) {
         int clipped = x + width - clipRight;
         width -= clipped;
         srcStep += clipped;
         destStep += clipped;
      }

      if (width > 0 && height > 0) {
         drawGlyphAlpha(pixels, spriteData, color, srcIndex, destIndex, width, height, destStep, srcStep, colorFmt);
      }
   }

   /**
    * Same clipping and drawGlyph call as drawGlyphRaw.
    */
   @Override
   final void drawGlyphSolid(byte[] spriteData, int x, int y, int width, int height, int color) {
      int destIndex = x + y * stride;
      int destStep = stride - width;
      int srcStep = 0;
      int srcIndex = 0;
      // clip the glyph against the raster clip rectangle
      if (y < clipTop) {
         int clipped = clipTop - y;
         height -= clipped;
         y = clipTop;
         srcIndex += clipped * width;
         destIndex += clipped * stride;
      }

      if (y + height > clipBottom) {
         height -= y + height - clipBottom;
      }

      if (x < clipLeft) {
         int clipped = clipLeft - x;
         width -= clipped;
         x = clipLeft;
         srcIndex += clipped;
         destIndex += clipped;
         srcStep += clipped;
         destStep += clipped;
      }

      // A glyph whose right side crosses clipRight keeps its left part and skips the rest of each
      // row.
      if (x + width > clipRight) {
         int clipped = x + width - clipRight;
         width -= clipped;
         srcStep += clipped;
         destStep += clipped;
      }

      if (width > 0 && height > 0) {
         drawGlyph(pixels, spriteData, color, srcIndex, destIndex, width, height, destStep, srcStep);
      }
   }

   /**
    * Same clipping as drawGlyphColor, passing colorFmt to drawGlyphAlpha.
    */
   @Override
   final void drawGlyphColorSolid(byte[] spriteData, int x, int y, int width, int height, int color, int colorFmt) {
      int destIndex = x + y * stride;
      int destStep = stride - width;
      int srcStep = 0;
      int srcIndex = 0;
      // clip the glyph against the raster clip rectangle
      if (y < clipTop) {
         int clipped = clipTop - y;
         height -= clipped;
         y = clipTop;
         srcIndex += clipped * width;
         destIndex += clipped * stride;
      }

      if (y + height > clipBottom) {
         height -= y + height - clipBottom;
      }

      if (x < clipLeft) {
         int clipped = clipLeft - x;
         width -= clipped;
         x = clipLeft;
         srcIndex += clipped;
         destIndex += clipped;
         srcStep += clipped;
         destStep += clipped;
      }

      if (x + width > clipRight) {
         int clipped = x + width - clipRight;
         width -= clipped;
         srcStep += clipped;
         destStep += clipped;
      }

      // Skipped when clipping leaves no pixels.
      if (width > 0 && height > 0) {
         drawGlyphAlpha(pixels, spriteData, color, srcIndex, destIndex, width, height, destStep, srcStep, colorFmt);
      }
   }

   /**
    * Draws the glyphs of range, each at its laid-out position from (x, baseline), with a shadow
    * one pixel down and right unless shadow is -1.
    */
   void drawRange(TextRange range, int x, int baseline, int color, int shadow, int dummy) {
      // range.start and range.end are read times constants. i runs over the half-open span of
      // glyph indexes in range.buffer.
      for (int i = -424982803 * range.start; i < 248798475 * range.end; ++i) {
         ColorTags glyph = range.buffer.glyphAt(i, -492391657);
         // charIndex turns the glyph's symbol into the first argument drawChar takes.
         int c = charIndex(glyph.symbol);
         // position and offset place each glyph relative to x and the baseline.
         int glyphX = x + -284920139 * glyph.position;
         int glyphY = baseline + -1757550375 * glyph.offset;
         // The shadow is drawn before the glyph, so the glyph overwrites the pixels where the two
         // overlap.
         if (shadow != -1) {
            this.drawChar(c, glyphX + 1, glyphY + 1, shadow);
         }
         this.drawChar(c, glyphX, glyphY, color);
      }
   }
}
