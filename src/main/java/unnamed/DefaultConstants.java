/*
 * Holds three int constants and cannot be instantiated, since its constructor throws Error.
 */
package unnamed;

public class DefaultConstants {
   static final int DEFAULT_30 = 30;
   static final int DEFAULT_9 = 9;
   public static final int DEFAULT_0 = 0;

   DefaultConstants() throws Throwable {
      throw new Error();
   }
}
