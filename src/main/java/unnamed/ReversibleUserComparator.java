/*
 * Orders DrawingUtils objects for Comparator-based sorts, with a flag fixed at construction
 * choosing which side's compareWith is called. compare, compareDefault and compareReverse all go
 * through compareOriented. orderedCompare and compareFlipped make the same choice without the mode
 * check.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSUserComparator1;

public class ReversibleUserComparator implements Comparator, RSUserComparator1 {
   final boolean reversed;

   @Override
   public int compare(Object first, Object second) {
      try {
         // Both arguments must be DrawingUtils; any other type fails the cast, and the failure is
         // rethrown wrapped.
         return this.compareOriented((DrawingUtils)first, (DrawingUtils)second, (byte)96);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "vk.compare(" + ')');
      }
   }

   /**
    * When reversed, a.compareWith(b) is used, otherwise b.compareWith(a). On the reversed path a
    * mode of 3 or less throws, and the callers here pass 96, 41 and 11, all above 3.
    */
   int compareOriented(DrawingUtils a, DrawingUtils b, byte mode) {
      try {
         int result;
         if (this.reversed) {
            if (mode <= 3)
            {
               throw new IllegalStateException();
            }

            result = a.compareWith(b, -539940910);
         } else {
            result = b.compareWith(a, 1796208726);
         }

         return result;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "vk.ab(" + ')');
      }
   }

   public int compareDefault(Object first, Object second) {
      return this.compareOriented((DrawingUtils)first, (DrawingUtils)second, (byte)41);
   }

   @Override
   public boolean equals(Object obj) {
      try {
         return super.equals(obj);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "vk.equals(" + ')');
      }
   }

   public int compareReverse(Object first, Object second) {
      return this.compareOriented((DrawingUtils)first, (DrawingUtils)second, (byte)11);
   }

   int orderedCompare(DrawingUtils a, DrawingUtils b) {
      return this.reversed ? a.compareWith(b, 1718816769) : b.compareWith(a, -2126256368);
   }

   public boolean identityEquals(Object obj) {
      return super.equals(obj);
   }

   public boolean identityEqualsAlt(Object obj) {
      return super.equals(obj);
   }

   int compareFlipped(DrawingUtils a, DrawingUtils b) {
      return this.reversed ? a.compareWith(b, 2122942489) : b.compareWith(a, -1857146465);
   }

   public ReversibleUserComparator(boolean reversed) {
      this.reversed = reversed;
   }
}
