/*
 * Holds the version file name; its constructor always throws an Error, which the RuntimeException
 * catch lets through.
 */
package unnamed;

public class VersionFile {
   public static final String VERSION_FILE = "version.dat";

   VersionFile() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ul.<init>(" + ')');
      }
   }
}
