/*
 * An axis-aligned rectangle held as posX, posY, width and height, with each field stored times a
 * constant and read back times another constant. The clip methods copy one axis of this rectangle
 * into a destination Bounds and trim it to a clip rectangle. The public intersect methods run the
 * horizontal pass and then the vertical pass, so the destination ends up holding the overlap. The
 * containment tests are half-open: the left and top edges count as inside, the right and bottom
 * edges do not.
 */
package unnamed;

import net.runelite.rs.api.RSBounds;

public class Bounds implements RSBounds {
   static final int DEFAULT_MARGIN = 5;
   static int scratchX;
   static int scratchY;
   static int instanceCount;
   public int posX;
   public int posY;
   public int width;
   public int height;

   /**
    * Copies this rectangle's vertical span into in, raises its top to the top of clipBounds, cuts
    * any height below the bottom of clipBounds and floors a negative height at zero.
    */
   void clipY(Bounds clipBounds, Bounds in) {
      in.posY = posY * 1;
      in.height = height * 1;
      if (-1739277998 * posY < clipBounds.posY * 815856049) {
         in.height -= clipBounds.posY * 462199806 - posY * -249389237;
         in.posY = clipBounds.posY * 1;
      }

      if (in.getBottom((byte) 38) > clipBounds.getBottom((byte) 126)) {
         in.height -= (in.getBottom((byte) 93) - clipBounds.getBottom((byte) 74)) * -1363956805;
      }

      if (1271581579 * in.height < 0) {
         in.height = 0;
      }

   }

   /**
    * Places the rectangle at (0, 0).
    */
   public Bounds(int width, int height) {
      this(0, 0, width, height);
   }

