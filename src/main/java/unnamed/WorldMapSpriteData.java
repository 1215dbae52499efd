/*
 * Holds a 64 by 64 block of packed int pixels, addressed as x plus 64 times y, and a static
 * routine that resets sprite and music playback state. That routine clears the selected and
 * pending lists. Then it either flushes pending work at once or queues a fade-in delay, a fade-out
 * and a clear request for a snapshot of the active tracks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import net.runelite.rs.api.RSWorldMapSprite;

public final class WorldMapSpriteData implements RSWorldMapSprite {

   public static final int TILE_COUNT = 38;
   // 64x64 pixels, row-major
   final int[] pixels;

   /**
    * Keeps the given array itself, not a copy. Reads reach index 4095, so a shorter array makes
    * them throw.
    */
   WorldMapSpriteData(int[] pixels) {
      this.pixels = pixels;
   }

   WorldMapSpriteData() {
      this.pixels = new int[4096];
   }

   /**
    * Tasks are queued in order: the delay, then the fade-out, then the clear request. The clear
    * request gets a new list, so later changes to activeTracks do not alter what it clears. With x
    * and y both zero, it flushes instead of queueing.
    */
   public static void rebuildMapSprites(int x, int y, int guard) {
      try {
         SpriteLoader.setupSprites(x, y, 0, 0, (byte)60);
         MidiManager.selectedTracks.clear();
         MidiManager.pendingOps.clear();
         if(!MidiManager.activeTracks.isEmpty()) {
            if(guard != -1218883081) {
               throw new IllegalStateException();
            }

            if(x == 0) {
               if(guard != -1218883081) {
                  throw new IllegalStateException();
               }

               if(0 == y) {
                  SlotWriter.flushPending((byte)0);
                  return;
               }

               if(guard != -1218883081) {
                  throw new IllegalStateException();
               }
            }

            MidiManager.pendingOps.add(new DelayFadeTask(null, -2011211629 * MidiManager.fadeIn));
            MidiManager.pendingOps.add(new FadeOutTask(null, 0, false, -1829845027 * MidiManager.fadeOut));
            ArrayList tracks = new ArrayList();
            Iterator iterator = MidiManager.activeTracks.iterator();

            while(iterator.hasNext()) {
               if(guard != -1218883081) {
                  throw new IllegalStateException();
               }

               MusicTrack track = (MusicTrack)iterator.next();
               tracks.add(track);
            }

            MidiManager.pendingOps.add(new ClearRequestTask(null, tracks));
            return;
         } else {
            SlotWriter.flushPending((byte)0);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "lw.ac(" + ')');
      }
   }

   final int getPixelChecked(int x, int y, short guard) {
      try {
         // Row-major lookup, so (3, 2) reads index 3 + 128 = 131. An x of 64 or more spills into
         // the next row. An index past the end throws, and the exception is rethrown wrapped.
         return this.pixels[x + 64 * y];
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "lw.ab(" + ')');
      }
   }

   /**
    * The guard argument is ignored, and the call just forwards to getPixel.
    */
   final int getColor(int x, int y, short guard) {
      return this.getPixel(x, y);
   }

   final int getPixel(int x, int y) {
      return this.pixels[x + 64 * y];
   }
}
