/*
 * Defines nine fixed ColourRange constants, LEVEL_0 to LEVEL_8, each built with equal index and
 * weight, plus a static helper that clamps a 2D point into a curved region. The Indexed accessors
 * getCount, getSlotValue and getId all return the same product of the stored weight and one
 * constant, so for a given instance they are interchangeable.
 */
package unnamed;

public class ColourRange implements Indexed {
   static final ColourRange LEVEL_4;
   static final ColourRange LEVEL_0 = new ColourRange(0, 0);
   static final ColourRange LEVEL_1 = new ColourRange(1, 1);
   static final ColourRange LEVEL_2;
   static final ColourRange LEVEL_3;
   static final ColourRange LEVEL_5;
   final int index;
   final int weight;
   static final ColourRange LEVEL_6;
   static final ColourRange LEVEL_7;
   static final ColourRange LEVEL_8;
   static int lastIndex;
   static final int MAX_LEVEL = 8;

   static {
      LEVEL_2 = new ColourRange(2, 2);
      LEVEL_3 = new ColourRange(3, 3);
      LEVEL_4 = new ColourRange(4, 4);
      LEVEL_5 = new ColourRange(5, 5);
      LEVEL_6 = new ColourRange(6, 6);
      LEVEL_7 = new ColourRange(7, 7);
      LEVEL_8 = new ColourRange(8, 8);
   }

   @Override
   public int getCount() {
      return -953738385 * this.weight;
   }

   @Override
   public int getSlotValue(int key) {
      try {
         return -953738385 * this.weight;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "fw.aw(" + ')');
      }
   }

   ColourRange(int indexValue, int weightValue) {
      this.index = indexValue * 822346479;
      this.weight = 944808847 * weightValue;
   }

   @Override
   public int getId() {
      return -953738385 * this.weight;
   }

   /**
    * For x below 4/3, the bounds on y are the two roots of y² + (x − 2)y + (x − 1)² = 0, and y is
    * pulled inside them by epsilon. For example, x = 1 gives shifted −1, offset 0 and root 1, so y
    * is held in [epsilon, 1 − epsilon]. At x = 4/3 both roots meet at y = 1/3, which is why larger
    * x snaps to (4/3, 1/3) less epsilon. For x below 0 the root is NaN, every comparison fails and
    * the point is left unchanged.
    */
   static void clampToTriangle(float[] point, int key) {
      try {
         if(CurveMath.epsilon + point[0] < 1.3333334F) {
            float shifted = point[0] - 2.0F;
            float offset = point[0] - 1.0F;
            float root = (float)Math.sqrt(shifted * shifted - offset * 4.0F * offset);
            float upper = 0.5F * (-shifted + root);
            if(CurveMath.epsilon + point[1] > upper) {
               point[1] = upper - CurveMath.epsilon;
            } else {
               float lower = 0.5F * (-shifted - root);
               if(point[1] < CurveMath.epsilon + lower) {
                  point[1] = CurveMath.epsilon + lower;
               }
            }
         } else {
            point[0] = 1.3333334F - CurveMath.epsilon;
            point[1] = 0.33333334F - CurveMath.epsilon;
         }

      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "fw.ao(" + ')');
      }
   }
}
