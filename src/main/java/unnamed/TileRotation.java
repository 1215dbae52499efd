/*
 * Maps coordinates through quarter-turn rotations, where 7 - x mirrors a coordinate in the range
 * 0..7. The bounded variants also account for an object's width and length.
 */
package unnamed;

public class TileRotation {
   static final int ROTATION_MASK = 3;
   static String[] names;
   static int[] rotationCache;

   /**
    * rotation & 3 picks the case: 0 keeps x, 1 returns y, 2 gives 7 - x and 3 gives 7 - y; for
    * example, x 2 and y 5 with rotation 2 gives 5.
    */
   public static int rotateCoordinate(int x, int y, int rotation) {
      int turn = rotation & 3;
      return turn == 0?x:(1 == turn?y:(2 == turn?7 - x:7 - y));
   }

   /**
    * An odd flip swaps width and length first. The far edge is then offset by size - 1, so a
    * 2-wide object at x 0 with rotation 2 gives 7 - 0 - 1 = 6.
    */
   public static int rotateBoundedX(int x, int y, int rotation, int width, int length, int flip) {
      int value;
      if((flip & 1) == 1) {
         value = width;
         width = length;
         length = value;
      }

      value = rotation & 3;
      return value == 0?x:(1 == value?y:(2 == value?7 - x - (width - 1):7 - y - (length - 1)));
   }

   public static int rotateCoordinateAlt(int x, int y, int rotation) {
      int turn = rotation & 3;
      return turn == 0?x:(1 == turn?y:(2 == turn?7 - x:7 - y));
   }

   public static int rotateCoordinateMirror(int x, int y, int rotation) {
      int turn = rotation & 3;
      return turn == 0?x:(1 == turn?y:(2 == turn?7 - x:7 - y));
   }

   TileRotation() throws Throwable {
      throw new Error();
   }

   /**
    * Applies the same swap; here rotation 1 yields 7 - x - (width - 1) and rotation 3 yields x.
    */
   public static int rotateBoundedY(int x, int y, int rotation, int width, int length, int flip) {
      int value;
      if((flip & 1) == 1) {
         value = width;
         width = length;
         length = value;
      }

      value = rotation & 3;
      return value == 0?y:(1 == value?7 - x - (width - 1):(2 == value?7 - y - (length - 1):x));
   }

   static int rotateX(int x, int y, int rotation, int dummy) {
      return rotateCoordinate(x, y, rotation);
   }
}
