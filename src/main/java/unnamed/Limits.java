/*
 * Holds two int limits, 5000 and 40000. The constructor always throws, so the class only carries
 * constants.
 */
package unnamed;

public class Limits {
   public static final int SHORT_LIMIT = 5000;
   public static final int LONG_LIMIT = 40000;

   Limits() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, "ri.<init>(" + ')');
      }
   }
}