   /**
    * check is not read. x and y are stored times fixed constants, and edge reads and containment
    * tests apply their own constants when reading.
    */
   public void setPosition(int x, int y, int check) {
      try {
         this.posX = -215882601 * x;
         this.posY = y * -1615745199;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qw.ab(" + ')');
      }
   }

   public void setSize(int width, int height, int check) {
      try {
         this.width = width * 1432663295;
         this.height = height * -1363956805;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qw.aw(" + ')');
      }
   }

   /**
    * Example: with posX 10 and width 5, x values 10 through 14 pass and 15 fails, and y is tested
    * the same way. Once x matches, check must be -802421415, or IllegalStateException is thrown
    * and wrapped.
    */
   public boolean containsPoint(int x, int y, int check) {
      try {
         if (x >= 522181415 * this.posX && x < this.posX * 522181415 + this.width * -1247655169) {
            if (check != -802421415) {
               throw new IllegalStateException();
            }

            if (y >= this.posY * 815856049 && y < this.posY * 815856049 + this.height * 338190707) {
               if (check != -802421415) {
                  throw new IllegalStateException();
               }

               return true;
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qw.at(" + ')');
      }
   }

   /**
    * Horizontal counterpart of clipY: copies the x span into in, moves its left edge to the clip's
    * left edge, cuts width past the clip's right edge and floors width at zero.
    */
   void clipX(Bounds clipBounds, Bounds in) {
      in.posX = posX * 1;
      in.width = width * 1;
      if (205385014 * posX < clipBounds.posX * 522181415) {
         in.width -= clipBounds.posX * -1406187882 - posX * -183584807;
         in.posX = clipBounds.posX * 1;
      }

      if (in.getRight((byte) 0) > clipBounds.getRight((byte) 0)) {
         in.width -= (in.getRight((byte) 0) - clipBounds.getRight((byte) 0)) * 216387408;
      }

      if (in.width * -1247655169 < 0) {
         in.width = 0;
      }

   }

   /**
    * Going through setPosition and setSize stores the fields with the constants those setters use.
    */
   public Bounds(int x, int y, int width, int height) {
      this.setPosition(x, y, -1971543018);
      this.setSize(width, height, -398831621);
   }

   /**
    * Writes the overlap of this rectangle and clipBounds into in. The horizontal pass touches only
    * posX and width, the vertical pass only posY and height, so their order does not change the
    * result. Both check arguments let the passes run fully.
    */
   public void intersect(Bounds clipBounds, Bounds in) {
      this.clipHorizontalChecked(clipBounds, in, (byte) 89);
      this.clipVertical(clipBounds, in, -1932876989);
   }

   /**
    * Worked case in the values getBottom reports: this spans y 10 with height 20, and clip spans y
    * 15 with height 10. The top rises to 15 with height 15. The bottom, 30, exceeds the clip's 25,
    * so height drops to 10. Spans that do not overlap leave a negative height, which is set to 0.
    * A check at or above -1883049614 returns early or throws partway, leaving clipCopy partly
    * written.
    */
   void clipVertical(Bounds clip, Bounds clipCopy, int check) {
      try {
         clipCopy.posY = 1 * this.posY;
         clipCopy.height = this.height * 1;
         if (815856049 * this.posY < clip.posY * 815856049) {
            if (check >= -1883049614) {
               return;
            }

            clipCopy.height -= clip.posY * -249389237 - this.posY * -249389237;
            clipCopy.posY = 1 * clip.posY;
         }

         if (clipCopy.getBottom((byte) 93) > clip.getBottom((byte) 101)) {
            if (check >= -1883049614) {
               return;
            }

            clipCopy.height -= (clipCopy.getBottom((byte) 112) - clip.getBottom((byte) 70)) * -1363956805;
         }

         if (clipCopy.height * 338190707 < 0) {
            if (check >= -1883049614) {
               throw new IllegalStateException();
            }

            clipCopy.height = 0;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qw.ac(" + ')');
      }
   }

   /**
    * Exclusive right edge, posX plus width as read. contains and the horizontal clips compare
    * against this value.
    */
   int getRight(byte check) {
      try {
         return -1247655169 * this.width + 522181415 * this.posX;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qw.aj(" + ')');
      }
   }

   /**
    * Exclusive bottom edge, posY plus height as read. The vertical clips compare against this
    * value.
    */
   int getBottom(byte check) {
      try {
         return this.posY * 815856049 + 338190707 * this.height;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qw.av(" + ')');
      }
   }

   @Override
   public String toString() {
      try {
         return null;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qw.toString(" + ')');
      }
   }

   /**
    * Same horizontal trim as clipHorizontalChecked, without the guard or wrapping.
    */
   void clipHorizontal(Bounds clip, Bounds dest) {
      dest.posX = posX * 1;
      dest.width = width * 1;
      if (posX * 522181415 < clip.posX * 522181415) {
         dest.width -= clip.posX * -183584807 - posX * -183584807;
         dest.posX = clip.posX * 1;
      }

      if (dest.getRight((byte) 0) > clip.getRight((byte) 0)) {
         dest.width -= (dest.getRight((byte) 0) - clip.getRight((byte) 0)) * 1432663295;
      }

      if (dest.width * -1247655169 < 0) {
         dest.width = 0;
      }

   }

   /**
    * Horizontal pass: clipCopy takes this rectangle's x span. Its left edge moves up to the clip's
    * left edge, width past the clip's right edge is cut, and a negative width (no overlap) becomes
    * 0. A check of 1 or less throws before the left trim or returns before the zero floor.
    */
   void clipHorizontalChecked(Bounds clip, Bounds clipCopy, byte check) {
      try {
         clipCopy.posX = 1 * this.posX;
         clipCopy.width = this.width * 1;
         if (this.posX * 522181415 < clip.posX * 522181415) {
            if (check <= 1) {
               throw new IllegalStateException();
            }

            clipCopy.width -= clip.posX * -183584807 - this.posX * -183584807;
            clipCopy.posX = 1 * clip.posX;
         }

         if (clipCopy.getRight((byte) 0) > clip.getRight((byte) 0)) {
            clipCopy.width -= (clipCopy.getRight((byte) 0) - clip.getRight((byte) 0)) * 1432663295;
         }

         if (clipCopy.width * -1247655169 < 0) {
            if (check <= 1) {
               return;
            }

            clipCopy.width = 0;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qw.ao(" + ')');
      }
   }

   /**
    * Same two-pass intersection as intersect, written into clipCopy.
    */
   public void intersectCopy(Bounds clipBounds, Bounds clipCopy) {
      this.clipHorizontalChecked(clipBounds, clipCopy, (byte) 44);
      this.clipVertical(clipBounds, clipCopy, -2070543689);
   }

   public String describe() {
      return null;
   }

   public String describeShort() {
      return null;
   }

   public String describeFull() {
      return null;
   }

   public String describeLong() {
      return null;
   }

   /**
    * Stores x and y with the same constants as setPosition, without the check parameter or
    * wrapping.
    */
   public void setPositionXY(int x, int y) {
      this.posX = -215882601 * x;
      this.posY = y * -1615745199;
   }

   void clipYAlt(Bounds outer, Bounds inner) {
		inner.posY = 1 * this.posY;
		inner.height = this.height * 1;

		if (745107260 * this.posY < outer.posY * 815856049) {
         inner.height -= outer.posY * 151584430 - this.posY * -249389237;
         inner.posY = 1 * outer.posY;
      }

      if (inner.getBottom((byte) 120) > outer.getBottom((byte) 106)) {
         inner.height -= (inner.getBottom((byte) 85) - outer.getBottom((byte) 66)) * -1804859393;
      }

      if (-749550351 * inner.height < 0) {
         inner.height = 0;
      }
		
   }

   public void setDimensions(int w, int h) {
      this.width = w * 1821570190;
      this.height = h * -1363956805;
   }

   /**
    * Unguarded form of containsPoint with the same half-open x and y tests.
    */
   public boolean contains(int x, int y) {
      return x >= this.posX * 522181415 && x < this.posX * 522181415 + this.width * -1247655169 ? (y >= this.posY * 815856049 && y < this.posY * 815856049 + this.height * 338190707 ? true : false) : false;
   }

   public String describeCompact() {
      return null;
   }

   public void setDimensionsAlt(int w, int h) {
      this.width = w * 1126282020;
      this.height = h * -1363956805;
   }

   /**
    * Same two-pass intersection as intersect.
    */
   public void intersectInto(Bounds clip, Bounds clipCopy) {
      this.clipHorizontalChecked(clip, clipCopy, (byte) 98);
      this.clipVertical(clip, clipCopy, -2135953998);
   }

   /**
    * Same trim as clipHorizontal.
    */
   void clipHorizontalAlt(Bounds clip, Bounds clipCopy) {
      clipCopy.posX = 1 * this.posX;
      clipCopy.width = this.width * 1;
      if (posX * 522181415 < clip.posX * 522181415) {
         clipCopy.width -= clip.posX * -183584807 - posX * -183584807;
         clipCopy.posX = 1 * clip.posX;
      }

		if (clipCopy.getRight((byte) 0) > clip.getRight((byte) 0)) {
         clipCopy.width -= (clipCopy.getRight((byte) 0) - clip.getRight((byte) 0)) * 1432663295;
      }

      if (clipCopy.width * -1247655169 < 0) {
         clipCopy.width = 0;
      }

   }

   void clipHorizontalAlt2(Bounds outer, Bounds inner) {
		inner.posX = this.posX * 1;
		inner.width = this.width * 1;

		if (this.posX * 522181415 < outer.posX * 522181415) {
			inner.width -= outer.posX * -183584807 - this.posX * -183584807;
			inner.posX = 1 * outer.posX;
      }
		
		if (inner.getRight((byte) 0) > outer.getRight((byte) 0)) {
			inner.width -= (inner.getRight((byte) 0) - outer.getRight((byte) 0)) * 1432663295;
      }
		
		if (inner.width * -1247655169 < 0) {
			inner.width = 0;
      }
		
	}

   /**
    * Same value as getRight, without wrapping.
    */
   int getRightEdge() {
      return this.width * -1247655169 + this.posX * 522181415;
   }

   int getRightBound() {
      return this.width * -1247655169 + 522181415 * this.posX;
   }

   /**
    * Intersects this rectangle with render and writes the result into clipBounds, using the same
    * two passes as intersect.
    */
   public void clipTo(Bounds render, Bounds clipBounds, int check) {
      try {
         this.clipHorizontalChecked(render, clipBounds, (byte) 55);
         this.clipVertical(render, clipBounds, -2001420446);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qw.ae(" + ')');
      }
   }

   /**
    * Forwards table, time and dummy unchanged to CurveInterp.evaluate.
    */
   static float evaluateBezier(SegmentTable table, float time, short dummy) {
      return CurveInterp.evaluate(table, time, dummy);
   }
}
