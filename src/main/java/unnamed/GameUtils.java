/*
 * Gathers static helpers: a message call, a position check that sets client.mapState, a 16.16
 * fixed-point blend, a file cache clear and a default point array. The constructor throws, so the
 * class is never instantiated.
 */
package unnamed;

public class GameUtils extends LinkedDualNode {

   public static final int PORT = 82;
   static final int VERSION_OFFSET = 1076101432;
   public static EvictingHashTable cache = new EvictingHashTable(64);

   GameUtils() throws Throwable {
      throw new Error();
   }

   /**
    * Appends ChatStrings.suffix to the text and passes the result to RestQueryTask.showMessage.
    */
   static final void openUrl(String var0, int var1) {
      try {
         RestQueryTask.showMessage(var0 + ChatStrings.suffix, (byte)47);
      } catch (RuntimeException var3) {
         throw ExceptionWrapper.wrap(var3, "hq.ak(" + ')');
      }
   }

   /**
    * Resets mapState first, so it ends up set only when the position falls in the first or second
    * box. When var0 is 129, the first comparison that passes throws or returns, which leaves
    * mapState at 0.
    */
   static final void updateRegionState(short var0) {
      try {
         client.mapState = 0;
         // Shifting the loader position right by 7 divides it by 128 before it is added to the
         // local player's scene base; a loader x of 640 adds 5.
         int var1 = (RestRequest.loader.x * -2138138423 >> 7) + -369730497 * GameAssets.localPlayer.sceneX;
         int var2 = (-1494548179 * RestRequest.loader.y >> 7) + GameAssets.localPlayer.sceneY * 94507959;
         // First box, inclusive: x 3053-3156, y 3056-3136.
         if(var1 >= 3053) {
            if(var0 == 129) {
               throw new IllegalStateException();
            }

            if(var1 <= 3156) {
               if(var0 == 129) {
                  throw new IllegalStateException();
               }

               if(var2 >= 3056) {
                  if(var0 == 129) {
                     throw new IllegalStateException();
                  }

                  if(var2 <= 3136) {
                     if(var0 == 129) {
                        throw new IllegalStateException();
                     }

                     client.mapState = -252026547;
                  }
               }
            }
         }

         // Second box, checked independently with the same inclusive bounds: x 3072-3118, y
         // 9492-9535. It stores the same value as the first box.
         if(var1 >= 3072) {
            if(var0 == 129) {
               return;
            }

            if(var1 <= 3118) {
               if(var0 == 129) {
                  return;
               }

               if(var2 >= 9492) {
                  if(var0 == 129) {
                     throw new IllegalStateException();
                  }

                  if(var2 <= 9535) {
                     if(var0 == 129) {
                        throw new IllegalStateException();
                     }

                     client.mapState = -252026547;
                  }
               }
            }
         }

         // When mapState reads as 1, positions in x 3139-3199, y 3008-3062 are reset to 0, which
         // carves that area back out.
         if(1 == client.mapState * -1826635899) {
            if(var0 == 129) {
               return;
            }

            if(var1 >= 3139) {
               if(var0 == 129) {
                  throw new IllegalStateException();
               }

               if(var1 <= 3199) {
                  if(var0 == 129) {
                     throw new IllegalStateException();
                  }

                  if(var2 >= 3008) {
                     if(var0 == 129) {
                        throw new IllegalStateException();
                     }

                     if(var2 <= 3062) {
                        if(var0 == 129) {
                           throw new IllegalStateException();
                        }

                        client.mapState = 0;
                     }
                  }
               }
            }
         }

      } catch (RuntimeException var3) {
         throw ExceptionWrapper.wrap(var3, "hq.jn(" + ')');
      }
   }

   /**
    * Computes (var3 × var1 + var0 × var2) >> 16. With var1 = var2 = 32768, var3 = 20 and var0 =
    * 10, that is (655360 + 327680) >> 16 = 15. The products are int, so large operands overflow
    * before the shift.
    */
   static final int mixFixed(int var0, int var1, int var2, int var3, short var4) {
      try {
         return var3 * var1 + var0 * var2 >> 16;
      } catch (RuntimeException var6) {
         throw ExceptionWrapper.wrap(var6, "hq.ae(" + ')');
      }
   }

   static void clearAll(int var0) {
      clearCache(var0);
   }

   /**
    * Ignores its argument and empties CacheFileStore.fileCache; clearAll reaches the same call.
    */
   public static void clearCache(int var0) {
      try {
         CacheFileStore.fileCache.clear();
      } catch (RuntimeException var2) {
         throw ExceptionWrapper.wrap(var2, "hq.aw(" + ')');
      }
   }

   /**
    * Builds a new one-element array holding Point2.ZERO on each call, so changing the array does
    * not affect other callers.
    */
   public static Point2[] getDefaults(byte var0) {
      try {
         return new Point2[]{Point2.ZERO};
      } catch (RuntimeException var2) {
         throw ExceptionWrapper.wrap(var2, "hq.ab(" + ')');
      }
   }
}
