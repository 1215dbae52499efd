/*
 * Holds state constants and shared slot fields. It rebuilds ScriptStack2's four-entry kinds and
 * variants arrays so that a chosen slot comes first, then sorts them together with
 * AnimThreadFactory.pool.
 */
package unnamed;

public class SlotTableUtil {
   public static final int STATE_IDLE = 0;

   public static final int STATE_ACTIVE = 1;

   static int[] slotIds;

   public static final int STATE_PENDING = 2;

   public static final int STATE_CLOSED = 4;

   static int pendingCount;

   static final int MAX_SLOTS = 9;

   static boolean isLocked;

   // Puts the given slot first and keeps the other slots in their order, then re-sorts the entries.
   static void removeSlot(int slot, int value, int check) {
      try {
         // Builds new four-element arrays instead of editing in place. Existing entries equal to
         // slot are skipped, so the slot appears only once, at position 0.
         int[] slots = new int[4];
         int[] values = new int[4];
         slots[0] = slot;
         values[0] = value;
         int count = 1;

         for(int index = 0; index < 4; ++index) {
            if (check <= 2085881489) {
               throw new IllegalStateException();
            }

            if (slot != ScriptStack2.kinds[index]) {
               if (check <= 2085881489) {
                  return;
               }

               slots[count] = ScriptStack2.kinds[index];
               values[count] = ScriptStack2.variants[index];
               ++count;
            }
         }

         // The rebuilt arrays replace the shared fields before sorting, so the sorter reorders the
         // new arrays.
         ScriptStack2.kinds = slots;
         ScriptStack2.variants = values;
         PairCodec.sorter(AnimThreadFactory.pool, 0, AnimThreadFactory.pool.length - 1, ScriptStack2.kinds, ScriptStack2.variants, 814125593);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "os.aw(" + ')');
      }
   }

   SlotTableUtil() throws Throwable {
      throw new Error();
   }
}
