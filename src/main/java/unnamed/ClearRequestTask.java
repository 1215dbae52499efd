/*
 * Releases a batch of music tracks. For each listed track still in MidiManager.activeTracks, it
 * lowers the manager's pending count and shuts the manager down when that count is zero. It then
 * notifies ChannelReleaser with the track's archive and group ids and drops the track from
 * activeTracks. handleKey, tick and step all run this pass, and handleKey adds guard-byte checks
 * and ExceptionWrapper wrapping. hasPendingRequests only reports whether
 * MidiManager.selectedTracks is non-empty.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class ClearRequestTask extends Task {
   static int instanceCount;
   public static final int TASK_KIND = 51;
   /**
    * The caller's list itself, stored by reference; this class only iterates it, and all removals
    * go to MidiManager.activeTracks.
    */
   ArrayList tasks;

   /**
    * A guard of 82 thrown at the list-level checks escapes to the outer catch and is wrapped. The
    * same throw inside the per-track try is caught there, logged, clears activeTracks and returns
    * true.
    */
   @Override
   public boolean handleKey(byte guard) {
      try {
         if (this.tasks.isEmpty()) {
            if (guard == 82) {
               throw new IllegalStateException();
            }

            return true;
         }

         Iterator iterator = this.tasks.iterator();

         while(iterator.hasNext()) {
            if (guard == 82) {
               throw new IllegalStateException();
            }

            MusicTrack track = (MusicTrack)iterator.next();

            try {
               // Tracks no longer active are skipped. A track listed twice is therefore handled
               // only on its first visit, because that visit removes it.
               if (MidiManager.activeTracks.contains(track)) {
                  // A null entry gets here only if activeTracks itself holds null; it is removed
                  // without touching any manager.
                  if (track == null) {
                     if (guard == 82) {
                        throw new IllegalStateException();
                     }

                     MidiManager.activeTracks.remove(track);
                     continue;
                  }

                  if (-1954247103 * track.manager.pendingCount > 0) {
                     if (guard == 82) {
                        throw new IllegalStateException();
                     }

                     track.manager.pendingCount -= 1893892545;
                  }

                  // Checked after the decrement. A manager whose decoded count is still positive
                  // keeps running. One that reached zero, or was already zero, is stopped, then
                  // released, then set to volume 0.
                  if (track.manager.pendingCount * -1954247103 == 0) {
                     if (guard == 82) {
                        throw new IllegalStateException();
                     }

                     track.manager.stop(-1159240308);
                     track.manager.releaseResources(-2062263070);
                     track.manager.setVolume(0, -609849320);
                  }

                  // Listeners are notified and the track is removed whether or not its manager was
                  // shut down.
                  ChannelReleaser.notifyListeners(569126653 * track.archiveId, track.groupId * 1075562881, -2071411876);
                  MidiManager.activeTracks.remove(track);
               }
            } catch (Exception e) {
               ErrorLogger.logCrash((String)null, e, 1581744405);
               this.logError(e.getMessage(), -1461848317);
               MidiManager.activeTracks.clear();
               return true;
            }
         }

         return true;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "rc.ab(" + ')');
      }
   }

   /**
    * Returns true exactly when MidiManager.selectedTracks is non-empty; it reads no state of any
    * task.
    */
   public static boolean hasPendingRequests(int guard) {
      try {
         boolean pending;
         if (!MidiManager.selectedTracks.isEmpty()) {
            // Throws only when the set is non-empty and guard equals this value; the outer catch
            // wraps the exception.
            if (guard == -353364195) {
               throw new IllegalStateException();
            }

            pending = true;
         } else {
            pending = false;
         }

         return pending;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "rc.au(" + ')');
      }
   }

   /**
    * Same pass as handleKey without guard checks or the outer wrapper. A list entry that is not a
    * MusicTrack fails its cast outside the per-track catch, so the ClassCastException propagates.
    */
   @Override
   public boolean tick() {
      if (this.tasks.isEmpty()) {
         return true;
      } else {
         Iterator iterator = this.tasks.iterator();

         while(iterator.hasNext()) {
            MusicTrack track = (MusicTrack)iterator.next();

            try {
               if (MidiManager.activeTracks.contains(track)) {
                  if (track == null) {
                     MidiManager.activeTracks.remove(track);
                     continue;
                  }

                  if (-1954247103 * track.manager.pendingCount > 0) {
                     track.manager.pendingCount -= 1893892545;
                  }

                  if (track.manager.pendingCount * -1954247103 == 0) {
                     track.manager.stop(-1159240308);
                     track.manager.releaseResources(1544651866);
                     track.manager.setVolume(0, -71542788);
                  }

                  ChannelReleaser.notifyListeners(569126653 * track.archiveId, track.groupId * 1075562881, -1964131578);
                  MidiManager.activeTracks.remove(track);
               }
            } catch (Exception e) {
               ErrorLogger.logCrash((String)null, e, 2032527753);
               this.logError(e.getMessage(), -1522474726);
               MidiManager.activeTracks.clear();
               return true;
            }
         }

         return true;
      }
   }

   public ClearRequestTask(Task parent, ArrayList tasks) {
      super(parent);
      this.name = "ClearRequestTask";
      this.tasks = tasks;
   }

   /**
    * Same pass and same failure handling as tick.
    */
   @Override
   public boolean step() {
      if (this.tasks.isEmpty()) {
         return true;
      } else {
         Iterator iterator = this.tasks.iterator();

         while(iterator.hasNext()) {
            MusicTrack track = (MusicTrack)iterator.next();

            try {
               if (MidiManager.activeTracks.contains(track)) {
                  if (track == null) {
                     MidiManager.activeTracks.remove(track);
                     continue;
                  }

                  if (-1954247103 * track.manager.pendingCount > 0) {
                     track.manager.pendingCount -= 1893892545;
                  }

                  if (track.manager.pendingCount * -1954247103 == 0) {
                     track.manager.stop(-1159240308);
                     track.manager.releaseResources(-1813896117);
                     track.manager.setVolume(0, 928876531);
                  }

                  ChannelReleaser.notifyListeners(569126653 * track.archiveId, track.groupId * 1075562881, -2105808964);
                  MidiManager.activeTracks.remove(track);
               }
            } catch (Exception e) {
               ErrorLogger.logCrash((String)null, e, -630709563);
               this.logError(e.getMessage(), -256407732);
               MidiManager.activeTracks.clear();
               return true;
            }
         }

         return true;
      }
   }
}
