/*
 * Holds small int constants and two static helpers that return the ZoneSize values. The
 * constructor prevents instances.
 */
package unnamed;

public class Constants2 {
   public static final int THREE = 3;
   public static final int FOUR = 4;
   public static final int FIVE = 5;
   public static final int SIX = 6;
   public static final int SEVEN = 7;
   public static final int TEN = 10;
   public static final int SEVENTEEN = 17;

   static ZoneSize[] allSizes(int unused) {
      try {
         // Builds a new array on each call, with the seven ZoneSize constants in this fixed order.
         return new ZoneSize[]{ZoneSize.FIRST, ZoneSize.SECOND, ZoneSize.THIRD, ZoneSize.FOURTH, ZoneSize.FIFTH, ZoneSize.SIXTH, ZoneSize.SEVENTH};
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, "rd.ab(" + ')');
      }
   }

   /**
    * The constructor always throws Error, so no instance can be created.
    */
   Constants2() throws Throwable {
      throw new Error();
   }

   /**
    * Delegates to ZoneSize.getAllSizes instead of listing the sizes here.
    */
   static ZoneSize[] ChannelTypes(int unused) {
      return ZoneSize.getAllSizes();
   }
}
