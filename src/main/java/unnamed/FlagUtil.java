/*
 * Tests whether an int of flags has any bit of a LogoFlags mask set; the class holds only static
 * use because its constructor always throws an Error, which the RuntimeException catch does not
 * intercept.
 */
package unnamed;

public abstract class FlagUtil {
   public static final int FLAG_MASK = 65536;

   FlagUtil() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "vl.<init>(" + ')');
      }
   }

   public static boolean hasFlag(int flags, LogoFlags flag) {
      return (flags & flag.getMask(620877106)) != 0;
   }
}
