/*
 * Defines five fixed StatusCode instances for 0 to 4, each keeping its number multiplied by one
 * constant and returning it through the Indexed getters by multiplying with another.
 */
package unnamed;

public class StatusCode implements Indexed {

   static final StatusCode ONE = new StatusCode(1);

   final int value;

   static final StatusCode FOUR;

   public static final StatusCode THREE;

   public static final int MASK = 63;

   static final int MAX_SLOTS = 4;

   static final StatusCode TWO;

   static final StatusCode ZERO = new StatusCode(0);

   static Sprite[] caches;

   static {
      TWO = new StatusCode(2);
      THREE = new StatusCode(3);
      FOUR = new StatusCode(4);
   }


   @Override
   public int getSlotValue(int check) {
      try {
         return this.value * -1774613483;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "oe.aw(" + ')');
      }
   }

   /**
    * All three getters ignore any argument and return the same decoded number.
    */
   StatusCode(int value) {
      this.value = value * -1769479363;
   }

   @Override
   public int getId() {
      return this.value * -1774613483;
   }

   @Override
   public int getCount() {
      return this.value * -1774613483;
   }

}
