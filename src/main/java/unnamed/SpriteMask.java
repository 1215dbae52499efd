/*
 * Describes a mask as one horizontal run per row: for row y, xStarts[y] is the first column and
 * xWidths[y] the run's extent, and a point hits when it lies inside its row's run. isHit,
 * isHitSimple and isHitChecked make the same test, and contains calls the checked form. Width and
 * height are multiplied by one constant when stored and by another in their getters.
 */
package unnamed;

import net.runelite.rs.api.RSSpriteMask;

public class SpriteMask extends LinkedDualNode implements RSSpriteMask {

   public final int[] xWidths;
   public final int height;
   static Sprite[] spriteCache;
   public final int width;
   public final int[] xStarts;
   public static final int SIZE_A = 10;
   public static final int SIZE_B = 4;
   public static final int SIZE_C = 4;


   /**
    * Rows outside 0 to xStarts.length - 1 never hit; both ends count, so start 3 and width 2 hit
    * for x from 3 to 5.
    */
   public boolean isHit(int x, int y) {
      if(y >= 0 && y < this.xStarts.length) {
         int start = this.xStarts[y];
         if(x >= start && x <= start + this.xWidths[y]) {
            return true;
         }
      }

      return false;
   }

   SpriteMask(int width, int height, int[] widths, int[] starts, int ignored) {
      this.width = width * 1629899729;
      this.height = height * -1195435881;
      this.xWidths = widths;
      this.xStarts = starts;
   }

   /**
    * Same test, but once y is non-negative a guard of zero or less throws IllegalStateException;
    * any RuntimeException raised inside is rewrapped by ExceptionWrapper.wrap. A negative y
    * returns false whatever the guard.
    */
   public boolean isHitChecked(int x, int y, byte guard) {
      try {
         if(y >= 0) {
            if(guard <= 0) {
               throw new IllegalStateException();
            }

            if(y < this.xStarts.length) {
               if(guard <= 0) {
                  throw new IllegalStateException();
               }

               int start = this.xStarts[y];
               if(x >= start) {
                  if(guard <= 0) {
                     throw new IllegalStateException();
                  }

                  if(x <= start + this.xWidths[y]) {
                     if(guard <= 0) {
                        throw new IllegalStateException();
                     }

                     return true;
                  }
               }
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "na.ab(" + ')');
      }
   }

    public boolean isHitSimple(int x, int y) {
       if(y >= 0 && y < this.xStarts.length) {
          int starts = this.xStarts[y];
          if(x >= starts && x <= starts + this.xWidths[y]) {
             return true;
          }
       }

       return false;
    }

	@Override
	public int getWidth() {
		return width * 2039213361;
	}

	@Override
	public int getHeight() {
		return height * -314185945;
	}

	public int[] getXWidths() {
		return xWidths;
	}

	public int[] getXStarts() {
		return xStarts;
	}

	/**
	 * 117 is positive, so no guard check in isHitChecked fires.
	 */
	public boolean contains(int x, int y) {
		return isHitChecked(x, y, (byte) 117);
	}
}
