/*
 * Fades one music track's volume down in steps. The constructor picks the track by index from
 * MidiManager.playQueue or activeTracks. Each call to step, tick or handleKey lowers the volume by
 * one step, sends the truncated value to the track's manager and returns false. The track's paused
 * flag is held true while fading and cleared when the fade ends with true.
 */
package unnamed;

public class FadeOutTask extends Task {
   static final String RANDOM_DATA_FILE = "random.dat";
   /**
    * Null when the index was negative or out of range; every fade method then returns true at
    * once.
    */
   MusicTrack entry = null;
   /**
    * Held in encoded form and read back through a multiplier in each fade method.
    */
   int delay = 0;

   @Override
   public boolean step() {
      if (this.entry != null && null != this.entry.manager) {
         this.entry.paused = true;

         try {
            if (this.entry.volume > 0.0F && this.entry.manager.canFade(-2066479642)) {
               float fadeStep = 0 == 434606179 * this.delay ? (float)(-1490327839 * this.delay) : (float)(this.entry.position * -311246787) / (float)(-1490327839 * this.delay);
               this.entry.volume -= fadeStep == 0.0F ? (float)(this.entry.position * -311246787) : fadeStep;
               if (this.entry.volume < 0.0F) {
                  this.entry.volume = 0.0F;
               }

               this.entry.manager.setVolume((int)this.entry.volume, 1677283659);
               return false;
            }
         } catch (Exception e) {
            // On failure the error is logged and true is returned. The reset below is skipped, so
            // paused stays true.
            this.logError(e.getMessage(), -279957530);
            return true;
         }

         // Reached when the volume is already 0 or canFade returns false: the paused flag is
         // released and the fade reports done.
         this.entry.paused = false;
         return true;
      } else {
         return true;
      }
   }

   public FadeOutTask(Task parent, int index, boolean fromQueue, int delay) {
      super(parent);
      this.name = "FadeOutTask";
      // A negative index returns before delay is stored, leaving it 0.
      if (index < 0) {
         return;
      }
      // fromQueue selects MidiManager.playQueue, otherwise activeTracks; an index past the end
      // leaves entry null.
      if (fromQueue) {
         if (index < MidiManager.playQueue.size()) {
            this.entry = (MusicTrack)MidiManager.playQueue.get(index);
         }
      } else {
         if (index < MidiManager.activeTracks.size()) {
            this.entry = (MusicTrack)MidiManager.activeTracks.get(index);
         }
      }
      this.delay = delay * 2013814049;
   }

   @Override
   public boolean tick() {
      if (this.entry != null && null != this.entry.manager) {
         this.entry.paused = true;

         try {
            if (this.entry.volume > 0.0F && this.entry.manager.canFade(-2066479642)) {
               float fadeStep = 0 == -1867735791 * this.delay ? (float)(-1490327839 * this.delay) : (float)(this.entry.position * -311246787) / (float)(-1490327839 * this.delay);
               this.entry.volume -= fadeStep == 0.0F ? (float)(this.entry.position * -311246787) : fadeStep;
               if (this.entry.volume < 0.0F) {
                  this.entry.volume = 0.0F;
               }

               this.entry.manager.setVolume((int)this.entry.volume, 240472975);
               return false;
            }
         } catch (Exception e) {
            this.logError(e.getMessage(), -841789144);
            return true;
         }

         this.entry.paused = false;
         return true;
      } else {
         return true;
      }
   }

   /**
    * Same fade step with guard checks. A guard of 82 thrown inside the inner try is caught there,
    * logged and becomes a true return. The checks outside that try are wrapped through
    * ExceptionWrapper.
    */
   @Override
   public boolean handleKey(byte guard) {
      try {
         if (this.entry != null) {
            if (guard == 82) {
               throw new IllegalStateException();
            }

            if (null != this.entry.manager) {
               this.entry.paused = true;

               try {
                  if (this.entry.volume > 0.0F) {
                     if (guard == 82) {
                        throw new IllegalStateException();
                     }

                     if (this.entry.manager.canFade(-2066479642)) {
                        if (guard == 82) {
                           throw new IllegalStateException();
                        }

                        float rawStep;
                        // With a decoded delay of 0 the raw step is that delay, 0, so the whole
                        // decoded position is subtracted at once. Otherwise the step is position
                        // divided by delay in float, e.g. position 10 and delay 4 give 2.5 per
                        // call.
                        if (0 == -1490327839 * this.delay) {
                           if (guard == 82) {
                              throw new IllegalStateException();
                           }

                           rawStep = (float)(-1490327839 * this.delay);
                        } else {
                           rawStep = (float)(this.entry.position * -311246787) / (float)(-1490327839 * this.delay);
                        }

                        float fadeStep = rawStep;
                        MusicTrack track = this.entry;
                        float volume = track.volume;
                        float decrement;
                        if (fadeStep == 0.0F) {
                           if (guard == 82) {
                              throw new IllegalStateException();
                           }

                           decrement = (float)(this.entry.position * -311246787);
                        } else {
                           decrement = fadeStep;
                        }

                        track.volume = volume - decrement;
                        // Clamped so the manager never receives a negative volume; the int cast
                        // truncates, e.g. 7.5 is sent as 7.
                        if (this.entry.volume < 0.0F) {
                           this.entry.volume = 0.0F;
                        }

                        this.entry.manager.setVolume((int)this.entry.volume, -1737250511);
                        return false;
                     }
                  }
               } catch (Exception e) {
                  this.logError(e.getMessage(), 88698705);
                  return true;
               }

               this.entry.paused = false;
               return true;
            }

            if (guard == 82) {
               throw new IllegalStateException();
            }
         }

         return true;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ra.ab(" + ')');
      }
   }
}
