/*
 * Orders ScheduledItem objects by sortKey, ascending, and keeps a reference to the Scheduler it
 * was built with. Each Object-based compare variant casts both arguments and calls the
 * three-argument compare. Static helpers clear three shared caches in Caches and map an int to its
 * fraction of a range.
 */
package unnamed;

import java.util.Comparator;

class SortKeyComparator implements Comparator {
   final Scheduler owner;
   static final int CODE = 4;

   @Override
   public int compare(Object first, Object second) {
      try {
         // Check 6 never matches the throwing value 16, so this returns -1, 0 or 1. Arguments of
         // other types fail the cast and are rethrown by ErrorReporter.
         return this.compare((ScheduledItem)first, (ScheduledItem)second, (byte)6);
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, "rj.compare(" + ')');
      }
   }

   public int compareItems(Object first, Object second) {
      return this.compare((ScheduledItem)first, (ScheduledItem)second, (byte)20);
   }

   public int compareEntries(Object first, Object second) {
      return this.compare((ScheduledItem)first, (ScheduledItem)second, (byte)22);
   }

   @Override
   public boolean equals(Object other) {
      try {
         // This is Object's identity test, so two comparators are equal only if they are the same
         // instance.
         return super.equals(other);
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, "rj.equals(" + ')');
      }
   }

   public boolean isSame(Object other) {
      return super.equals(other);
   }

   SortKeyComparator(Scheduler owner) {
      this.owner = owner;
   }

   public boolean isSameAs(Object other) {
      return super.equals(other);
   }

   public static void resetAll(int unused) {
      clearCaches(unused);
   }

   public static void clearCaches(int unused) {
      try {
         // Clears the caches in this order. A runtime error in one skips the rest and is rethrown
         // wrapped.
         Caches.primary.clear();
         Caches.secondary.clear();
         Caches.tertiary.clear();
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, "rj.ax(" + ')');
      }
   }

   /**
    * Gives the same ordering as compare, without the check argument or error wrapping.
    */
   int compareSortKeys(ScheduledItem first, ScheduledItem second) {
      return 3323132709681120067L * first.sortKey > 3323132709681120067L * second.sortKey ? 1 : (first.sortKey * 3323132709681120067L < 3323132709681120067L * second.sortKey ? -1 : 0);
   }

   // Position of value between min and max as a fraction.
   static float normalize(int value, int min, int max, int unused) {
      // Example: value 15, min 10, max 30 gives 5/20 = 0.25. Values outside the range give results
      // below 0 or above 1. When max equals min the division is by float zero, which yields
      // infinity or NaN rather than an exception.
      try {
         return (float)(value - min) / (float)(max - min);
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, "rj.ae(" + ')');
      }
   }

   int compare(ScheduledItem first, ScheduledItem second, byte check) {
      try {
         // Both sortKeys are multiplied by the same 64-bit constant, and the products wrap on
         // overflow. Order follows the wrapped products, matching plain sortKey order only when
         // neither product overflows. A larger first key gives 1, so sorting is ascending.
         if (3323132709681120067L * first.sortKey > 3323132709681120067L * second.sortKey) {
            // A check of 16 throws IllegalStateException for unequal keys. Equal keys still return
            // 0.
            if (check == 16) {
               throw new IllegalStateException();
            } else {
               return 1;
            }
         } else if (first.sortKey * 3323132709681120067L < 3323132709681120067L * second.sortKey) {
            if (check == 16) {
               throw new IllegalStateException();
            } else {
               return -1;
            }
         } else {
            return 0;
         }
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, "rj.ab(" + ')');
      }
   }
}
