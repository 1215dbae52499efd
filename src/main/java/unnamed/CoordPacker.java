/*
 * Packs a coordinate pair into one int as x times 256 plus y, and all three methods compute
 * exactly that. For example, x 3 and y 5 give 773. y must stay within 0 to 255 or it spills into
 * x's bits.
 */
package unnamed;

public class CoordPacker {
   public static final int CONST_NEG3 = -3;
   public static final int CONST_8 = 8;
   public static final int CONST_NEG2 = -2;
   static final int CONST_26 = 26;
   public static final int CONST_16 = 16;
   static Sprite[] entries;

   public static int packCoords(int x, int y) {
      return (x << 8) + y;
   }

   public static int packCoordsAlt(int x, int y) {
      return (x << 8) + y;
   }

   CoordPacker() throws Throwable {
      throw new Error();
   }

   public static int packCoordsLegacy(int x, int y) {
      return (x << 8) + y;
   }
}
