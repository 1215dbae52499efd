/*
 * The constructor always throws an Error, which escapes the RuntimeException handler unwrapped.
 */
package unnamed;

public class ThrowingStub {

   static final int MAX_BUFFER_SIZE = 32768;


   ThrowingStub() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "nf.<init>(" + ')');
      }
   }
}
