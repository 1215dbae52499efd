/*
 * Pairs a value with a key and two long ordering fields. Equality and hashing use key only, so
 * items with equal keys are equal whatever their priority. Natural ordering through compareTo uses
 * priority, while SortKeyComparator orders by sortKey. All the comparison helpers here funnel into
 * compare.
 */
package unnamed;

public final class ScheduledItem implements Comparable {
   Object key;
   /**
    * Ordering field read by SortKeyComparator, not by this class's own comparisons.
    */
   long sortKey;
   Object value;
   /**
    * Ordering field used by compareTo. The constructor leaves both this and sortKey at 0.
    */
   long priority;
   static final int CODE = 26;
   static final String PLAY_PATH = "public/v1/games/" + "YOUR_GAME_ID" + "/play";

   /**
    * Both priorities are multiplied by the same 64-bit constant before comparing. The products
    * wrap on overflow, so the sign returned follows the wrapped products and matches plain
    * priority order only while neither product overflows.
    */
   int comparePriority(ScheduledItem other) {
      return this.priority * 8352754032266256715L < 8352754032266256715L * other.priority ? -1 : (this.priority * 8352754032266256715L > 8352754032266256715L * other.priority ? 1 : 0);
   }

   int compare(ScheduledItem other, int check) {
      try {
         if (this.priority * 8352754032266256715L < 8352754032266256715L * other.priority) {
            // A check of 1458615833 turns an unequal result into an IllegalStateException. Equal
            // priorities still return 0.
            if (check == 1458615833) {
               throw new IllegalStateException();
            } else {
               return -1;
            }
         } else if (this.priority * 8352754032266256715L > 8352754032266256715L * other.priority) {
            if (check == 1458615833) {
               throw new IllegalStateException();
            } else {
               return 1;
            }
         } else {
            return 0;
         }
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, "rh.ab(" + ')');
      }
   }

   @Override
   public boolean equals(Object other) {
      try {
         // An argument that is not a ScheduledItem throws IllegalArgumentException, and a null key
         // throws NullPointerException. The catch rethrows both through ErrorReporter.
         if (other instanceof ScheduledItem) {
            return this.key.equals(((ScheduledItem)other).key);
         } else {
            throw new IllegalArgumentException();
         }
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, "rh.equals(" + ')');
      }
   }

   ScheduledItem(Object value, Object key) {
      this.value = value;
      this.key = key;
   }

   public boolean matches(Object other) {
      if (other instanceof ScheduledItem) {
         return this.key.equals(((ScheduledItem)other).key);
      } else {
         throw new IllegalArgumentException();
      }
   }

   public boolean sameKey(Object other) {
      if (other instanceof ScheduledItem) {
         return this.key.equals(((ScheduledItem)other).key);
      } else {
         throw new IllegalArgumentException();
      }
   }

   int comparePriorityTo(ScheduledItem other) {
      return this.priority * 8352754032266256715L < 8352754032266256715L * other.priority ? -1 : (this.priority * 8352754032266256715L > 8352754032266256715L * other.priority ? 1 : 0);
   }

   public int keyHash() {
      return this.key.hashCode();
   }

   @Override
   public int hashCode() {
      try {
         // The hash comes from key alone, matching equals, so equal items hash alike.
         return this.key.hashCode();
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, "rh.hashCode(" + ')');
      }
   }

   public int compareWith(Object other) {
      return this.compare((ScheduledItem)other, -1211141077);
   }

   public int hashKey() {
      return this.key.hashCode();
   }

   public int compareAgainst(Object other) {
      return this.compare((ScheduledItem)other, -259033556);
   }

   @Override
   public int compareTo(Object other) {
      try {
         // The check values passed by compareTo, compareWith and compareAgainst never match the
         // throwing one, so these return -1, 0 or 1. An argument of another type fails the cast.
         return this.compare((ScheduledItem)other, 518719793);
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, "rh.compareTo(" + ')');
      }
   }
}
