/*
 * Abstract base for route strategies that hold two coordinate pairs and leave four step tests to
 * subclasses. Static helpers choose a value from the active view, clear a shared cache, and
 * produce Vector3 copies, reusing pooled instances when any remain.
 */
package unnamed;

import net.runelite.rs.api.RSRouteStrategy;

public abstract class RouteStrategyBase implements RSRouteStrategy {
   static final int MAX_STEPS = 106;
   public int x1;
   public int y1;
   public int x2;
   public int y2;
   static int lastIndex;

   protected abstract boolean tryStepA(int x, int y, int size, PathNode node);

   protected abstract boolean tryStepB(int x, int y, int size, PathNode node, byte check);

   /**
    * Returns player.plane when the active view equals index, and entity.updateCycle when there is
    * no active view (-1). Otherwise it reads the active view's entity and acts only if that
    * entity's scene id matches its update cycle. In that case it returns readVarInt for index -1,
    * or entity.updateCycle for any other index; if the ids differ, the result stays -1. Every
    * taken branch throws unless check exceeds -1031921576.
    */
   static int resolveIndex(int index, WorldEntity entity, SceneData player, int check) {
      try {
         int result = -1;
         if (1751453837 * InterfaceManager.activeViewId == index) {
            if (check > -1031921576) {
               result = player.plane * 1779737937;
            } else {
               throw new IllegalStateException();
            }
         } else if (-1 == 1751453837 * InterfaceManager.activeViewId) {
            if (check > -1031921576) {
               result = -1363904165 * entity.updateCycle;
            } else {
               throw new IllegalStateException();
            }
         } else {
            WorldEntity selected = GameState.entityTable.entities[InterfaceManager.activeViewId * 1751453837];
            if (selected.scene.id * 1779737937 == -1363904165 * selected.updateCycle) {
               if (check > -1031921576) {
                  if (-1 == index) {
                     if (check > -1031921576) {
                        result = GameState.entityTable.entities[InterfaceManager.activeViewId * 1751453837].readVarInt((byte)38);
                     } else {
                        throw new IllegalStateException();
                     }
                  } else {
                     result = entity.updateCycle * -1363904165;
                  }
               } else {
                  throw new IllegalStateException();
               }
            }
         }

         return result;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kz.me(" + ')');
      }
   }

   protected abstract boolean tryStepC(int x, int y, int size, PathNode node);

   protected abstract boolean tryStepD(int x, int y, int size, PathNode node);

   public static void flushRoutes(byte check) {
      try {
         PlayerActions.cache.clear();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kz.ab(" + ')');
      }
   }

   public static Vector3 obtainPooled(Vector3 source, int check) {
      try {
         // Holding the pool's lock keeps two callers from taking the same pooled instance.
         synchronized(Vector3.pool) {
            // With an empty pool a fresh copy is allocated; otherwise the top entry is popped and
            // overwritten with source.
            if (0 == Vector3.poolCount * 1022055261) {
               return new Vector3(source);
            } else {
               Vector3.pool[(Vector3.poolCount -= -2083350283) * 1022055261].copyFrom(source, (short)454);
               return Vector3.pool[Vector3.poolCount * 1022055261];
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kz.ae(" + ')');
      }
   }

   protected RouteStrategyBase() {
   }

   static Vector3 copy(Vector3 source, int dummy) {
      return Vector3.obtainCopyAlt(source);
   }
}
