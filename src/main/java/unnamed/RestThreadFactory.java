/*
 * Creates the daemon threads that run REST requests and holds several unrelated static helpers.
 * The constructor fixes the thread group: the security manager's group if one is installed,
 * otherwise the creating thread's group. A shared counter starting at 1 numbers the thread names,
 * and it is an AtomicInteger so concurrent calls get distinct numbers. newThread, newRestThread
 * and spawnThread build identical threads. The statics load a music patch, project an actor's
 * extent to the screen, look up sprites, and interpolate actor movement between two cycles.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class RestThreadFactory implements ThreadFactory {
   static final int VALUE_33 = 33;
   /**
    * The first thread is named with suffix 1, the next with 2, and so on; the numbers are not
    * reused.
    */
   final AtomicInteger threadCounter;
   final SpriteKey outer;
   public static int publicValue;
   static ScriptContext2 cache;
   public static final int timeout = 43;
   final ThreadGroup threadGroup;
   static int cachedValue;
   static int lastValue;
   static int nextId;

   @Override
   public Thread newThread(Runnable runnable) {
      try {
         Thread thread = new Thread(this.threadGroup, runnable, this.outer.name + "-rest-request-" + this.threadCounter.getAndIncrement(), 0L);
         thread.setDaemon(true);
         thread.setPriority(5);
         return thread;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ak.newThread(" + ')');
      }
   }

   public Thread newRestThread(Runnable runnable) {
      Thread thread = new Thread(this.threadGroup, runnable, this.outer.name + "-rest-request-" + this.threadCounter.getAndIncrement(), 0L);
      thread.setDaemon(true);
      thread.setPriority(5);
      return thread;
   }

   public Thread spawnThread(Runnable runnable) {
      Thread thread = new Thread(this.threadGroup, runnable, this.outer.name + "-rest-request-" + this.threadCounter.getAndIncrement(), 0L);
      thread.setDaemon(true);
      thread.setPriority(5);
      return thread;
   }

   /**
    * Returns null when the archive has no data for fileId, unless guard is 1, in which case it
    * throws IllegalStateException.
    */
   static MusicPatch loadResponse(Archive archive, int fileId, byte guard) {
      try {
         byte[] data = archive.getFile(fileId, 152919261);
         if(data == null) {
            if(guard == 1) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            return new MusicPatch(data);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ak.ab(" + ')');
      }
   }

   /**
    * The group is captured once here, so threads made later join it even if they are created from
    * another thread.
    */
   RestThreadFactory(SpriteKey spriteKey) {
      this.outer = spriteKey;
      this.threadCounter = new AtomicInteger(1);
      SecurityManager securityManager = System.getSecurityManager();
      this.threadGroup = null != securityManager?securityManager.getThreadGroup():Thread.currentThread().getThreadGroup();
   }

   /**
    * Takes the actor's position and adds (size - 1) * 64 on each axis to get the far corner, then
    * passes the coordinate, that corner and dx to CameraProjection.projectToScreen.
    */
   static void drawHitbox(ClientPlayer clientPlayer, ActorHooks actorHooks, int dx, int dy) {
      try {
         CoordGrid coord = actorHooks.getCoord(clientPlayer, -624398398);
         int actorX = actorHooks.x * -2138138423;
         // The shift binds loosest, so this is (working size - 1) << 6; a size of 2 adds 64 and a
         // size of 1 adds nothing.
         int extentX = actorX + (-1018240139 * actorHooks.size - 1 << 6);
         int actorY = actorHooks.y * -1494548179;
         int extentY = actorY + (-1018240139 * actorHooks.size - 1 << 6);
         CameraProjection.projectToScreen(clientPlayer, 177892159 * coord.x, coord.y * -1098615431, extentX, extentY, dx, -1835272388);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ak.je(" + ')');
      }
   }

   static Sprite lookupRecord(int spriteId, int height, int archiveHint, byte guard) {
      try {
         return (Sprite)MapRegion.spriteCache.get(SpriteKey.createKey(spriteId, height, archiveHint, 1135588726));
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ak.aw(" + ')');
      }
   }

   /**
    * Decides whether to place the actor by linear interpolation between its start and end points
    * for the current game cycle. Afterwards it always resets movementStep and copies moveDirection
    * into orientation and currentRotation. A guard of 2009565481 returns or throws early at
    * several points.
    */
   static final void updateMovement(ActorHooks actorHooks, int guard) {
      try {
         byte interpolateFlag;
         // The flag is 0 only when the move has not reached its end cycle, an animation is set and
         // animationDelay is 0. In every other case it is 1, and the actor interpolates.
         if(-2073252979 * client.gameCycle != actorHooks.moveEndCycle * 2142171051) {
            if(guard == 2009565481) {
               return;
            }

            if(-1 != 1400873349 * actorHooks.animation) {
               if(0 == actorHooks.animationDelay * -103666323) {
                  interpolateFlag = 0;
               } else {
                  if(guard == 2009565481) {
                     throw new IllegalStateException();
                  }

                  interpolateFlag = 1;
               }
            } else {
               interpolateFlag = 1;
            }
         } else {
            interpolateFlag = 1;
         }

         boolean interpolate = 0 != interpolateFlag;
         if(!interpolate) {
            if(guard == 2009565481) {
               throw new IllegalStateException();
            }

            UiStateHolder animation = AnimationLoader.getAnimation(1400873349 * actorHooks.animation, -1651520514);
            if(null != animation) {
               if(guard == 2009565481) {
                  throw new IllegalStateException();
               }

               if(!animation.usesSkeleton((short)-22043)) {
                  // Without a skeleton, interpolation happens only once the current frame's cycle
                  // count would pass its length. A missing animation, or one that uses a skeleton,
                  // always interpolates.
                  if(800977685 * actorHooks.animationFrameCycle + 1 > animation.frameLengths[-1043355907 * actorHooks.animationFrame]) {
                     if(guard == 2009565481) {
                        return;
                     }

                     interpolate = true;
                  } else {
                     interpolate = false;
                  }
               } else {
                  if(guard == 2009565481) {
                     return;
                  }

                  interpolate = true;
               }
            } else {
               interpolate = true;
            }
         }

         if(interpolate) {
            if(guard == 2009565481) {
               throw new IllegalStateException();
            }

            // If the start and end cycles are equal, duration is 0 and the division below throws
            // ArithmeticException, which the catch wraps.
            int duration = 2142171051 * actorHooks.moveEndCycle - actorHooks.moveStartCycle * 1840770145;
            int elapsed = -2073252979 * client.gameCycle - actorHooks.moveStartCycle * 1840770145;
            int startX = -742859456 * actorHooks.size + actorHooks.startX * 1114747776;
            int startY = actorHooks.size * -742859456 + actorHooks.startY * -405358720;
            int endX = actorHooks.size * -742859456 + actorHooks.endX * -1198333312;
            int endY = actorHooks.size * -742859456 + actorHooks.endY * 2092582272;
            // Weighted average of the endpoints, where each endpoint includes a size-based term.
            // For example, start 0, end 128, duration 4 and elapsed 1 give (128*1 + 3*0)/4 = 32.
            actorHooks.x = (endX * elapsed + (duration - elapsed) * startX) / duration * 1064894841;
            actorHooks.y = (elapsed * endY + (duration - elapsed) * startY) / duration * -1889274203;
         }

         actorHooks.movementStep = 0;
         actorHooks.orientation = actorHooks.moveDirection * 693332521;
         actorHooks.currentRotation = actorHooks.orientation * 371080619;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ak.ia(" + ')');
      }
   }

   /**
    * Delegates to MapRegion.getSprite; the last parameter is not read.
    */
   static Sprite getCachedSprite(int regionX, int regionY, int zoom, byte dummy) {
      return MapRegion.getSprite(regionX, regionY, zoom);
   }
}
