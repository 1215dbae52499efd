/*
 * Walks each scene in client.clientPlayers and passes every non-null renderable named by its npc
 * index table to RenderableUpdater.updateRenderable, together with the renderable's definition
 * size. The static fields hold a worker thread and an archive, and the class cannot be
 * instantiated.
 */
package unnamed;

import java.util.Iterator;

public class SceneRefresher {
   static final int DEFAULT_FLAG_SEVEN = 7;

   static Thread workerThread;

   public static final int BUFFER_SIZE_64 = 64;

   public static final int BUFFER_SIZE_128 = 128;

   static Archive callback;

   static {
      Math.sqrt(8192.0D);
   }

   static final void refreshEntities(int check) {
      try {
         Iterator iterator = client.clientPlayers.iterator();

         while(iterator.hasNext()) {
            if (check >= 689856476) {
               throw new IllegalStateException();
            }

            SceneData scene = (SceneData)iterator.next();

            // Positions below the scaled npcCount in npcIndices give slots in npcs. Empty slots
            // hold null and are skipped.
            for(int index = 0; index < 1031812205 * scene.npcCount; ++index) {
               if (check >= 689856476) {
                  throw new IllegalStateException();
               }

               int slot = scene.npcIndices[index];
               Renderable renderable = scene.npcs[slot];
               if (renderable != null) {
                  RenderableUpdater.updateRenderable(scene, renderable, -658711519 * renderable.definition.size, (byte) 71);
               }
            }
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "oy.il(" + ')');
      }
   }

   SceneRefresher() throws Throwable {
      throw new Error();
   }
}
