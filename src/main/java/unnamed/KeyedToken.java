/*
 * Pairs a final target object with an int key stored times a constant, and offers a static reset
 * of client cycle state.
 */
package unnamed;

public final class KeyedToken {
   int hashKey;
   final Object target;

   static final void resetState(int check) {
      try {
         client.resetCycle = client.cycle * -966285557;
         Matrix4.poolEnabled = true;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qv.or(" + ')');
      }
   }

   KeyedToken(Object target, int hashKey) {
      this.target = target;
      this.hashKey = 2119700205 * hashKey;
   }
}
