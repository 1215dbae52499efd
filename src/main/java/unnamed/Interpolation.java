/*
 * Defines four fixed Interpolation instances built from 0 to 3 and exposed as Indexed values, plus
 * a static bilinear interpolation over a grid of smoothed values.
 */
package unnamed;

public class Interpolation implements Indexed {
   public static final Interpolation ZERO = new Interpolation(0);

   public static final Interpolation ONE = new Interpolation(1);

   public static final Interpolation TWO = new Interpolation(2);

   public static final Interpolation THREE = new Interpolation(3);

   public final int value;

   /**
    * The field holds value times one constant. getSlotValue, getId and getCount all return the
    * same product of the field and a second constant.
    */
   Interpolation(int value) {
      this.value = value * -1758647743;
   }

   @Override
   public int getSlotValue(int check) {
      try {
         return this.value * -1603803711;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "oz.aw(" + ')');
      }
   }

   @Override
   public int getId() {
      return this.value * -1603803711;
   }

   @Override
   public int getCount() {
      return this.value * -1603803711;
   }

   /**
    * Splits x and y into a cell index by division and an offset within the cell by masking with
    * cellSize - 1. It samples SessionState.smoothValue at the four corners, interpolates along x
    * on the top and bottom rows, then along y between those two. The mask gives the offset only
    * when cellSize is a power of two; for example, x 37 with cellSize 16 gives cell 2 and offset
    * 5.
    */
   static final int bilinearInterpolate(int x, int y, int cellSize, byte check) {
      try {
         int cellX = x / cellSize;
         int fracX = x & cellSize - 1;
         int cellY = y / cellSize;
         int fracY = y & cellSize - 1;
         int topLeft = SessionState.smoothValue(cellX, cellY, (byte) 0);
         int topRight = SessionState.smoothValue(cellX + 1, cellY, (byte) 0);
         int bottomLeft = SessionState.smoothValue(cellX, cellY + 1, (byte) 0);
         int bottomRight = SessionState.smoothValue(cellX + 1, cellY + 1, (byte) 0);
         int top = WorldListEntry.interpolate(topLeft, topRight, fracX, cellSize, 753967636);
         int bottom = WorldListEntry.interpolate(bottomLeft, bottomRight, fracX, cellSize, 528900848);
         int result = WorldListEntry.interpolate(top, bottom, fracY, cellSize, 1414295657);
         return result;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "oz.al(" + ')');
      }
   }
}
