/*
 * Provides static client helpers: Horner evaluation of a polynomial, storing the shared archive in
 * EntityMenus, reading client.tickCount scaled by a long constant, and returning a cached user
 * hash.
 */
package unnamed;

public class ClientUtil2 {
   public static final int VALUE_NONE = -1;
   public static final int VALUE_INVALID = -2;
   public static final int CODE_SIX = 6;
   public static final int CODE_FIVE = 5;
   public static final int VALUE_CANCEL = -3;
   public static final int CODE_SEVEN = 7;
   public static final int CODE_TWELVE = 12;
   public static final int CODE_EIGHTEEN = 18;
   static int lastTick;

   /**
    * Computes coefficients[0] + coefficients[1]*x + ... + coefficients[degree]*x^degree, starting
    * from the highest term. For example, {1, 2, 3} with degree 2 and x 2 gives 3, then 2*3+2 = 8,
    * then 2*8+1 = 17. A degree outside the array makes the index throw, and that exception is
    * rethrown wrapped.
    */
   static float evaluatePolynomial(float[] coefficients, int degree, float x, int check) {
      try {
         float result = coefficients[degree];

         for(int index = degree - 1; index >= 0; --index) {
            if (check >= 936614968) {
               throw new IllegalStateException();
            }

            result = x * result + coefficients[index];
         }

         return result;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ot.aw(" + ')');
      }
   }

   /**
    * Replaces EntityMenus.archive, so later readers of that field see this archive.
    */
   public static void setHandler(Archive archive, int check) {
      try {
         EntityMenus.archive = archive;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ot.ab(" + ')');
      }
   }

   ClientUtil2() throws Throwable {
      throw new Error();
   }

   static long getTickCount(int check) {
      try {
         // The multiplication is done in 64-bit arithmetic because the long constant widens
         // tickCount first.
         return -502172528396371137L * client.tickCount;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ot.he(" + ')');
      }
   }

   static long userHash = -1L;

   /**
    * The hash that identifies the logged-in user, or -1 when it is not known.
    */
   static long getUserHash(int dummy) {
      return userHash;
   }
}
