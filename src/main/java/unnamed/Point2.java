/*
 * Holds a pair of ints stored through multiplying constants, with helpers for choosing a cursor
 * state, easing three shared camera values toward targets, and listing priorities. The constructor
 * scales x and y as it stores them. The three Indexed getters all read y back through one factor.
 * selectVariant and smoothCamera only touch static fields on other classes; smoothCamera reads and
 * writes CacheHolder.keyIndex, StreamOp.sequenceCount and TimeUtil.lastTick in place. Each method
 * that catches RuntimeException rethrows it through ExceptionWrapper.wrap with a short tag string.
 */
package unnamed;

public class Point2 implements Indexed {
   static final int VALUE_4 = 4;
   /**
    * Built from (0, 0), so both stored fields are 0 whatever the constructor's factors are;
    * values() returns an array holding only this instance.
    */
   static final Point2 ZERO = new Point2(0, 0);
   final int x;
   final int y;
   static final byte VALUE_0 = 0;
   static final int VALUE_20 = 20;

   public static Point2[] values() {
      return new Point2[]{ZERO};
   }

   /**
    * Each coordinate is multiplied by its own constant, and int overflow wraps silently; the
    * getters read y through 1994086901, so changing a factor here means changing the readers too.
    */
   Point2(int x, int y) {
      this.x = -1429748121 * x;
      this.y = -639514019 * y;
   }

   @Override
   public int getSlotValue(int guard) {
      try {
         return this.y * 1994086901;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "aj.aw(" + ')');
      }
   }

   /**
    * Picks one of four static references: both flags true gives PathGrid.currentScene, first only
    * gives AudioConfig.cursorState, second only gives PoolableNode.sharedHandle, and neither gives
    * LoginPacketHolder.cursorState. A guard of 0 throws IllegalStateException on every path except
    * the neither case.
    */
   static CursorState selectVariant(boolean first, boolean second, byte guard) {
      try {
         CursorState state;
         if(first) {
            if(guard == 0) {
               throw new IllegalStateException();
            }

            if(second) {
               if(guard == 0) {
                  throw new IllegalStateException();
               }

               state = PathGrid.currentScene;
            } else {
               state = AudioConfig.cursorState;
            }
         } else if(second) {
            if(guard == 0) {
               throw new IllegalStateException();
            }

            state = PoolableNode.sharedHandle;
         } else {
            state = LoginPacketHolder.cursorState;
         }

         return state;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "aj.at(" + ')');
      }
   }

   @Override
   public int getId() {
      return this.y * 1994086901;
   }

   @Override
   public int getCount() {
      return this.y * 1994086901;
   }

   /**
    * Eases three shared values toward targetX, targetY and targetZ, one axis after another. Each
    * value is read through its own factor and written through another. When below the target it
    * grows by scaleSpeed*distance/1000 + baseSpeed, using integer division and working values;
    * when above, it shrinks by the same formula. A step that passes the target is clamped to it. A
    * guard at or below -1519208104 makes some checks throw and others return, so any axis after
    * that point keeps its old value.
    */
   static final void smoothCamera(int targetX, int targetY, int targetZ, int guard) {
      try {
         if(-1250849613 * CacheHolder.keyIndex < targetX) {
            if(guard <= -1519208104) {
               throw new IllegalStateException();
            }

            // Example with working values current 100, target 300, scaleSpeed 500 and baseSpeed 2:
            // step = 500*200/1000 + 2 = 102, so the value becomes 202. The next call gives
            // 500*98/1000 + 2 = 51, reaching 253. baseSpeed keeps the step from shrinking to 0
            // near the target.
            CacheHolder.keyIndex += (-1354235269 * (GameAssets.scaleSpeed * -2147020221 * (targetX - CacheHolder.keyIndex * -1250849613) / 1000 + ClientConfig.baseSpeed * -2101020919));
            if(CacheHolder.keyIndex * -1250849613 > targetX) {
               if(guard <= -1519208104) {
                  throw new IllegalStateException();
               }

               // The clamp leaves the value exactly on the target, so the decreasing branch below
               // is skipped on this same call.
               CacheHolder.keyIndex = -1354235269 * targetX;
            }
         }

         if(CacheHolder.keyIndex * -1250849613 > targetX) {
            if(guard <= -1519208104) {
               throw new IllegalStateException();
            }

            CacheHolder.keyIndex -= (-1354235269 * ((CacheHolder.keyIndex * -1250849613 - targetX) * (-2147020221 * GameAssets.scaleSpeed) / 1000 + ClientConfig.baseSpeed * -2101020919));
            if(CacheHolder.keyIndex * -1250849613 < targetX) {
               if(guard <= -1519208104) {
                  throw new IllegalStateException();
               }

               CacheHolder.keyIndex = -1354235269 * targetX;
            }
         }

         // On the Y axis a failing guard returns instead of throwing, so Z is skipped as well.
         if(StreamOp.sequenceCount * -1611850441 < targetY) {
            if(guard <= -1519208104) {
               return;
            }

            StreamOp.sequenceCount += (-2147020221 * GameAssets.scaleSpeed * (targetY - StreamOp.sequenceCount * -1611850441) / 1000 + -2101020919 * ClientConfig.baseSpeed) * -935122809;
            if(StreamOp.sequenceCount * -1611850441 > targetY) {
               if(guard <= -1519208104) {
                  return;
               }

               StreamOp.sequenceCount = -935122809 * targetY;
            }
         }

         if(-1611850441 * StreamOp.sequenceCount > targetY) {
            if(guard <= -1519208104) {
               throw new IllegalStateException();
            }

            StreamOp.sequenceCount -= (-2101020919 * ClientConfig.baseSpeed + GameAssets.scaleSpeed * -2147020221 * (-1611850441 * StreamOp.sequenceCount - targetY) / 1000) * -935122809;
            if(-1611850441 * StreamOp.sequenceCount < targetY) {
               if(guard <= -1519208104) {
                  throw new IllegalStateException();
               }

               StreamOp.sequenceCount = -935122809 * targetY;
            }
         }

         // On the Z axis the first step runs with no guard check; only the clamp that follows is
         // guarded.
         if(TimeUtil.lastTick * 512496917 < targetZ) {
            TimeUtil.lastTick += (-2101020919 * ClientConfig.baseSpeed + (targetZ - 512496917 * TimeUtil.lastTick) * (-2147020221 * GameAssets.scaleSpeed) / 1000) * -361393603;
            if(512496917 * TimeUtil.lastTick > targetZ) {
               if(guard <= -1519208104) {
                  return;
               }

               TimeUtil.lastTick = -361393603 * targetZ;
            }
         }

         if(512496917 * TimeUtil.lastTick > targetZ) {
            if(guard <= -1519208104) {
               throw new IllegalStateException();
            }

            TimeUtil.lastTick -= (ClientConfig.baseSpeed * -2101020919 + GameAssets.scaleSpeed * -2147020221 * (512496917 * TimeUtil.lastTick - targetZ) / 1000) * -361393603;
            if(512496917 * TimeUtil.lastTick < targetZ) {
               if(guard <= -1519208104) {
                  return;
               }

               TimeUtil.lastTick = -361393603 * targetZ;
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "aj.ip(" + ')');
      }
   }

   /**
    * Always builds a fresh four-element array in this fixed order, so callers may change it
    * without affecting later calls.
    */
   public static Priority[] getAll(int guard) {
      try {
         return new Priority[]{Priority.MEDIUM, Priority.HIGH, Priority.LOW, Priority.UNKNOWN};
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "aj.ab(" + ')');
      }
   }
}
