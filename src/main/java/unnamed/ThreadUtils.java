/*
 * Provides two static helpers: one removes a matching location node from a scene tile's list, the
 * other sleeps for a given number of milliseconds and ignores interrupts. The constructor throws,
 * so the class is never instantiated.
 */
package unnamed;

public class ThreadUtils extends LinkedDualNode {

   static final int MAX_PRIORITY = 1;
   public static EvictingHashTable cache = new EvictingHashTable(64);
   static int counter;

   ThreadUtils() throws Throwable {
      throw new Error();
   }

   /**
    * When the tile at scene.tiles[var0][var1][var2] has no deque, nothing happens, and no
    * notification is sent either. Otherwise only the first node whose id and quantity match is
    * unlinked. TileNotifier.sendMessage is called for the same indices after any clearing. A var5
    * of 14 or more throws once the loop body runs.
    */
   static void removeLocation(int var0, int var1, int var2, int var3, int var4, byte var5) {
      try {
         NodeDequeImpl var6 = ClanChannelDelta.scene.tiles[var0][var1][var2];
         if(var6 != null) {
            for(LocNode var7 = (LocNode)var6.peekFirst(); null != var7; var7 = (LocNode)var6.advanceNext()) {
               if(var5 >= 14) {
                  throw new IllegalStateException();
               }

               // Masking keeps bits 0-14, so a var3 of 0x8005 matches an id of 5.
               if((var3 & 32767) == var7.id * 1090320351) {
                  if(var5 >= 14) {
                     throw new IllegalStateException();
                  }

                  if(var7.quantity * -298618439 == var4) {
                     if(var5 >= 14) {
                        throw new IllegalStateException();
                     }

                     var7.unlinkAndDetach();
                     break;
                  }
               }
            }

            // The check runs after the loop, so a tile with no nodes left is set to null even if
            // nothing matched.
            if(var6.peekFirst() == null) {
               if(var5 >= 14) {
                  throw new IllegalStateException();
               }

               ClanChannelDelta.scene.tiles[var0][var1][var2] = null;
            }

            TileNotifier.sendMessage(var0, var1, var2, 296891499);
         }

      } catch (RuntimeException var8) {
         throw ExceptionWrapper.wrap(var8, "hp.ki(" + ')');
      }
   }

   /**
    * Zero or negative durations return at once. Each caught InterruptedException ends that sleep
    * early, and the thread's interrupt status is left cleared.
    */
   public static final void sleep(long var0) {
      try {
         if(var0 <= 0L) {
            return;
         }

         // Multiples of 10 are split into two sleeps, so 20 ms becomes 19 ms followed by 1 ms; any
         // other duration sleeps once.
         if(var0 % 10L == 0L) {
            long var2 = var0 - 1L;

            try {
               Thread.sleep(var2);
            } catch (InterruptedException var5) {
               ;
            }

            try {
               Thread.sleep(1L);
            } catch (InterruptedException var4) {
               ;
            }
         } else {
            try {
               Thread.sleep(var0);
            } catch (InterruptedException var6) {
               ;
            }
         }

      } catch (RuntimeException var7) {
         throw ExceptionWrapper.wrap(var7, "hp.ab(" + ')');
      }
   }
}
