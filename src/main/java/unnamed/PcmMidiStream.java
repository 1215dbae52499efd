/*
 * Renders MIDI sequences as PCM audio. A MidiSequencer supplies timed events. Per-channel
 * controller state lives in sixteen-entry arrays. Each sounding note is a PatchNode voice queued
 * in the child PatchPcmStream, which produces the samples. The write and skip overrides split each
 * buffer at the sample where the next event falls, render up to it, then let processTicks feed
 * every due event to the MIDI decoder, which starts, releases or stops voices and updates the
 * controller arrays. Voice rate, volume and pan are recomputed from that state and each patch's
 * envelopes by advanceVoice and the computeVoice helpers, using patches that the loadSounds
 * methods place in instrumentCache. Public entry points synchronize on the PcmMixer given to the
 * constructor; the rendering overrides take no lock themselves, and a static executor shared by
 * all instances runs background patch loading.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.PriorityQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import net.runelite.rs.api.RSMidiPcmStream;

public class PcmMidiStream extends PcmStream implements RSMidiPcmStream
{
   /**
    * Master volume in stored form: setVolume and its variants write value * -569293047 and every
    * reader multiplies by -1416464583, so any new direct write must use the setVolume multiplier
    * to stay consistent with computeVoiceVolume and the getters.
    */
   int volume;
   /**
    * Appears only in the tick-rate formula of the rendering overrides; the constructor sets it and
    * nothing else in this class assigns it.
    */
   int sampleRate;
   /**
    * Child stream that owns the queue of live voices (nodeQueue) and the mixer used for
    * linkSubStream; every write or skip override ends by delegating the remaining samples to it.
    */
   PatchPcmStream voiceBuffer;
   MidiSequencer sequencer;
   /**
    * When true, the end of the sequence rewinds the sequencer to the saved time instead of
    * stopping; only the startSequence methods assign it.
    */
   boolean looping;
   /**
    * Track whose event is due next, as chosen by sequencer.nextIndex; processTicks starts reading
    * from this track.
    */
   int sequenceIndex;
   /**
    * Holds the tick of the next due event, a value taken from sequencer.trackTicks, not a track
    * number; processTicks keeps dispatching while further tracks report this same tick.
    */
   int currentTrack;
   /**
    * Program per channel as set by setChannelValue or setChannelProgram; resetState copies it into
    * instruments, so a reset restores these patches and discards ones picked by program-change
    * events.
    */
   int[] programs;
   /**
    * 14-bit channel pan with centre 8192; controller 10 writes bits 7-13 and controller 42 bits
    * 0-6, and computeVoicePan blends it with each key's patch pan.
    */
   int[] pan;
   /**
    * 14-bit channel volume from controllers 7 and 39, default 12800; computeVoiceVolume multiplies
    * it by expression before squaring.
    */
   int[] channelVolume;
   /**
    * Bank bits per channel: controller 0 fills bits 14-20, controller 32 bits 7-13, and a program
    * change adds the 7-bit program to form the instrumentCache key. Example: bank 1/0 and program
    * 5 give (1 << 14) + 5 = 16389.
    */
   int[] bankSelect;
   /**
    * Patch id in use per channel, the key noteOn looks up in instrumentCache; setProgramValue and
    * the setBank methods change it and clear the channel's exclusive-class slots.
    */
   int[] instruments;
   /**
    * 14-bit value from controllers 16 and 48; when nonzero, new voices start silent at a read
    * position about value/16384 of the way into their sample (see updateVoiceRateChecked).
    */
   int[] channelPriority;
   /**
    * Full-bend depth in the pitch units of computeVoiceRate (1/256 semitone), changed by data
    * entry 6/38 only while rpnValue is 16384. The default 256 gives at most 256 * 8191 >> 12 =
    * 511, just under 2 semitones.
    */
   int[] pitchBendRange;
   /**
    * Selected parameter number: 101/100 write a 7-bit pair plus 16384, 99/98 write a pair without
    * it. Data entry acts only on 16384 (pair 0/0 with the flag); the reset value 32767 is pair
    * 127/127 with the flag, so data entry is ignored until a pair is chosen.
    */
   int[] rpnValue;
   /**
    * 14-bit bend per channel, centre 8192, set by the 224 status event; computeVoiceRate adds
    * pitchBendRange * (pitchBend - 8192) >> 12 to the voice pitch.
    */
   int[] pitchBend;
   /**
    * 14-bit modulation from controllers 1 and 33; in computeVoiceRate a positive value enables
    * vibrato even with no envelope depth and adds value >> 7 to the depth.
    */
   int[] modulationWheel;
   /**
    * 14-bit value from controllers 5 and 37, default 8192; it sets how fast a glide offset decays
    * in advanceVoice, by 16 * 2^(value / 2032) per call, which is 262 at the default.
    */
   int[] portamentoTime;
   /**
    * Bit 1 (controller 64 at 64 or more) pauses release progress in advanceVoice; bit 2
    * (controller 65) turns new notes into glides of a held voice and keeps the last released key
    * sounding; bit 4 (controller 81) lets resetControllers clear holdCounter.
    */
   int[] channelFlags;
   /**
    * 14-bit expression from controllers 11 and 43, default 16383, multiplied with channelVolume in
    * computeVoiceVolume.
    */
   int[] expression;
   /**
    * Last value given to setChannelPitchBend, kept so controllers 17 and 49 can replace one 7-bit
    * half and recompute pitchScales.
    */
   int[] pitchBendValue;
   /**
    * 2097152 * 2^(pitchBendValue * 9/16384), rounded, kept per channel beside the value it was
    * derived from.
    */
   int[] pitchScales;
   /**
    * Voice held for each channel and key (128 keys); an entry is cleared on note off, on release
    * and on stop, so a non-null entry means that key is still down.
    */
   PatchNode[][] activeVoices;
   /**
    * Per channel, the newest voice of each exclusive class from patch.exclusiveClasses; a new
    * voice in an occupied class releases the previous one, and a released voice that still owns
    * its slot does not advance its release envelope.
    */
   PatchNode[][] noteSlots;
   /**
    * Loaded MusicPatch objects keyed by patch id, 128 buckets; the loadSounds methods fill it and
    * noteOn reads it.
    */
   NodeHashTable2 instrumentCache;
   /**
    * The mixer passed to the constructor, used as the monitor for every public entry point that
    * touches sequencer, volume or cache state.
    */
   PcmMixer lock;
   /**
    * MusicTask entries made while loading patches, ordered by MiComparator; it has its own
    * monitor, which the loaders always take while already holding lock.
    */
   PriorityQueue pendingEvents;
   /**
    * Shared by every instance and created on the first startWorker; with core size 0, an unbounded
    * LinkedBlockingQueue and zero keep-alive, ThreadPoolExecutor runs queued tasks on one worker
    * thread that exits once the queue is empty.
    */
   static ThreadPoolExecutor executor = null;
   /**
    * Flag of the most recently submitted PatchLoadTask; startWorker sets the previous one to true
    * before creating a fresh one, so earlier tasks see true.
    */
   static AtomicBoolean cancelFlag = null;
   long sampleCounter;
   long nextTick;
   public int pendingCount;

   /**
    * Runs resetState's steps without its token checks: cuts every voice, restores all channel
    * controllers, and points each channel back at its programs entry. bankSelect keeps only bits 7
    * and up of programs (value & -128), dropping the program number itself.
    */
   void resetChannels() {
      this.stopNotes(-1, 553566606);
      this.resetChannel(-1, (byte)1);

      for(int channel = 0; channel < 16; ++channel) {
         this.instruments[channel] = this.programs[channel];
      }

      for(int channel = 0; channel < 16; ++channel) {
         this.bankSelect[channel] = this.programs[channel] & -128;
      }

   }

   /**
    * Takes lock so the change is ordered with the other entry points; voices pick it up the next
    * time advanceVoice recomputes their volume through computeVoiceVolume. The token is not
    * checked.
    */
   public void setVolume(int volume, int token) {
      try {
         synchronized(this.lock) {
            this.volume = volume * -569293047;
         }
      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.ab(" + ')');
      }
   }

   /**
    * Reports sequencer.hasNext under lock; the rendering loops use the same test to decide whether
    * any events remain to dispatch.
    */
   public boolean isPlaying() {
      synchronized(this.lock) {
         return this.sequencer.hasNext();
      }
   }

   /**
    * Makes sure every patch the track refers to is in instrumentCache with its tones loaded. Each
    * node's hash is the patch id; a missing patch is fetched with RestThreadFactory.loadResponse
    * and cached, then loadTonesGuarded loads its samples for node.blockedTiles. A failed fetch or
    * tone load makes the result false without stopping the loop, so the other patches still load.
    * A token of 1505346208 or less throws on the first node.
    */
   public boolean loadSoundsChecked(MidiTrack track, Archive archive, SoundCache soundCache, int token) {
      try {
         synchronized(this.lock) {
            boolean loaded = true;
            // Cleared first so the queue ends up holding tasks only for this track's patches; lock
            // is already held here, matching the lock-then-pendingEvents order used by every
            // loader.
            synchronized(this.pendingEvents) {
               this.pendingEvents.clear();
            }

            for(TileBlendHelper node = (TileBlendHelper)track.nodes.firstNode(); null != node; node = (TileBlendHelper)track.nodes.nextNode()) {
               if(token <= 1505346208) {
                  throw new IllegalStateException();
               }

               int patchId = (int)node.hash;
               MusicPatch patch = (MusicPatch)this.instrumentCache.takeNode(patchId);
               if(patch == null) {
                  if(token <= 1505346208) {
                     throw new IllegalStateException();
                  }

                  patch = RestThreadFactory.loadResponse(archive, patchId, (byte)36);
                  if(null == patch) {
                     if(token <= 1505346208) {
                        throw new IllegalStateException();
                     }

                     // A patch that could not be fetched is not cached, so a later call tries to
                     // fetch it again.
                     loaded = false;
                     continue;
                  }

                  this.instrumentCache.putNode(patch, patchId);
               }

               if(!patch.loadTonesGuarded(soundCache, node.blockedTiles, 63993019)) {
                  if(token <= 1505346208) {
                     throw new IllegalStateException();
                  }

                  loaded = false;
               } else if(null != this.pendingEvents) {
                  synchronized(this.pendingEvents) {
                     Iterator iterator = patch.pending.iterator();

                     while(iterator.hasNext()) {
                        if(token <= 1505346208) {
                           throw new IllegalStateException();
                        }

                        SoundContext config = (SoundContext)iterator.next();
                        this.pendingEvents.add(new MusicTask(1319749501 * node.planeLevel, config));
                     }
                  }
               }
            }

            return loaded;
         }
      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.at(" + ')');
      }
   }

   /**
    * Starts background patch loading: flags the previous PatchLoadTask as cancelled, creates the
    * shared executor on first use and submits a new task with a fresh flag. Any token other than
    * -102846368 makes it return or throw without submitting. The executor's thread factory is
    * built from the instance that first reaches this point; later instances reuse it.
    */
   public void startWorker(int token) {
      try {
         if(null == this.pendingEvents) {
            if(token != -102846368) {
               return;
            }

            return;
         }

         if(cancelFlag != null) {
            if(token != -102846368) {
               throw new IllegalStateException();
            }

            cancelFlag.set(true);
         }

         cancelFlag = new AtomicBoolean(false);
         // The task keeps its own reference, so the next startWorker, which finds this object in
         // cancelFlag, sets exactly this task's flag.
         AtomicBoolean flag = cancelFlag;
         if(null == executor) {
            if(token != -102846368) {
               throw new IllegalStateException();
            }

            int availableProcessors = Runtime.getRuntime().availableProcessors();
            executor = new ThreadPoolExecutor(0, availableProcessors, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new PatchThreadFactory(this));
         }

         executor.submit(new PatchLoadTask(this, flag));
      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.ae(" + ')');
      }
   }

   /**
    * Calls clearSampleIds on every cached patch under lock; the patches themselves stay in
    * instrumentCache.
    */
   public void clearPatchSamples(int token) {
      try {
         synchronized(this.lock) {
            for(MusicPatch patch = (MusicPatch)this.instrumentCache.firstNode(); null != patch; patch = (MusicPatch)this.instrumentCache.nextNode()) {
               patch.clearSampleIds((byte)4);
            }
         }
      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.ao(" + ')');
      }
   }

   /**
    * Follows noteOn's order without its token checks: release any voice on the same key, glide an
    * existing held voice when channelFlags has 2, otherwise build a new voice from the channel's
    * patch and register it. noteOff ignores the velocity argument it is given.
    */
   void noteOnAlt(int channel, int note, int velocity) {
      this.noteOff(channel, note, 2056343556, -1152003287);
      if((this.channelFlags[channel] & 2) != 0) {
         for(PatchNode voice = (PatchNode)this.voiceBuffer.nodeQueue.last(); null != voice; voice = (PatchNode)this.voiceBuffer.nodeQueue.previous()) {
            if(voice.patchIndex * 1000565521 == channel && voice.loopCount * 303307939 < 0) {
               this.activeVoices[channel][-157475113 * voice.envelopeIndex] = null;
               this.activeVoices[channel][note] = voice;
               int pitch = voice.sampleCount * 1966843401 + (voice.delay * 552599671 * (voice.fadeState * -1771579935) >> 12);
               voice.sampleCount += (note - voice.envelopeIndex * -157475113 << 8) * 998577068;
               voice.delay = 1076749456 * (pitch - voice.sampleCount * 1189418721);
               voice.fadeState = -220065792;
               voice.envelopeIndex = -1694660182 * note;
               return;
            }
         }
      }

      // A key with no patch, no sound entry or no sample is dropped without any voice being made.
      MusicPatch patch = (MusicPatch)this.instrumentCache.takeNode(this.instruments[channel]);
      if(patch == null) {
         return;
      }

      if(patch.sounds[note] == null) {
         return;
      }

      PcmSample sample = patch.sounds[note].getSample((byte)-17);
      if(sample == null) {
         return;
      }

      PatchNode voice = new PatchNode();
      voice.patchIndex = -1104027005 * channel;
      voice.patch = patch;
      voice.sourceBuffer = sample;
      voice.envelope = patch.envelopes[note];
      voice.end = patch.exclusiveClasses[note] * 840344441;
      voice.envelopeIndex = -1232685849 * note;
      voice.length = 1541534189 * (-227865296 + patch.volumes[note] * (velocity * velocity * (307298757 * patch.baseVolume)) >> 11);
      voice.startOffset = -1918996421 * (patch.pans[note] & 0x7a79aafb);
      voice.sampleCount = -245486402 * ((note << 8) - (patch.keyOffsets[note] & 0x903c5578));
      voice.mixOffset = 0;
      voice.start = 0;
      voice.volume = 0;
      voice.loopCount = -531641445;
      voice.pitch = 0;
      if(this.channelPriority[channel] == 0) {
         voice.stream = RawPcmStream.create(sample, this.computeVoiceRate(voice, (byte)107), this.computeVoiceVolume(voice, 165023653), this.computeVoicePan(voice, 1181870155));
      } else {
         voice.stream = RawPcmStream.create(sample, this.computeVoiceRate(voice, (byte)19), 0, this.computeVoicePan(voice, 1708735646));
         this.updateVoiceRateChecked(voice, patch.keyOffsets[note] < 0, 957031193);
      }

      if(patch.keyOffsets[note] < 0) {
         voice.stream.setLoops(-1);
      }

      if(voice.end * 554129097 >= 0) {
         PatchNode previous = this.noteSlots[channel][-986632304 * voice.end];
         if(null != previous && previous.loopCount * -1717740179 < 0) {
            this.activeVoices[channel][previous.envelopeIndex * -157475113] = null;
            previous.loopCount = 0;
         }

         this.noteSlots[channel][554129097 * voice.end] = voice;
      }

      this.voiceBuffer.nodeQueue.add(voice);
      this.activeVoices[channel][note] = voice;
   }

   /**
    * Replaces whatever is playing: stopPlaybackChecked resets the sequencer and cuts all voices,
    * then the data is loaded and the clock restarts at zero. Each track is primed with
    * processTrack, readEvent and advanceCursor so trackTicks holds its first event tick; nextIndex
    * then picks the earliest track, whose tick and timeOf time become the first dispatch point. A
    * token of -1197978169 or less throws inside the priming loop.
    */
   public void startSequence(MidiTrack midiTrack, boolean looping, int token) {
      try {
         synchronized(this.lock) {
            this.stopPlaybackChecked(-1159240308);
            this.sequencer.load(midiTrack.data);
            this.looping = looping;
            this.sampleCounter = 0L;
            int trackCount = this.sequencer.trackCount();

            for(int track = 0; track < trackCount; ++track) {
               if(token <= -1197978169) {
                  throw new IllegalStateException();
               }

               this.sequencer.processTrack(track);
               this.sequencer.readEvent(track);
               this.sequencer.advanceCursor(track);
            }

            this.sequenceIndex = this.sequencer.nextIndex() * 167367185;
            this.currentTrack = this.sequencer.trackTicks[-960536847 * this.sequenceIndex] * 1457923383;
            this.nextTick = this.sequencer.timeOf(94412935 * this.currentTrack) * 5051199023482058769L;
         }
      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.ai(" + ')');
      }
   }

   /**
    * The body of stopNotes without its token checks: cuts the channel's voices, or every voice
    * when channel is negative, instead of releasing them.
    */
   void stopChannelThird(int channel) {
      for(PatchNode voice = (PatchNode)this.voiceBuffer.nodeQueue.first(); voice != null; voice = (PatchNode)this.voiceBuffer.nodeQueue.next()) {
         if(channel < 0 || voice.patchIndex * 1733443127 == channel) {
            if(null != voice.stream) {
               voice.stream.setGain(1869409605 * DbTableDefinition.count / 100);
               if(voice.stream.isFinished()) {
                  this.voiceBuffer.mixer.linkSubStream(voice.stream);
               }

               voice.resetReferencesAndPrivate((byte)-37);
            }

            if(voice.loopCount * -1717740179 < 0) {
               this.activeVoices[1733443127 * voice.patchIndex][-157475113 * voice.envelopeIndex] = null;
            }

            voice.unlinkAndDetach();
         }
      }

   }

   /**
    * Same answer as isPlaying; the token is not checked.
    */
   public boolean isPlayingChecked(int token) {
      try {
         synchronized(this.lock) {
            return this.sequencer.hasNext();
         }
      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.ar(" + ')');
      }
   }

   /**
    * Resets the sequencer, then resetState cuts every voice and restores channel defaults, all
    * under lock. The token is not checked.
    */
   public void stopPlaybackChecked(int token) {
      try {
         synchronized(this.lock) {
            this.sequencer.reset();
            this.resetState((byte)124);
         }
      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.al(" + ')');
      }
   }

   /**
    * Sets where a new voice starts in its sample from channelPriority; noteOn calls it only when
    * that value is nonzero. Offsets are in 1/256 sample (the limit is length << 8), so
    * channelPriority * length >> 6 starts at channelPriority/16384 of the sample. A looping sample
    * played forward gets a range extended by length - loopStart and folded back with the stream
    * reversed. Example: length 1000, loopStart 200, value 12288: 1800 * 12288 >> 6 = 345600 >=
    * 256000, so offset = 512000 - 1 - 345600 = 166399, reversed.
    */
   void updateVoiceRateChecked(PatchNode voice, boolean forward, int token) {
      try {
         int length = voice.sourceBuffer.samples.length;
         int offset;
         if(forward) {
            // With forward set, any token other than 957031193 returns before the offset is
            // applied; noteOn passes exactly that value.
            if(token != 957031193) {
               return;
            }

            if(voice.sourceBuffer.hasLoop) {
               if(token != 957031193) {
                  throw new IllegalStateException();
               }

               offset = (int)((long)(length + length - voice.sourceBuffer.loopStart) * (long)this.channelPriority[1733443127 * voice.patchIndex] >> 6);
               int limit = length << 8;
               if(offset >= limit) {
                  offset = limit + limit - 1 - offset;
                  voice.stream.setReversed(true);
               }
            } else {
               offset = (int)((long)this.channelPriority[voice.patchIndex * 1733443127] * (long)length >> 6);
            }
         } else {
            offset = (int)((long)this.channelPriority[voice.patchIndex * 1733443127] * (long)length >> 6);
         }

         voice.stream.setOffset(offset);
      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.ad(" + ')');
      }
   }

   /**
    * Gives the voice stream as this stream's child, the same object every write and skip override
    * renders through.
    */
   protected PcmStream getChildStream() {
      return this.voiceBuffer;
   }

   /**
    * Same computation as setChannelPitchBend without the exception wrapper.
    */
   void setPitchScaleAlt(int channel, int value) {
      this.pitchBendValue[channel] = value;
      this.pitchScales[channel] = (int)(2097152.0D * Math.pow(2.0D, 0.00054931640625D * (double)value) + 0.5D);
   }

   /**
    * Starts a key on a channel. A voice already held on the same key is released first. In glide
    * mode (channelFlags & 2) the newest held voice of the channel is retargeted to the new key
    * instead of starting another. Otherwise a voice is built from the channel's patch, given its
    * stream, registered in its exclusive-class slot, queued for rendering and entered in
    * activeVoices. Every token check expects 45, which all callers in this class pass.
    */
   void noteOn(int channel, int note, int velocity, byte token) {
      try {
         // noteOff ignores the velocity; the call matters only for releasing a voice already
         // sounding on this key.
         this.noteOff(channel, note, 64, -1152003287);
         if((this.channelFlags[channel] & 2) != 0) {
            if(token != 45) {
               throw new IllegalStateException();
            }

            // Searches from the newest voice so a glide continues the most recently started held
            // voice of the channel.
            for(PatchNode voice = (PatchNode)this.voiceBuffer.nodeQueue.last(); null != voice; voice = (PatchNode)this.voiceBuffer.nodeQueue.previous()) {
               if(token != 45) {
                  throw new IllegalStateException();
               }

               if(voice.patchIndex * 1733443127 == channel && voice.loopCount * -1717740179 < 0) {
                  if(token != 45) {
                     throw new IllegalStateException();
                  }

                  this.activeVoices[channel][-157475113 * voice.envelopeIndex] = null;
                  this.activeVoices[channel][note] = voice;
                  // Keeps the audible pitch continuous: pitch is the voice's current pitch
                  // including any unfinished glide offset, sampleCount moves by the key distance
                  // in 1/256 semitone, and delay takes the difference so the voice still sounds at
                  // pitch until fadeState decays in advanceVoice. Example: key 60 to 62 with no
                  // glide running raises sampleCount by 512 and sets delay to the -512 difference.
                  int pitch = voice.sampleCount * 1189418721 + (voice.delay * 552599671 * (voice.fadeState * -1771579935) >> 12);
                  voice.sampleCount += (note - voice.envelopeIndex * -157475113 << 8) * -431837919;
                  voice.delay = -1861363385 * (pitch - voice.sampleCount * 1189418721);
                  voice.fadeState = -220065792;
                  voice.envelopeIndex = -1232685849 * note;
                  return;
               }
            }
         }

         // The patch comes from the channel's current instrument; a patch no loadSounds call has
         // cached leaves the key silent.
         MusicPatch patch = (MusicPatch)this.instrumentCache.takeNode(this.instruments[channel]);
         if(patch == null) {
            if(token != 45) {
               return;
            }

            return;
         }

         if(patch.sounds[note] == null) {
            if(token != 45) {
               throw new IllegalStateException();
            }

            return;
         }

         PcmSample sample = patch.sounds[note].getSample((byte)74);
         if(sample == null) {
            if(token != 45) {
               throw new IllegalStateException();
            }

            return;
         }

         PatchNode voice = new PatchNode();
         voice.patchIndex = 1093130119 * channel;
         voice.patch = patch;
         voice.sourceBuffer = sample;
         voice.envelope = patch.envelopes[note];
         voice.end = patch.exclusiveClasses[note] * 840344441;
         voice.envelopeIndex = -1232685849 * note;
         // Velocity gain: patch volume times velocity squared times baseVolume, rounded by adding
         // 1024 before the shift by 11, since Java adds before shifting. Squaring makes velocity
         // 64 give about a quarter (4096/16129) of the gain of velocity 127.
         voice.length = 1541534189 * (1024 + patch.volumes[note] * (velocity * velocity * (307298757 * patch.baseVolume)) >> 11);
         // This key's patch pan, 0 to 255, which computeVoicePan later blends with the channel
         // pan.
         voice.startOffset = -1918996421 * (patch.pans[note] & 255);
         // Base pitch in 1/256 semitone: the key shifted by 8 minus the low 15 bits of keyOffsets,
         // which hold the sample's root. Key 60 over a root of 15360 gives 0, so the stream runs
         // at the rate computeVoiceRate derives from the native rate; the sign bit of keyOffsets
         // marks looping samples instead.
         voice.sampleCount = -431837919 * ((note << 8) - (patch.keyOffsets[note] & 0x7fff));
         voice.mixOffset = 0;
         voice.start = 0;
         voice.volume = 0;
         // loopCount starts in its held state, which reads as negative; noteOff sets it to 0 and
         // advanceVoice then moves it up through the release envelope.
         voice.loopCount = -531641445;
         voice.pitch = 0;
         // With no start offset the stream starts at the computed volume; otherwise it starts
         // silent, updateVoiceRateChecked moves its read position, and advanceVoice's setPitch
         // call later supplies the volume.
         if(this.channelPriority[channel] == 0) {
            voice.stream = RawPcmStream.create(sample, this.computeVoiceRate(voice, (byte)60), this.computeVoiceVolume(voice, -715336427), this.computeVoicePan(voice, -285070222));
         } else {
            voice.stream = RawPcmStream.create(sample, this.computeVoiceRate(voice, (byte)10), 0, this.computeVoicePan(voice, -858537154));
            boolean looped;
            if(patch.keyOffsets[note] < 0) {
               if(token != 45) {
                  throw new IllegalStateException();
               }

               looped = true;
            } else {
               looped = false;
            }

            this.updateVoiceRateChecked(voice, looped, 957031193);
         }

         // A negative keyOffsets entry marks a looping sample, and setLoops(-1) is applied to its
         // stream.
         if(patch.keyOffsets[note] < 0) {
            voice.stream.setLoops(-1);
         }

         // Exclusive class: a still-held earlier voice in the same class is released and its key
         // entry cleared, then this voice takes the slot. A class that reads as negative means the
         // key has none.
         if(voice.end * 554129097 >= 0) {
            PatchNode previous = this.noteSlots[channel][554129097 * voice.end];
            if(null != previous && previous.loopCount * -1717740179 < 0) {
               this.activeVoices[channel][previous.envelopeIndex * -157475113] = null;
               previous.loopCount = 0;
            }

            this.noteSlots[channel][554129097 * voice.end] = voice;
         }

         // Added at the tail of the queue, which is where the glide search starts, so the newest
         // voice is found first.
         this.voiceBuffer.nodeQueue.add(voice);
         this.activeVoices[channel][note] = voice;
      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.ah(" + ')');
      }
   }

   /**
    * Allocates the sixteen-channel controller arrays and the 16 x 128 voice tables, builds the
    * sequencer and the child voice stream, and adopts mixer as the lock. resetState then writes
    * every channel default, so all controller arrays hold valid values before the first event
    * arrives.
    */
   public PcmMidiStream(PcmMixer mixer) {
      this.volume = 289868032;
      this.sampleRate = 205088320;
      this.channelVolume = new int[16];
      this.pan = new int[16];
      this.expression = new int[16];
      this.programs = new int[16];
      this.instruments = new int[16];
      this.bankSelect = new int[16];
      this.pitchBend = new int[16];
      this.modulationWheel = new int[16];
      this.portamentoTime = new int[16];
      this.channelFlags = new int[16];
      this.rpnValue = new int[16];
      this.pitchBendRange = new int[16];
      this.channelPriority = new int[16];
      this.pitchBendValue = new int[16];
      this.pitchScales = new int[16];
      this.activeVoices = new PatchNode[16][128];
      this.noteSlots = new PatchNode[16][128];
      this.sequencer = new MidiSequencer();
      this.voiceBuffer = new PatchPcmStream(this);
      this.lock = null;
      // Initial capacity 5; the queue grows as the loaders add tasks.
      this.pendingEvents = new PriorityQueue(5, new MiComparator());
      this.pendingCount = 0;
      this.lock = mixer;
      this.instrumentCache = new NodeHashTable2(128);
      // Runs with an empty voice queue, so only its channel and program resets have any effect
      // here.
      this.resetState((byte)74);
   }

   /**
    * setProgramValue without its token check: a real change of instrument clears the channel's
    * exclusive-class slots so old-patch voices no longer hold back their release in advanceVoice.
    * Setting the current value changes nothing.
    */
   void setBank(int channel, int bank) {
      if(this.instruments[channel] != bank) {
         this.instruments[channel] = bank;

         for(int note = 0; note < 128; ++note) {
            this.noteSlots[channel][note] = null;
         }
      }

   }

   /**
    * Polyphonic aftertouch is accepted and ignored; the body is empty.
    */
   void noteAftertouch(int channel, int note, int pressure, byte token) {
      try {
      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.ax(" + ')');
      }
   }

   /**
    * Channel aftertouch is accepted and ignored; the body is empty.
    */
   void channelAftertouch(int channel, int pressure, byte token) {
      try {
      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.aa(" + ')');
      }
   }

   /**
    * Event-splitting render loop with the same tick-rate formula and steps as writeSamples.
    */
   @Override
   protected void writeSamplesFast(int[] samples, int offset, int remaining) {
      if(this.sequencer.hasNext()) {
         int tickRate = this.sampleRate * 1536678129 * this.sequencer.tempo / (DbTableDefinition.count * 1869409605);

         do {
            long target = this.sampleCounter * -5393318327487785009L + (long)remaining * (long)tickRate;
            if(888513063511996657L * this.nextTick - target >= 0L) {
               this.sampleCounter = target * 3517508182271659823L;
               break;
            }

            int count = (int)((888513063511996657L * this.nextTick - -5393318327487785009L * this.sampleCounter + (long)tickRate - 1L) / (long)tickRate);
            this.sampleCounter += (long)count * (long)tickRate * 3517508182271659823L;
            this.voiceBuffer.writeSamples(samples, offset, count);
            offset += count;
            remaining -= count;
            this.processTicks((byte)-51);
         } while(this.sequencer.hasNext());
      }

      this.voiceBuffer.writeSamples(samples, offset, remaining);
   }

   /**
    * Cuts voices instead of releasing them: each matching voice's stream gets setGain with
    * DbTableDefinition.count / 100, is handed to voiceBuffer.mixer when isFinished is true, then
    * the voice drops its references, leaves activeVoices if held and is unlinked from the queue. A
    * negative channel matches every voice. The token -1841766016 makes it return before any voice
    * is touched.
    */
   void stopNotes(int channel, int token) {
      try {
         for(PatchNode voice = (PatchNode)this.voiceBuffer.nodeQueue.first(); voice != null; voice = (PatchNode)this.voiceBuffer.nodeQueue.next()) {
            if(token == -1841766016) {
               return;
            }

            if(channel >= 0) {
               if(token == -1841766016) {
                  throw new IllegalStateException();
               }

               if(voice.patchIndex * 1733443127 != channel) {
                  continue;
               }

               if(token == -1841766016) {
                  throw new IllegalStateException();
               }
            }

            if(null != voice.stream) {
               if(token == -1841766016) {
                  throw new IllegalStateException();
               }

               voice.stream.setGain(1869409605 * DbTableDefinition.count / 100);
               if(voice.stream.isFinished()) {
                  if(token == -1841766016) {
                     throw new IllegalStateException();
                  }

                  this.voiceBuffer.mixer.linkSubStream(voice.stream);
               }

               voice.resetReferencesAndPrivate((byte)-81);
            }

            if(voice.loopCount * -1717740179 < 0) {
               if(token == -1841766016) {
                  return;
               }

               this.activeVoices[1733443127 * voice.patchIndex][-157475113 * voice.envelopeIndex] = null;
            }

            voice.unlinkAndDetach();
         }

      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.am(" + ')');
      }
   }

   /**
    * Restores one channel's controllers to defaults, or all sixteen when channel is negative; on
    * that path any force other than 1 throws.
    */
   void resetChannel(int channel, byte force) {
      try {
         if(channel < 0) {
            if(force != 1) {
               throw new IllegalStateException();
            }

            for(int other = 0; other < 16; ++other) {
               if(force != 1) {
                  return;
               }

               this.resetChannel(other, (byte)1);
            }

         } else {
            // 12800 is 100 << 7, controller 7 at 100 with a zero low half; pan, bend and
            // portamento return to the centre 8192 and expression to its maximum 16383.
            this.channelVolume[channel] = 12800;
            this.pan[channel] = 8192;
            this.expression[channel] = 16383;
            this.pitchBend[channel] = 8192;
            this.modulationWheel[channel] = 0;
            this.portamentoTime[channel] = 8192;
            // clearChannelVoices and resetControllers read channelFlags bits 2 and 4, so they must
            // run before the flags are zeroed; reversed, gliding voices would stay held and
            // holdCounter would not be cleared.
            this.clearChannelVoices(channel, -1343818486);
            this.resetControllers(channel, -1332262471);
            this.channelFlags[channel] = 0;
            this.rpnValue[channel] = 32767;
            this.pitchBendRange[channel] = 256;
            this.channelPriority[channel] = 0;
            this.setChannelPitchBend(channel, 8192, (byte)0);
         }
      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.ag(" + ')');
      }
   }

   /**
    * Releases every held voice of the channel, or of all channels when negative, by setting
    * loopCount to 0, so they fade through their release envelopes, unlike stopNotes, which cuts
    * them. A force of 1 throws at the first voice.
    */
   void resetNotes(int channel, byte force) {
      try {
         for(PatchNode voice = (PatchNode)this.voiceBuffer.nodeQueue.first(); null != voice; voice = (PatchNode)this.voiceBuffer.nodeQueue.next()) {
            if(force == 1) {
               throw new IllegalStateException();
            }

            if(channel >= 0) {
               if(force == 1) {
                  throw new IllegalStateException();
               }

               if(channel != 1733443127 * voice.patchIndex) {
                  continue;
               }

               if(force == 1) {
                  return;
               }
            }

            if(voice.loopCount * -1717740179 < 0) {
               if(force == 1) {
                  throw new IllegalStateException();
               }

               this.activeVoices[voice.patchIndex * 1733443127][voice.envelopeIndex * -157475113] = null;
               voice.loopCount = 0;
            }
         }

      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.bw(" + ')');
      }
   }

   /**
    * Full reset used at construction, at stop, at the end of a non-looping sequence and for the
    * 255 event: cuts all voices, restores channel defaults and points each channel at its programs
    * entry with bank bits programs & -128. Every caller here passes a token above 32; 32 or less
    * throws in the first loop.
    */
   void resetState(byte token) {
      try {
         this.stopNotes(-1, 521957863);
         this.resetChannel(-1, (byte)1);

         for(int channel = 0; channel < 16; ++channel) {
            if(token <= 32) {
               throw new IllegalStateException();
            }

            this.instruments[channel] = this.programs[channel];
         }

         for(int channel = 0; channel < 16; ++channel) {
            if(token <= 32) {
               break;
            }

            this.bankSelect[channel] = this.programs[channel] & -128;
         }

      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.bl(" + ')');
      }
   }

   /**
    * Sets a channel's program from outside under lock; see setChannelValue.
    */
   public void setChannelControl(int channel, int value) {
      synchronized(this.lock) {
         this.setChannelValue(channel, value, 2036548684);
      }
   }

   /**
    * When channelFlags has 4, clears holdCounter on every voice of the channel. Every caller here
    * passes a token below 595640153, the value at which the guards throw.
    */
   void resetControllers(int channel, int token) {
      try {
         if((this.channelFlags[channel] & 4) != 0) {
            if(token >= 595640153) {
               throw new IllegalStateException();
            }

            for(PatchNode voice = (PatchNode)this.voiceBuffer.nodeQueue.first(); voice != null; voice = (PatchNode)this.voiceBuffer.nodeQueue.next()) {
               if(token >= 595640153) {
                  throw new IllegalStateException();
               }

               if(voice.patchIndex * 1733443127 == channel) {
                  voice.holdCounter = 0;
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.bz(" + ')');
      }
   }

   /**
    * noteOff's logic without token checks: frees the key, and in glide mode releases the voice
    * only if another held voice of the channel exists, otherwise keeps it sounding.
    */
   void releaseVoiceAt(int channel, int note, int token) {
      PatchNode voice = this.activeVoices[channel][note];
      if(voice != null) {
         this.activeVoices[channel][note] = null;
         if(0 != (this.channelFlags[channel] & 2)) {
            for(PatchNode other = (PatchNode)this.voiceBuffer.nodeQueue.first(); other != null; other = (PatchNode)this.voiceBuffer.nodeQueue.next()) {
               if(1733443127 * other.patchIndex == voice.patchIndex * 1733443127 && -1717740179 * other.loopCount < 0 && other != voice) {
                  voice.loopCount = 0;
                  break;
               }
            }
         } else {
            voice.loopCount = 0;
         }

      }
   }

   /**
    * Blends channel pan (centre 8192) with the key's patch pan. Below centre the patch pan is
    * scaled down toward 0; from centre up it is scaled from the far end toward 16384. Java adds
    * before shifting, so 32 + x >> 6 is a rounded divide by 64. Example: patch pan 64 at channel
    * pan 8192 gives 16384 - ((32 + 64 * 8192) >> 6) = 8192.
    */
   int computeVoicePan(PatchNode voice, int token) {
      try {
         int channelPan = this.pan[voice.patchIndex * 1733443127];
         if(channelPan < 8192) {
            return 32 + voice.startOffset * 2119362803 * channelPan >> 6;
         }

         return 16384 - (32 + (128 - 2119362803 * voice.startOffset) * (16384 - channelPan) >> 6);
      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.bs(" + ')');
      }
   }

   @Override
   protected void writeSamples(int[] samples, int offset, int remaining) {
      try {
         if(this.sequencer.hasNext()) {
            // tickRate is worked out once per call from sampleRate, the sequencer tempo and
            // DbTableDefinition.count. A tempo change made by an event inside this buffer therefore only
            // takes effect from the next call. tickRate must be positive, because it is the
            // divisor in the ceiling division below.
            int tickRate = this.sampleRate * 1536678129 * this.sequencer.tempo / (DbTableDefinition.count * 1869409605);

            do {
               long target = this.sampleCounter * -5393318327487785009L + (long)remaining * (long)tickRate;
               if(888513063511996657L * this.nextTick - target >= 0L) {
                  this.sampleCounter = target * 3517508182271659823L;
                  break;
               }

               int count = (int)((888513063511996657L * this.nextTick - -5393318327487785009L * this.sampleCounter + (long)tickRate - 1L) / (long)tickRate);
               this.sampleCounter += (long)count * (long)tickRate * 3517508182271659823L;
               this.voiceBuffer.writeSamples(samples, offset, count);
               offset += count;
               remaining -= count;
               this.processTicks((byte)-75);
            } while(this.sequencer.hasNext());
         }

         this.voiceBuffer.writeSamples(samples, offset, remaining);
      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.au(" + ')');
      }
   }

   /**
    * Volume for noteOn and advanceVoice in four stages: squared channel gain times velocity gain
    * times master volume; an exponential decay from envelope.position and mixOffset; the attack
    * envelope extraData at voice.start; and, once release has begun, the release envelope data at
    * loopCount. Both envelopes are (time byte, level) pairs where level 64 is unity. Every caller
    * passes a token below 1329986622, the value at which the guards throw.
    */
   int computeVoiceVolume(PatchNode voice, int token) {
      try {
         MusicPatchNode envelope = voice.envelope;
         // With the defaults 16383 and 12800: gain = (209702400 + 4096) >> 13 = 25598, and gain *
         // gain + 16384 >> 15 = 19997 out of a possible 32768.
         int gain = this.expression[voice.patchIndex * 1733443127] * this.channelVolume[voice.patchIndex * 1733443127] + 4096 >> 13;
         // Velocity gain and master volume scale the squared gain; the added 16384 and 128 round
         // the shifts by 15 and 8.
         int result = 128 + ((gain * gain + 16384 >> 15) * (voice.length * -1947855899) + 16384 >> 15) * (-1416464583 * this.volume) >> 8;
         if(-890532189 * envelope.position > 0) {
            if(token >= 1329986622) {
               throw new IllegalStateException();
            }

            // The factor halves each time envelope.position * mixOffset grows by 51200
            // (1.953125E-5 is 1/51200); advanceVoice advances mixOffset on every call.
            result = (int)((double)result * Math.pow(0.5D, (double)(-890532189 * envelope.position) * ((double)(-1482912289 * voice.mixOffset) * 1.953125E-5D)) + 0.5D);
         }

         if(null != envelope.extraData) {
            if(token >= 1329986622) {
               throw new IllegalStateException();
            }

            int position = voice.start * -833704419;
            int level = envelope.extraData[1 + -1022891279 * voice.volume];
            // Interpolates only while a next point exists; at the last point the level holds at
            // that point's value.
            if(-1022891279 * voice.volume < envelope.extraData.length - 2) {
               if(token >= 1329986622) {
                  throw new IllegalStateException();
               }

               // Linear interpolation inside the current segment. Example: extraData {0, 64, 10,
               // 32}, index 0, position 1280: from 0, to 2560, level = 64 + 1280 * (32 - 64) /
               // 2560 = 48, so the result becomes 48/64 = 0.75 of its value.
               int from = (envelope.extraData[-1022891279 * voice.volume] & 255) << 8;
               int to = (envelope.extraData[2 + -1022891279 * voice.volume] & 255) << 8;
               level += (position - from) * (envelope.extraData[3 + -1022891279 * voice.volume] - level) / (to - from);
            }

            result = level * result + 32 >> 6;
         }

         // Applies only once loopCount reads above zero, so a voice released this step keeps its
         // held volume until advanceVoice moves loopCount up.
         if(-1717740179 * voice.loopCount > 0) {
            if(token >= 1329986622) {
               throw new IllegalStateException();
            }

            if(envelope.data != null) {
               if(token >= 1329986622) {
                  throw new IllegalStateException();
               }

               int position = -1717740179 * voice.loopCount;
               int level = envelope.data[1 + -1939793429 * voice.pitch];
               if(-1939793429 * voice.pitch < envelope.data.length - 2) {
                  if(token >= 1329986622) {
                     throw new IllegalStateException();
                  }

                  int from = (envelope.data[-1939793429 * voice.pitch] & 255) << 8;
                  int to = (envelope.data[2 + -1939793429 * voice.pitch] & 255) << 8;
                  level += (position - from) * (envelope.data[3 + -1939793429 * voice.pitch] - level) / (to - from);
               }

               result = result * level + 32 >> 6;
            }
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.by(" + ')');
      }
   }

   /**
    * A negative channel resets all sixteen through resetChannel; otherwise defaults are written
    * directly, again clearing voices and hold counters before zeroing channelFlags.
    */
   void resetChannelState(int channel) {
      if(channel < 0) {
         for(int other = 0; other < 16; ++other) {
            this.resetChannel(other, (byte)1);
         }
      } else {
         this.channelVolume[channel] = 12800;
         this.pan[channel] = 1552465117;
         this.expression[channel] = 16383;
         this.pitchBend[channel] = 8192;
         this.modulationWheel[channel] = 0;
         this.portamentoTime[channel] = 8192;
         this.clearChannelVoices(channel, -1783037697);
         this.resetControllers(channel, -382221008);
         this.channelFlags[channel] = 0;
         this.rpnValue[channel] = 32767;
         this.pitchBendRange[channel] = 256;
         this.channelPriority[channel] = 0;
         this.setChannelPitchBend(channel, 986835231, (byte)0);
      }

   }

   @Override
   protected PcmStream getLeft() {
      try {
         return this.voiceBuffer;
      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.ac(" + ')');
      }
   }

   /**
    * Same offset computation as updateVoiceRateChecked without the token check.
    */
   void updateVoiceRate(PatchNode voice, boolean forward) {
      int length = voice.sourceBuffer.samples.length;
      int offset;
      if(forward && voice.sourceBuffer.hasLoop) {
         offset = (int)((long)(length + length - voice.sourceBuffer.loopStart) * (long)this.channelPriority[1733443127 * voice.patchIndex] >> 6);
         int limit = length << 8;
         if(offset >= limit) {
            offset = limit + limit - 1 - offset;
            voice.stream.setReversed(true);
         }
      } else {
         offset = (int)((long)this.channelPriority[voice.patchIndex * 1733443127] * (long)length >> 6);
      }

      voice.stream.setOffset(offset);
   }

   /**
    * Always reports 0; getPosition returns this too.
    */
   @Override
   protected int getLength() {
      try {
         return 0;
      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.av(" + ')');
      }
   }

   /**
    * Sets a channel's program outright: programs keeps it for resets, bankSelect keeps bits 7 and
    * up so later program changes stay in that bank, and setProgramValue switches the instrument.
    * Example: value 16389 stores bank bits 16384 and selects patch 16389.
    */
   void setChannelValue(int channel, int value, int token) {
      try {
         this.programs[channel] = value;
         this.bankSelect[channel] = value & -128;
         this.setProgramValue(channel, value, (byte)-56);
      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.ak(" + ')');
      }
   }

   /**
    * Advances n samples without output, dispatching events on the way exactly as writeSamples
    * does, so controller and voice state stay in step with the skipped stretch.
    */
   @Override
   protected void skipSamples(int n) {
      try {
         if(this.sequencer.hasNext()) {
            int tickRate = 1536678129 * this.sampleRate * this.sequencer.tempo / (1869409605 * DbTableDefinition.count);

            do {
               long target = (long)n * (long)tickRate + this.sampleCounter * -5393318327487785009L;
               if(888513063511996657L * this.nextTick - target >= 0L) {
                  this.sampleCounter = target * 3517508182271659823L;
                  break;
               }

               int count = (int)((888513063511996657L * this.nextTick - -5393318327487785009L * this.sampleCounter + (long)tickRate - 1L) / (long)tickRate);
               this.sampleCounter += (long)count * (long)tickRate * 3517508182271659823L;
               this.voiceBuffer.skipSamples(count);
               n -= count;
               this.processTicks((byte)-43);
            } while(this.sequencer.hasNext());
         }

         this.voiceBuffer.skipSamples(n);
      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.af(" + ')');
      }
   }

   /**
    * Dispatches every event due at the current tick across all tracks, then stores the next due
    * track, tick and time. Events are read from one track while its next tick equals this one;
    * nextIndex then picks the next track, and the outer loop repeats while that track's tick is
    * still the current tick. A token of 1 or more returns or throws at the guards; every render
    * loop passes a negative byte.
    */
   void processTicks(byte token) {
      try {
         int track = this.sequenceIndex * -960536847;
         int tick = 94412935 * this.currentTrack;
         long time = 888513063511996657L * this.nextTick;

         while(tick == this.currentTrack * 94412935) {
            if(token >= 1) {
               return;
            }

            while(this.sequencer.trackTicks[track] == tick) {
               if(token >= 1) {
                  throw new IllegalStateException();
               }

               this.sequencer.processTrack(track);
               int status = this.sequencer.readStatus(track);
               // A status of 1 is consumed without dispatch; if that ends the track, playback
               // loops back or stops, otherwise the inner loop exits and the next track is
               // examined.
               if(status == 1) {
                  if(token >= 1) {
                     throw new IllegalStateException();
                  }

                  this.sequencer.consumeEvent();
                  this.sequencer.advanceCursor(track);
                  if(!this.sequencer.isTrackEnd()) {
                     break;
                  }

                  // Looping restarts from this tick's time through setTime; a sequence whose end
                  // falls at tick 0 is stopped instead of looped.
                  if(this.looping) {
                     if(token >= 1) {
                        throw new IllegalStateException();
                     }

                     if(0 != tick) {
                        if(token >= 1) {
                           throw new IllegalStateException();
                        }

                        this.sequencer.setTime(time);
                        break;
                     }
                  }

                  // End of playback: voices are cut and the sequencer reset, and the method
                  // returns without storing a next track, tick or time.
                  this.resetState((byte)45);
                  this.sequencer.reset();
                  return;
               }

               // Only a value with bit 128 set is passed to processMidiEvent; anything else is
               // read past without effect.
               if((status & 128) != 0) {
                  if(token >= 1) {
                     return;
                  }

                  this.processMidiEvent(status, 702412250);
               }

               this.sequencer.readEvent(track);
               this.sequencer.advanceCursor(track);
            }

            // The outer test compares this new tick with the stored one, so tracks sharing the
            // tick are dispatched in the same call.
            track = this.sequencer.nextIndex();
            tick = this.sequencer.trackTicks[track];
            time = this.sequencer.timeOf(tick);
         }

         this.sequenceIndex = track * 167367185;
         this.currentTrack = tick * 1457923383;
         this.nextTick = 5051199023482058769L * time;
      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.bc(" + ')');
      }
   }

   /**
    * Returns true when the voice has no stream; a released voice is then also unlinked and clears
    * its exclusive-class slot if it owns it. A voice with a stream is left alone and false
    * returned. A token of 419097381 or more throws at the guards.
    */
   boolean releaseVoice(PatchNode voice, int token) {
      try {
         if(voice.stream == null) {
            if(token >= 419097381) {
               throw new IllegalStateException();
            }

            if(voice.loopCount * -1717740179 >= 0) {
               voice.unlinkAndDetach();
               if(554129097 * voice.end > 0) {
                  if(token >= 419097381) {
                     throw new IllegalStateException();
                  }

                  if(this.noteSlots[1733443127 * voice.patchIndex][voice.end * 554129097] == voice) {
                     if(token >= 419097381) {
                        throw new IllegalStateException();
                     }

                     this.noteSlots[1733443127 * voice.patchIndex][voice.end * 554129097] = null;
                  }
               }
            }

            return true;
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.cc(" + ')');
      }
   }

   /**
    * Per-step update of one voice, returning true when it needs no further mixing. Released voices
    * whose stream is gone or done are dropped first; otherwise the glide offset decays, the stream
    * rate is reset, vibrato and envelope positions advance, and the attack or release envelope may
    * finish the voice. A finished voice renders or skips length samples through its stream and is
    * unlinked if released; an unfinished one gets new volume and pan via setPitch. advanceMode
    * must be positive.
    */
   boolean advanceVoice(PatchNode voice, int[] out, int offset, int length, byte advanceMode) {
      try {
         voice.pendingSamples = DbTableDefinition.count * 1869409605 / 100 * -483904813;
         if(voice.loopCount * -1717740179 >= 0) {
            if(advanceMode <= 0) {
               throw new IllegalStateException();
            }

            if(null == voice.stream || voice.stream.isDone()) {
               voice.resetReferencesAndPrivate((byte)-8);
               voice.unlinkAndDetach();
               if(554129097 * voice.end > 0) {
                  if(advanceMode <= 0) {
                     throw new IllegalStateException();
                  }

                  if(voice == this.noteSlots[voice.patchIndex * 1733443127][554129097 * voice.end]) {
                     if(advanceMode <= 0) {
                        throw new IllegalStateException();
                     }

                     this.noteSlots[voice.patchIndex * 1733443127][voice.end * 554129097] = null;
                  }
               }

               return true;
            }
         }

         // Glide decay: fadeState shrinks by 16 * 2^(portamentoTime / 2032) per call and stops at
         // 0, where the glide offset in computeVoiceRate vanishes.
         int fade = -1771579935 * voice.fadeState;
         if(fade > 0) {
            if(advanceMode <= 0) {
               throw new IllegalStateException();
            }

            int remaining = fade - (int)(16.0D * Math.pow(2.0D, 0.0004921259842519685D * (double)this.portamentoTime[1733443127 * voice.patchIndex]) + 0.5D);
            if(remaining < 0) {
               if(advanceMode <= 0) {
                  throw new IllegalStateException();
               }

               remaining = 0;
            }

            voice.fadeState = remaining * -334549471;
         }

         // The rate is set before the envelope positions move, so it uses this step's glide and
         // vibrato state.
         voice.stream.setRate(this.computeVoiceRate(voice, (byte)94));
         MusicPatchNode envelope = voice.envelope;
         boolean finished = false;
         voice.tickCount += 814673213;
         voice.pitchStep += 1846371885 * envelope.version;
         // The key's distance from key 60 plus any glide offset, divided by 196608, so envelope
         // speeds follow pitch: key 72 gives 3072 / 196608 = 1/64, and a speed of 64 then steps
         // 128 * 2^1 = 256 per call instead of 128 at key 60.
         double pitchFactor = (double)((-157475113 * voice.envelopeIndex - 60 << 8) + (-1771579935 * voice.fadeState * (voice.delay * 552599671) >> 12)) * 5.086263020833333E-6D;
         if(-890532189 * envelope.position > 0) {
            if(advanceMode <= 0) {
               throw new IllegalStateException();
            }

            // A positive cursor gives a pitch-scaled step for mixOffset; otherwise it moves by a
            // fixed step.
            if(116102223 * envelope.cursor > 0) {
               voice.mixOffset += (int)(128.0D * Math.pow(2.0D, pitchFactor * (double)(envelope.cursor * 116102223)) + 0.5D) * 2039180831;
            } else {
               voice.mixOffset -= 977858688;
            }
         }

         if(null != envelope.extraData) {
            if(advanceMode <= 0) {
               throw new IllegalStateException();
            }

            if(envelope.offset * 1448390969 > 0) {
               if(advanceMode <= 0) {
                  throw new IllegalStateException();
               }

               voice.start += (int)(128.0D * Math.pow(2.0D, pitchFactor * (double)(1448390969 * envelope.offset)) + 0.5D) * 1350272053;
            } else {
               voice.start += 1036130944;
            }

            // Moves the attack index to the segment containing voice.start, stopping at the last
            // point.
            while(-1022891279 * voice.volume < envelope.extraData.length - 2) {
               if(advanceMode <= 0) {
                  throw new IllegalStateException();
               }

               if(voice.start * -833704419 <= (envelope.extraData[voice.volume * -1022891279 + 2] & 255) << 8) {
                  break;
               }

               if(advanceMode <= 0) {
                  throw new IllegalStateException();
               }

               voice.volume += 367496226;
            }

            // An attack envelope whose last point has level 0 finishes the voice.
            if(-1022891279 * voice.volume == envelope.extraData.length - 2) {
               if(advanceMode <= 0) {
                  throw new IllegalStateException();
               }

               if(0 == envelope.extraData[voice.volume * -1022891279 + 1]) {
                  finished = true;
               }
            }
         }

         // Release advances only after note off, only if the patch has a release envelope and only
         // while the channel lacks flag 1; a voice that still owns its exclusive-class slot is
         // skipped, so its release waits until a newer voice in that class takes the slot.
         release: {
            if(voice.loopCount * -1717740179 >= 0 && null != envelope.data && 0 == (this.channelFlags[1733443127 * voice.patchIndex] & 1)) {
               if(554129097 * voice.end >= 0) {
                  if(advanceMode <= 0) {
                     throw new IllegalStateException();
                  }

                  if(this.noteSlots[1733443127 * voice.patchIndex][554129097 * voice.end] == voice) {
                     break release;
                  }

                  if(advanceMode <= 0) {
                     throw new IllegalStateException();
                  }
               }

               if(envelope.releaseSpeed * 1888663161 > 0) {
                  if(advanceMode <= 0) {
                     throw new IllegalStateException();
                  }

                  voice.loopCount += (int)(128.0D * Math.pow(2.0D, (double)(envelope.releaseSpeed * 1888663161) * pitchFactor) + 0.5D) * 531641445;
               } else {
                  voice.loopCount -= 669371776;
               }

               while(voice.pitch * -1939793429 < envelope.data.length - 2 && -1717740179 * voice.loopCount > (envelope.data[2 + voice.pitch * -1939793429] & 255) << 8) {
                  if(advanceMode <= 0) {
                     throw new IllegalStateException();
                  }

                  voice.pitch += 1848806790;
               }

               // Reaching the last release point finishes the voice whatever that point's level.
               if(envelope.data.length - 2 == -1939793429 * voice.pitch) {
                  finished = true;
               }
            }
         }

         if(finished) {
            if(advanceMode <= 0) {
               throw new IllegalStateException();
            }

            voice.stream.setGain(voice.pendingSamples * 1483142491);
            // out is null when the caller is skipping, so the final stretch is skipped instead of
            // written.
            if(out != null) {
               voice.stream.writeSamples(out, offset, length);
            } else {
               voice.stream.skipSamples(length);
            }

            if(voice.stream.isFinished()) {
               if(advanceMode <= 0) {
                  throw new IllegalStateException();
               }

               this.voiceBuffer.mixer.linkSubStream(voice.stream);
            }

            voice.resetReferencesAndPrivate((byte)52);
            if(voice.loopCount * -1717740179 >= 0) {
               if(advanceMode <= 0) {
                  throw new IllegalStateException();
               }

               voice.unlinkAndDetach();
               if(voice.end * 554129097 > 0) {
                  if(advanceMode <= 0) {
                     throw new IllegalStateException();
                  }

                  if(this.noteSlots[1733443127 * voice.patchIndex][554129097 * voice.end] == voice) {
                     if(advanceMode <= 0) {
                        throw new IllegalStateException();
                     }

                     this.noteSlots[voice.patchIndex * 1733443127][voice.end * 554129097] = null;
                  }
               }
            }

            return true;
         }

         // Unfinished voices get fresh volume and pan from the current envelope state; the rate
         // was already set above.
         voice.stream.setPitch(1483142491 * voice.pendingSamples, this.computeVoiceVolume(voice, -1335720301), this.computeVoicePan(voice, -160455449));
         return false;
      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.ct(" + ')');
      }
   }

   void stopChannelAlt(int channel) {
      for(PatchNode voice = (PatchNode)this.voiceBuffer.nodeQueue.first(); voice != null; voice = (PatchNode)this.voiceBuffer.nodeQueue.next()) {
         if(channel < 0 || voice.patchIndex * 1733443127 == channel) {
            if(null != voice.stream) {
               voice.stream.setGain(1869409605 * DbTableDefinition.count / -544371939);
               if(voice.stream.isFinished()) {
                  this.voiceBuffer.mixer.linkSubStream(voice.stream);
               }

               voice.resetReferencesAndPrivate((byte)-41);
            }

            if(voice.loopCount * -1717740179 < 0) {
               this.activeVoices[-412809128 * voice.patchIndex][-485033043 * voice.envelopeIndex] = null;
            }

            voice.unlinkAndDetach();
         }
      }

   }

   /**
    * Same object as getChildStream.
    */
   @Override
   protected PcmStream getOutput() {
      return this.voiceBuffer;
   }

   /**
    * Sets a channel's program from outside under lock; see setChannelValue.
    */
   public void setChannelControlAlt(int channel, int value) {
      synchronized(this.lock) {
         this.setChannelValue(channel, value, -1227037509);
      }
   }

   /**
    * Unlinks every patch from instrumentCache under lock, so later notes find no patch until a
    * loader caches it again. A token of 1832896880 throws at the first patch.
    */
   public void releaseAllVoicesSixth(int token) {
      try {
         synchronized(this.lock) {
            for(MusicPatch patch = (MusicPatch)this.instrumentCache.firstNode(); null != patch; patch = (MusicPatch)this.instrumentCache.nextNode()) {
               if(token == 1832896880) {
                  throw new IllegalStateException();
               }

               patch.unlinkAndDetach();
            }

         }
      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.an(" + ')');
      }
   }

   @Override
   protected PcmStream getInput() {
      return null;
   }

   /**
    * Event-splitting render loop with the steps of writeSamples.
    */
   @Override
   protected void writeMixed(int[] samples, int offset, int remaining) {
      if(this.sequencer.hasNext()) {
         int tickRate = -1967036813 * this.sampleRate * this.sequencer.tempo / (DbTableDefinition.count * 992061791);

         do {
            long target = this.sampleCounter * -5393318327487785009L + (long)remaining * (long)tickRate;
            if(888513063511996657L * this.nextTick - target >= 0L) {
               this.sampleCounter = target * 3517508182271659823L;
               break;
            }

            int count = (int)((888513063511996657L * this.nextTick - -5393318327487785009L * this.sampleCounter + (long)tickRate - 1L) / (long)tickRate);
            this.sampleCounter += (long)count * (long)tickRate * 3517508182271659823L;
            this.voiceBuffer.writeSamples(samples, offset, count);
            offset += count;
            remaining -= count;
            this.processTicks((byte)-55);
         } while(this.sequencer.hasNext());
      }

      this.voiceBuffer.writeSamples(samples, offset, remaining);
   }

   /**
    * loadSoundsChecked's steps without token checks; the result is false if any patch or its tones
    * failed to load.
    */
   public boolean loadSoundsAlt(MidiTrack track, Archive archive, SoundCache soundCache) {
      synchronized(this.lock) {
         boolean loaded = true;
         synchronized(this.pendingEvents) {
            this.pendingEvents.clear();
         }

         for(TileBlendHelper node = (TileBlendHelper)track.nodes.firstNode(); null != node; node = (TileBlendHelper)track.nodes.nextNode()) {
            int patchId = (int)node.hash;
            MusicPatch patch = (MusicPatch)this.instrumentCache.takeNode(patchId);
            if(patch == null) {
               patch = RestThreadFactory.loadResponse(archive, patchId, (byte)-46);
               if(null == patch) {
                  loaded = false;
                  continue;
               }

               this.instrumentCache.putNode(patch, patchId);
            }

            if(!patch.loadTonesGuarded(soundCache, node.blockedTiles, 640751303)) {
               loaded = false;
            } else if(null != this.pendingEvents) {
               synchronized(this.pendingEvents) {
                  for(SoundContext config : (ArrayList<SoundContext>)patch.pending) {
                     this.pendingEvents.add(new MusicTask(1319749501 * node.planeLevel, config));
                  }
               }
            }
         }

         return loaded;
      }
   }

   /**
    * Stores the 14-bit bend that computeVoiceRate reads on the next advanceVoice step.
    */
   void setPitchBendRaw(int channel, int value, byte token) {
      try {
         this.pitchBend[channel] = value;
      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.aq(" + ')');
      }
   }

   /**
    * Event-splitting render loop with the same tick-rate formula and steps as writeSamples.
    */
   @Override
   protected void writeFiltered(int[] samples, int offset, int remaining) {
      if(this.sequencer.hasNext()) {
         int tickRate = this.sampleRate * 1536678129 * this.sequencer.tempo / (DbTableDefinition.count * 1869409605);

         do {
            long target = this.sampleCounter * -5393318327487785009L + (long)remaining * (long)tickRate;
            if(888513063511996657L * this.nextTick - target >= 0L) {
               this.sampleCounter = target * 3517508182271659823L;
               break;
            }

            int count = (int)((888513063511996657L * this.nextTick - -5393318327487785009L * this.sampleCounter + (long)tickRate - 1L) / (long)tickRate);
            this.sampleCounter += (long)count * (long)tickRate * 3517508182271659823L;
            this.voiceBuffer.writeSamples(samples, offset, count);
            offset += count;
            remaining -= count;
            this.processTicks((byte)-121);
         } while(this.sequencer.hasNext());
      }

      this.voiceBuffer.writeSamples(samples, offset, remaining);
   }

   void updateVoiceRateThird(PatchNode voice, boolean forward) {
      int length = voice.sourceBuffer.samples.length;
      int offset;
      if(forward && voice.sourceBuffer.hasLoop) {
         offset = (int)((long)(length + length - voice.sourceBuffer.loopStart) * (long)this.channelPriority[1733443127 * voice.patchIndex] >> 6);
         int limit = length << 8;
         if(offset >= limit) {
            offset = limit + limit - 1 - offset;
            voice.stream.setReversed(true);
         }
      } else {
         offset = (int)((long)this.channelPriority[voice.patchIndex * -1691427976] * (long)length >> 6);
      }

      voice.stream.setOffset(offset);
   }

   @Override
   protected PcmStream getPrevious2() {
      return null;
   }

   /**
    * Event-splitting render loop with the same tick-rate formula and steps as writeSamples.
    */
   @Override
   protected void writeChunk(int[] samples, int offset, int remaining) {
      if(this.sequencer.hasNext()) {
         int tickRate = this.sampleRate * 1536678129 * this.sequencer.tempo / (DbTableDefinition.count * 1869409605);

         do {
            long target = this.sampleCounter * -5393318327487785009L + (long)remaining * (long)tickRate;
            if(888513063511996657L * this.nextTick - target >= 0L) {
               this.sampleCounter = target * 3517508182271659823L;
               break;
            }

            int count = (int)((888513063511996657L * this.nextTick - -5393318327487785009L * this.sampleCounter + (long)tickRate - 1L) / (long)tickRate);
            this.sampleCounter += (long)count * (long)tickRate * 3517508182271659823L;
            this.voiceBuffer.writeSamples(samples, offset, count);
            offset += count;
            remaining -= count;
            this.processTicks((byte)-126);
         } while(this.sequencer.hasNext());
      }

      this.voiceBuffer.writeSamples(samples, offset, remaining);
   }

   /**
    * Event-splitting render loop with the same tick-rate formula and steps as writeSamples.
    */
   @Override
   protected void writeRaw(int[] samples, int offset, int remaining) {
      if(this.sequencer.hasNext()) {
         int tickRate = this.sampleRate * 1536678129 * this.sequencer.tempo / (DbTableDefinition.count * 1869409605);

         do {
            long target = this.sampleCounter * -5393318327487785009L + (long)remaining * (long)tickRate;
            if(888513063511996657L * this.nextTick - target >= 0L) {
               this.sampleCounter = target * 3517508182271659823L;
               break;
            }

            int count = (int)((888513063511996657L * this.nextTick - -5393318327487785009L * this.sampleCounter + (long)tickRate - 1L) / (long)tickRate);
            this.sampleCounter += (long)count * (long)tickRate * 3517508182271659823L;
            this.voiceBuffer.writeSamples(samples, offset, count);
            offset += count;
            remaining -= count;
            this.processTicks((byte)-92);
         } while(this.sequencer.hasNext());
      }

      this.voiceBuffer.writeSamples(samples, offset, remaining);
   }

   /**
    * Skips value samples while dispatching events, with the same steps and tick-rate formula as
    * skipSamples; no pan is changed.
    */
   @Override
   protected void setPan(int value) {
      if(this.sequencer.hasNext()) {
         int tickRate = 1536678129 * this.sampleRate * this.sequencer.tempo / (1869409605 * DbTableDefinition.count);

         do {
            long target = (long)value * (long)tickRate + this.sampleCounter * -5393318327487785009L;
            if(888513063511996657L * this.nextTick - target >= 0L) {
               this.sampleCounter = target * 3517508182271659823L;
               break;
            }

            int count = (int)((888513063511996657L * this.nextTick - -5393318327487785009L * this.sampleCounter + (long)tickRate - 1L) / (long)tickRate);
            this.sampleCounter += (long)count * (long)tickRate * 3517508182271659823L;
            this.voiceBuffer.skipSamples(count);
            value -= count;
            this.processTicks((byte)-123);
         } while(this.sequencer.hasNext());
      }

      this.voiceBuffer.skipSamples(value);
   }

   /**
    * Skipping loop with the steps of skipSamples; no rate is changed.
    */
   @Override
   protected void setRate(int value) {
      if(this.sequencer.hasNext()) {
         int tickRate = -1370030301 * this.sampleRate * this.sequencer.tempo / (1869409605 * DbTableDefinition.count);

         do {
            long target = (long)value * (long)tickRate + this.sampleCounter * -5393318327487785009L;
            if(888513063511996657L * this.nextTick - target >= 0L) {
               this.sampleCounter = target * 3517508182271659823L;
               break;
            }

            int count = (int)((888513063511996657L * this.nextTick - -5393318327487785009L * this.sampleCounter + (long)tickRate - 1L) / (long)tickRate);
            this.sampleCounter += (long)count * (long)tickRate * 3517508182271659823L;
            this.voiceBuffer.skipSamples(count);
            value -= count;
            this.processTicks((byte)-44);
         } while(this.sequencer.hasNext());
      }

      this.voiceBuffer.skipSamples(value);
   }

   @Override
   protected PcmStream getRight() {
      try {
         return null;
      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.aj(" + ')');
      }
   }

   /**
    * Same store as setVolume, under lock.
    */
   public void setVolumeDirect(int value) {
      synchronized(this.lock) {
         this.volume = value * -569293047;
      }
   }

   @Override
   protected PcmStream getSource() {
      return this.voiceBuffer;
   }

   /**
    * Reads the master volume with the multiplier used by every reader.
    */
   public int getVolumeValue() {
      return this.volume * -1416464583;
   }

   public int getVolumeValueAlt() {
      return this.volume * -1416464583;
   }

   /**
    * loadSoundsChecked's steps without token checks; true only when every patch and its tones
    * loaded.
    */
   public boolean loadSounds(MidiTrack track, Archive archive, SoundCache soundCache) {
      synchronized(this.lock) {
         boolean loaded = true;
         synchronized(this.pendingEvents) {
            this.pendingEvents.clear();
         }

         for(TileBlendHelper node = (TileBlendHelper)track.nodes.firstNode(); null != node; node = (TileBlendHelper)track.nodes.nextNode()) {
            int patchId = (int)node.hash;
            MusicPatch patch = (MusicPatch)this.instrumentCache.takeNode(patchId);
            if(patch == null) {
               patch = RestThreadFactory.loadResponse(archive, patchId, (byte)30);
               if(null == patch) {
                  loaded = false;
                  continue;
               }

               this.instrumentCache.putNode(patch, patchId);
            }

            if(!patch.loadTonesGuarded(soundCache, node.blockedTiles, -1643013502)) {
               loaded = false;
            } else if(null != this.pendingEvents) {
               synchronized(this.pendingEvents) {
                  for(SoundContext config : (ArrayList<SoundContext>)patch.pending) {
                     this.pendingEvents.add(new MusicTask(1319749501 * node.planeLevel, config));
                  }
               }
            }
         }

         return loaded;
      }
   }

   /**
    * Laid out like computeVoiceVolume: channel gain, decay from envelope.position, attack
    * envelope, then release envelope.
    */
   int computeVoicePitch(PatchNode voice) {
      MusicPatchNode envelope = voice.envelope;
      int gain = this.expression[voice.patchIndex * 1161869416] * this.channelVolume[voice.patchIndex * 1733443127] - 770785941 >> 13;
      int result = 340540156 + ((gain * gain + 16384 >> 15) * (voice.length * -1947855899) + 16384 >> 15) * (-1794867671 * this.volume) >> 8;
      if(-890532189 * envelope.position > 0) {
         result = (int)((double)result * Math.pow(0.5D, (double)(2030048273 * envelope.position) * ((double)(480706641 * voice.mixOffset) * 1.953125E-5D)) + 0.5D);
      }

      if(null != envelope.extraData) {
         int position = voice.start * -81679915;
         int level = envelope.extraData[1 + -961761042 * voice.volume];
         if(151044158 * voice.volume < envelope.extraData.length - 2) {
            int from = (envelope.extraData[-927807199 * voice.volume] & 255) << 8;
            int to = (envelope.extraData[2 + 1293565200 * voice.volume] & 0xafc4dfac) << 8;
            level += (position - from) * (envelope.extraData[3 + -1914363546 * voice.volume] - level) / (to - from);
         }

         result = level * result + 1704321232 >> 6;
      }

      if(-1717740179 * voice.loopCount > 0 && envelope.data != null) {
         int position = voice.loopCount * -1717740179;
         int level = envelope.data[1 + -1794267674 * voice.pitch];
         if(906650130 * voice.pitch < envelope.data.length - 2) {
            int from = (envelope.data[178882590 * voice.pitch] & 255) << 8;
            int to = (envelope.data[2 + -1939793429 * voice.pitch] & 0xa2b86e4f) << 8;
            level += (position - from) * (envelope.data[3 + -1939793429 * voice.pitch] - level) / (to - from);
         }

         result = result * level + 32 >> 6;
      }

      return result;
   }

   /**
    * In glide mode, releases held voices of the channel whose key is no longer in activeVoices,
    * such as the last key noteOff kept sounding. It runs when controller 65 falls below 64 and
    * from the channel resets; every caller here passes a token below -1216760813, the value at
    * which the guards throw or return.
    */
   void clearChannelVoices(int channel, int token) {
      try {
         if((this.channelFlags[channel] & 2) != 0) {
            if(token >= -1216760813) {
               throw new IllegalStateException();
            }

            for(PatchNode voice = (PatchNode)this.voiceBuffer.nodeQueue.first(); null != voice; voice = (PatchNode)this.voiceBuffer.nodeQueue.next()) {
               if(token >= -1216760813) {
                  throw new IllegalStateException();
               }

               if(channel == voice.patchIndex * 1733443127) {
                  if(token >= -1216760813) {
                     throw new IllegalStateException();
                  }

                  if(this.activeVoices[channel][-157475113 * voice.envelopeIndex] == null) {
                     if(token >= -1216760813) {
                        return;
                     }

                     if(-1717740179 * voice.loopCount < 0) {
                        if(token >= -1216760813) {
                           throw new IllegalStateException();
                        }

                        voice.loopCount = 0;
                     }
                  }
               }
            }
         }

      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.bi(" + ')');
      }
   }

   /**
    * startWorker without the token checks: flags the previous task, creates the shared executor if
    * needed and submits a new PatchLoadTask.
    */
   public void startWorkerDefault() {
      if(null == this.pendingEvents) {
         return;
      }

      if(cancelFlag != null) {
         cancelFlag.set(true);
      }

      cancelFlag = new AtomicBoolean(false);
      AtomicBoolean flag = cancelFlag;
      if(null == executor) {
         executor = new ThreadPoolExecutor(0, Runtime.getRuntime().availableProcessors(), 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new PatchThreadFactory(this));
      }

      executor.submit(new PatchLoadTask(this, flag));
   }

   // Packed MIDI event: status byte in bits 0-7, first data byte in bits 8-14, second in bits 16-22.
   void processMidiEvent(int midiEvent, int token) {
      try {
         // The high nibble picks the message type and the low nibble the channel. Every caller
         // passes a token below 1809053380, the value at which the guards return or throw.
         int status = midiEvent & 240;
         if(128 == status) {
            if(token >= 1809053380) {
               return;
            }

            this.noteOff(midiEvent & 15, midiEvent >> 8 & 127, midiEvent >> 16 & 127, -1152003287);
         } else if(status == 144) {
            if(token >= 1809053380) {
               return;
            }

            int channel = midiEvent & 15;
            int note = midiEvent >> 8 & 127;
            int velocity = midiEvent >> 16 & 127;
            // Velocity 0 counts as note off, as the MIDI standard allows.
            if(velocity > 0) {
               if(token >= 1809053380) {
                  return;
               }

               this.noteOn(channel, note, velocity, (byte)45);
            } else {
               this.noteOff(channel, note, 64, -1152003287);
            }
         } else if(status == 160) {
            if(token >= 1809053380) {
               return;
            }

            this.noteAftertouch(midiEvent & 15, midiEvent >> 8 & 127, midiEvent >> 16 & 127, (byte)1);
         } else if(status == 176) {
            if(token >= 1809053380) {
               throw new IllegalStateException();
            }

            int channel = midiEvent & 15;
            int controller = midiEvent >> 8 & 127;
            int value = midiEvent >> 16 & 127;
            // Each controller writes one 7-bit half and keeps the other: 1, 5, 7, 10, 11 and 16
            // set bits 7-13 (mask -16257), their partners 33, 37, 39, 42, 43 and 48 set bits 0-6
            // (mask -128). Bank select uses bits 14-20 (controller 0) and 7-13 (controller 32),
            // leaving bits 0-6 for the program.
            if(0 == controller) {
               this.bankSelect[channel] = (this.bankSelect[channel] & -2080769) + (value << 14);
            }

            if(32 == controller) {
               if(token >= 1809053380) {
                  throw new IllegalStateException();
               }

               this.bankSelect[channel] = (this.bankSelect[channel] & -16257) + (value << 7);
            }

            if(1 == controller) {
               if(token >= 1809053380) {
                  return;
               }

               this.modulationWheel[channel] = (value << 7) + (this.modulationWheel[channel] & -16257);
            }

            if(33 == controller) {
               if(token >= 1809053380) {
                  throw new IllegalStateException();
               }

               this.modulationWheel[channel] = value + (this.modulationWheel[channel] & -128);
            }

            if(5 == controller) {
               if(token >= 1809053380) {
                  throw new IllegalStateException();
               }

               this.portamentoTime[channel] = (this.portamentoTime[channel] & -16257) + (value << 7);
            }

            if(controller == 37) {
               if(token >= 1809053380) {
                  throw new IllegalStateException();
               }

               this.portamentoTime[channel] = (this.portamentoTime[channel] & -128) + value;
            }

            if(controller == 7) {
               if(token >= 1809053380) {
                  throw new IllegalStateException();
               }

               this.channelVolume[channel] = (value << 7) + (this.channelVolume[channel] & -16257);
            }

            if(39 == controller) {
               if(token >= 1809053380) {
                  return;
               }

               this.channelVolume[channel] = value + (this.channelVolume[channel] & -128);
            }

            if(controller == 10) {
               this.pan[channel] = (value << 7) + (this.pan[channel] & -16257);
            }

            if(controller == 42) {
               if(token >= 1809053380) {
                  return;
               }

               this.pan[channel] = value + (this.pan[channel] & -128);
            }

            if(11 == controller) {
               this.expression[channel] = (this.expression[channel] & -16257) + (value << 7);
            }

            if(43 == controller) {
               this.expression[channel] = value + (this.expression[channel] & -128);
            }

            // Flag 1 pauses release progress in advanceVoice while set.
            if(controller == 64) {
               if(token >= 1809053380) {
                  throw new IllegalStateException();
               }

               if(value >= 64) {
                  this.channelFlags[channel] |= 1;
               } else {
                  this.channelFlags[channel] &= -2;
               }
            }

            // Turning glide off first releases the voice noteOff kept sounding, then clears flag
            // 2; clearChannelVoices checks that flag, so clearing it first would make the call do
            // nothing.
            if(controller == 65) {
               if(token >= 1809053380) {
                  throw new IllegalStateException();
               }

               if(value >= 64) {
                  if(token >= 1809053380) {
                     return;
                  }

                  this.channelFlags[channel] |= 2;
               } else {
                  this.clearChannelVoices(channel, -1582083236);
                  this.channelFlags[channel] &= -3;
               }
            }

            // 99/98 select a parameter without the 16384 flag, 101/100 with it; only 16384, from
            // 101 and 100 both 0, lets data entry 6/38 change pitchBendRange.
            if(controller == 99) {
               if(token >= 1809053380) {
                  throw new IllegalStateException();
               }

               this.rpnValue[channel] = (value << 7) + (this.rpnValue[channel] & 127);
            }

            if(98 == controller) {
               if(token >= 1809053380) {
                  throw new IllegalStateException();
               }

               this.rpnValue[channel] = value + (this.rpnValue[channel] & 16256);
            }

            if(controller == 101) {
               if(token >= 1809053380) {
                  throw new IllegalStateException();
               }

               this.rpnValue[channel] = (value << 7) + ((this.rpnValue[channel] & 127) + 16384);
            }

            if(100 == controller) {
               if(token >= 1809053380) {
                  throw new IllegalStateException();
               }

               this.rpnValue[channel] = value + (16384 + (this.rpnValue[channel] & 16256));
            }

            // 120 cuts the channel's voices, 121 resets its controllers, 123 releases held keys
            // through their envelopes.
            if(120 == controller) {
               if(token >= 1809053380) {
                  throw new IllegalStateException();
               }

               this.stopNotes(channel, 502755562);
            }

            if(121 == controller) {
               if(token >= 1809053380) {
                  throw new IllegalStateException();
               }

               this.resetChannel(channel, (byte)1);
            }

            if(controller == 123) {
               this.resetNotes(channel, (byte)-26);
            }

            if(6 == controller) {
               if(token >= 1809053380) {
                  throw new IllegalStateException();
               }

               if(this.rpnValue[channel] == 16384) {
                  if(token >= 1809053380) {
                     throw new IllegalStateException();
                  }

                  this.pitchBendRange[channel] = (value << 7) + (this.pitchBendRange[channel] & -16257);
               }
            }

            if(38 == controller) {
               if(token >= 1809053380) {
                  throw new IllegalStateException();
               }

               if(this.rpnValue[channel] == 16384) {
                  if(token >= 1809053380) {
                     return;
                  }

                  this.pitchBendRange[channel] = (this.pitchBendRange[channel] & -128) + value;
               }
            }

            if(controller == 16) {
               if(token >= 1809053380) {
                  return;
               }

               this.channelPriority[channel] = (this.channelPriority[channel] & -16257) + (value << 7);
            }

            if(controller == 48) {
               if(token >= 1809053380) {
                  throw new IllegalStateException();
               }

               this.channelPriority[channel] = (this.channelPriority[channel] & -128) + value;
            }

            // Turning controller 81 off clears holdCounter first, while flag 4 is still set, then
            // clears the flag.
            if(controller == 81) {
               if(value >= 64) {
                  this.channelFlags[channel] |= 4;
               } else {
                  this.resetControllers(channel, -1523169942);
                  this.channelFlags[channel] &= -5;
               }
            }

            // 17 and 49 set the halves of pitchBendValue and recompute pitchScales through
            // setChannelPitchBend.
            if(17 == controller) {
               this.setChannelPitchBend(channel, (this.pitchBendValue[channel] & -16257) + (value << 7), (byte)0);
            }

            if(controller == 49) {
               if(token >= 1809053380) {
                  throw new IllegalStateException();
               }

               this.setChannelPitchBend(channel, (this.pitchBendValue[channel] & -128) + value, (byte)0);
            }
         } else if(status == 192) {
            if(token >= 1809053380) {
               return;
            }

            int channel = midiEvent & 15;
            // Program change: the bank bits collected from controllers 0 and 32 plus the 7-bit
            // program form the patch id.
            this.setProgramValue(channel, this.bankSelect[channel] + (midiEvent >> 8 & 127), (byte)-12);
         } else if(status == 208) {
            if(token >= 1809053380) {
               throw new IllegalStateException();
            }

            this.channelAftertouch(midiEvent & 15, midiEvent >> 8 & 127, (byte)16);
         } else if(224 == status) {
            if(token >= 1809053380) {
               return;
            }

            // Bend: the first data byte gives bits 0-6 and the second moves from bits 16-22 to
            // 7-13. Example: bytes 0 and 64 give 64 << 7 = 8192, the centre.
            this.setPitchBendRaw(midiEvent & 15, (midiEvent >> 8 & 127) + (midiEvent >> 9 & 16256), (byte)-99);
         } else if((midiEvent & 255) == 255) {
            if(token >= 1809053380) {
               throw new IllegalStateException();
            }

            // A status byte of 255 resets every channel and cuts every voice.
            this.resetState((byte)123);
         }

      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.bn(" + ')');
      }
   }

   /**
    * Unlinks every patch from instrumentCache under lock, like releaseAllVoicesSixth without the
    * token check.
    */
   public void releaseAllVoices() {
      synchronized(this.lock) {
         for(MusicPatch patch = (MusicPatch)this.instrumentCache.firstNode(); null != patch; patch = (MusicPatch)this.instrumentCache.nextNode()) {
            patch.unlinkAndDetach();
         }

      }
   }

   /**
    * Unlinks every patch from instrumentCache under lock.
    */
   public void releaseAllVoicesAlt() {
      synchronized(this.lock) {
         for(MusicPatch patch = (MusicPatch)this.instrumentCache.firstNode(); null != patch; patch = (MusicPatch)this.instrumentCache.nextNode()) {
            patch.unlinkAndDetach();
         }

      }
   }

   @Override
   protected PcmStream getNextStream() {
      return null;
   }

   /**
    * Same store as setVolume, under lock.
    */
   public void setVolumeAlt(int value) {
      synchronized(this.lock) {
         this.volume = value * -569293047;
      }
   }

   /**
    * startSequence's priming and clock restart without the token check.
    */
   public void startSequenceA(MidiTrack midiTrack, boolean looping) {
      synchronized(this.lock) {
         this.stopPlaybackChecked(-1159240308);
         this.sequencer.load(midiTrack.data);
         this.looping = looping;
         this.sampleCounter = 0L;
         int trackCount = this.sequencer.trackCount();

         for(int track = 0; track < trackCount; ++track) {
            this.sequencer.processTrack(track);
            this.sequencer.readEvent(track);
            this.sequencer.advanceCursor(track);
         }

         this.sequenceIndex = this.sequencer.nextIndex() * 167367185;
         this.currentTrack = this.sequencer.trackTicks[-960536847 * this.sequenceIndex] * 1457923383;
         this.nextTick = this.sequencer.timeOf(94412935 * this.currentTrack) * 5051199023482058769L;
      }
   }

   /**
    * startSequence's priming and clock restart without the token check.
    */
   public void startSequenceB(MidiTrack midiTrack, boolean looping) {
      synchronized(this.lock) {
         this.stopPlaybackChecked(-1159240308);
         this.sequencer.load(midiTrack.data);
         this.looping = looping;
         this.sampleCounter = 0L;
         int trackCount = this.sequencer.trackCount();

         for(int track = 0; track < trackCount; ++track) {
            this.sequencer.processTrack(track);
            this.sequencer.readEvent(track);
            this.sequencer.advanceCursor(track);
         }

         this.sequenceIndex = this.sequencer.nextIndex() * 167367185;
         this.currentTrack = this.sequencer.trackTicks[-960536847 * this.sequenceIndex] * 1457923383;
         this.nextTick = this.sequencer.timeOf(94412935 * this.currentTrack) * 5051199023482058769L;
      }
   }

   /**
    * startSequence's priming and clock restart without the token check.
    */
   public void startSequenceC(MidiTrack midiTrack, boolean looping) {
      synchronized(this.lock) {
         this.stopPlaybackChecked(-1159240308);
         this.sequencer.load(midiTrack.data);
         this.looping = looping;
         this.sampleCounter = 0L;
         int trackCount = this.sequencer.trackCount();

         for(int track = 0; track < trackCount; ++track) {
            this.sequencer.processTrack(track);
            this.sequencer.readEvent(track);
            this.sequencer.advanceCursor(track);
         }

         this.sequenceIndex = this.sequencer.nextIndex() * 167367185;
         this.currentTrack = this.sequencer.trackTicks[-960536847 * this.sequenceIndex] * 1457923383;
         this.nextTick = this.sequencer.timeOf(94412935 * this.currentTrack) * 5051199023482058769L;
      }
   }

   /**
    * Resets the sequencer and cuts all voices under lock, as stopPlaybackChecked does.
    */
   public void stopPlayback() {
      synchronized(this.lock) {
         this.sequencer.reset();
         this.resetState((byte)70);
      }
   }

   /**
    * Releases the voice held on the channel and key; velocity is ignored. Outside glide mode
    * loopCount becomes 0, which starts the release in advanceVoice. In glide mode the voice is
    * released only if another held voice of the channel exists, so the last key lifted keeps
    * sounding until clearChannelVoices or a reset releases it. Every caller passes the token
    * -1152003287, which the guards require.
    */
   void noteOff(int channel, int note, int velocity, int token) {
      try {
         PatchNode voice = this.activeVoices[channel][note];
         if(voice == null) {
            if(token != -1152003287) {
               return;
            }

            return;
         }

         this.activeVoices[channel][note] = null;
         if(0 != (this.channelFlags[channel] & 2)) {
            if(token != -1152003287) {
               throw new IllegalStateException();
            }

            for(PatchNode other = (PatchNode)this.voiceBuffer.nodeQueue.first(); other != null; other = (PatchNode)this.voiceBuffer.nodeQueue.next()) {
               if(token != -1152003287) {
                  throw new IllegalStateException();
               }

               if(1733443127 * other.patchIndex == voice.patchIndex * 1733443127) {
                  if(token != -1152003287) {
                     return;
                  }

                  if(-1717740179 * other.loopCount < 0) {
                     if(token != -1152003287) {
                        throw new IllegalStateException();
                     }

                     if(other != voice) {
                        if(token != -1152003287) {
                           throw new IllegalStateException();
                        }

                        voice.loopCount = 0;
                        return;
                     }
                  }
               }
            }
         } else {
            voice.loopCount = 0;
         }

      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.ay(" + ')');
      }
   }

   /**
    * Reports sequencer.hasNext under lock, like isPlaying.
    */
   public boolean isPlayingAlt() {
      synchronized(this.lock) {
         return this.sequencer.hasNext();
      }
   }

   public boolean isPlayingOther() {
      synchronized(this.lock) {
         return this.sequencer.hasNext();
      }
   }

   public boolean isPlayingThird() {
      synchronized(this.lock) {
         return this.sequencer.hasNext();
      }
   }

   public boolean isPlayingFourth() {
      synchronized(this.lock) {
         return this.sequencer.hasNext();
      }
   }

   /**
    * Reads the master volume; the token is not checked.
    */
   public int getVolume(int token) {
      try {
         return this.volume * -1416464583;
      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.aw(" + ')');
      }
   }

   void processMessage(int message) {
      int status = message & 0x4038092f;
      if(128 == status) {
         this.noteOff(message & 15, message >> 8 & 0x44249c05, message >> 16 & 0x2003a1bf, -1152003287);
      } else if(status == -1094974550) {
         int channel = message & 15;
         int note = message >> 8 & 0xecfbabc6;
         int velocity = message >> 16 & 127;
         if(velocity > 0) {
            this.noteOn(channel, note, velocity, (byte)45);
         } else {
            this.noteOff(channel, note, 64, -1152003287);
         }
      } else if(status == 160) {
         this.noteAftertouch(message & 15, message >> 8 & 0xbe301a29, message >> 16 & 127, (byte)1);
      } else if(status == -1425660662) {
         int channel = message & 15;
         int controller = message >> 8 & 0x2eb74518;
         int value = message >> 16 & 0x976fd7e9;
         if(0 == controller) {
            this.bankSelect[channel] = (this.bankSelect[channel] & 0xb9afece6) + (value << 14);
         }

         if(32 == controller) {
            this.bankSelect[channel] = (this.bankSelect[channel] & -16257) + (value << 7);
         }

         if(1 == controller) {
            this.modulationWheel[channel] = (value << 7) + (this.modulationWheel[channel] & -16257);
         }

         if(33 == controller) {
            this.modulationWheel[channel] = value + (this.modulationWheel[channel] & -128);
         }

         if(5 == controller) {
            this.portamentoTime[channel] = (this.portamentoTime[channel] & 0xdfd4fe7d) + (value << 7);
         }

         if(controller == 37) {
            this.portamentoTime[channel] = (this.portamentoTime[channel] & -128) + value;
         }

         if(controller == 7) {
            this.channelVolume[channel] = (value << 7) + (this.channelVolume[channel] & -16257);
         }

         if(39 == controller) {
            this.channelVolume[channel] = value + (this.channelVolume[channel] & -128);
         }

         if(controller == 10) {
            this.pan[channel] = (value << 7) + (this.pan[channel] & 0xc248b1d6);
         }

         if(controller == 655342914) {
            this.pan[channel] = value + (this.pan[channel] & -128);
         }

         if(11 == controller) {
            this.expression[channel] = (this.expression[channel] & 0x480d9947) + (value << 7);
         }

         if(906185478 == controller) {
            this.expression[channel] = value + (this.expression[channel] & 0xbc62012f);
         }

         if(controller == 1100732085) {
            if(value >= 1139712935) {
               this.channelFlags[channel] |= 1;
            } else {
               this.channelFlags[channel] &= -2;
            }
         }

         if(controller == 1798297935) {
            if(value >= 64) {
               this.channelFlags[channel] |= 2;
            } else {
               this.clearChannelVoices(channel, -1669552524);
               this.channelFlags[channel] &= 0x3be54c83;
            }
         }

         if(controller == -578501576) {
            this.rpnValue[channel] = (value << 7) + (this.rpnValue[channel] & 127);
         }

         if(-10536395 == controller) {
            this.rpnValue[channel] = value + (this.rpnValue[channel] & 0x12a43c9a);
         }

         if(controller == 101) {
            this.rpnValue[channel] = (value << 7) + ((this.rpnValue[channel] & 127) + 16384);
         }

         if(100 == controller) {
            this.rpnValue[channel] = value + (-179175231 + (this.rpnValue[channel] & 16256));
         }

         if(-64737371 == controller) {
            this.stopNotes(channel, 146223306);
         }

         if(121 == controller) {
            this.resetChannel(channel, (byte)1);
         }

         if(controller == 123) {
            this.resetNotes(channel, (byte)118);
         }

         if(6 == controller && this.rpnValue[channel] == 16384) {
            this.pitchBendRange[channel] = (value << 7) + (this.pitchBendRange[channel] & -16257);
         }

         if(38 == controller && this.rpnValue[channel] == 16384) {
            this.pitchBendRange[channel] = (this.pitchBendRange[channel] & -128) + value;
         }

         if(controller == 16) {
            this.channelPriority[channel] = (this.channelPriority[channel] & -16257) + (value << 7);
         }

         if(controller == 2085301575) {
            this.channelPriority[channel] = (this.channelPriority[channel] & -128) + value;
         }

         if(controller == 151016483) {
            if(value >= 64) {
               this.channelFlags[channel] |= 4;
            } else {
               this.resetControllers(channel, -1124174273);
               this.channelFlags[channel] &= -5;
            }
         }

         if(17 == controller) {
            this.setChannelPitchBend(channel, (this.pitchBendValue[channel] & 0x1bed2d65) + (value << 7), (byte)0);
         }

         if(controller == 1697202315) {
            this.setChannelPitchBend(channel, (this.pitchBendValue[channel] & -128) + value, (byte)0);
         }
      } else if(status == 192) {
         int channel = message & 15;
         this.setProgramValue(channel, this.bankSelect[channel] + (message >> 8 & 0x175d7679), (byte)-32);
      } else if(status == 1687420818) {
         this.channelAftertouch(message & 15, message >> 8 & 127, (byte)16);
      } else if(224 == status) {
         this.setPitchBendRaw(message & 15, (message >> 8 & 0xaeee879f) + (message >> 9 & 16256), (byte)2);
      } else if((message & 0x107e747e) == 255) {
         this.resetState((byte)67);
      }

   }

   /**
    * Sets a channel's program from outside under lock; see setChannelValue.
    */
   public void setChannelControlOther(int channel, int value) {
      synchronized(this.lock) {
         this.setChannelValue(channel, value, 256707645);
      }
   }

   /**
    * clearChannelVoices' release of no-longer-held glide voices without token checks.
    */
   void stopSustainVoicesOther(int channel) {
      if((this.channelFlags[channel] & 2) != 0) {
         for(PatchNode voice = (PatchNode)this.voiceBuffer.nodeQueue.first(); null != voice; voice = (PatchNode)this.voiceBuffer.nodeQueue.next()) {
            if(channel == voice.patchIndex * 1733443127 && this.activeVoices[channel][-157475113 * voice.envelopeIndex] == null && -1717740179 * voice.loopCount < 0) {
               voice.loopCount = 0;
            }
         }
      }

   }

   /**
    * setChannelValue's steps without the exception wrapper.
    */
   void setChannelProgram(int channel, int value) {
      this.programs[channel] = value;
      this.bankSelect[channel] = value & -128;
      this.setProgramValue(channel, value, (byte)-68);
   }

   /**
    * setChannelValue's steps without the exception wrapper.
    */
   void setChannelProgramAlt(int channel, int value) {
      this.programs[channel] = value;
      this.bankSelect[channel] = value & -128;
      this.setProgramValue(channel, value, (byte)-33);
   }

   /**
    * setBank's steps: a real change of instrument clears the channel's exclusive-class slots.
    */
   void setBankAlt(int channel, int value) {
      if(this.instruments[channel] != value) {
         this.instruments[channel] = value;

         for(int note = 0; note < 128; ++note) {
            this.noteSlots[channel][note] = null;
         }
      }

   }

   /**
    * setBank's steps: a real change of instrument clears the channel's exclusive-class slots.
    */
   void setBankOther(int channel, int value) {
      if(this.instruments[channel] != value) {
         this.instruments[channel] = value;

         for(int note = 0; note < 128; ++note) {
            this.noteSlots[channel][note] = null;
         }
      }

   }

   void setBankThird(int channel, int value) {
      if(this.instruments[channel] != value) {
         this.instruments[channel] = value;

         for(int note = 0; note < 1447414378; ++note) {
            this.noteSlots[channel][note] = null;
         }
      }

   }

   protected void skipSamplesFast(int value) {
      if(this.sequencer.hasNext()) {
         int tickRate = -1115663644 * this.sampleRate * this.sequencer.tempo / (-546306681 * DbTableDefinition.count);

         do {
            long target = (long)value * (long)tickRate + this.sampleCounter * -5393318327487785009L;
            if(888513063511996657L * this.nextTick - target >= 0L) {
               this.sampleCounter = target * 3517508182271659823L;
               break;
            }

            int count = (int)((888513063511996657L * this.nextTick - -5393318327487785009L * this.sampleCounter + (long)tickRate - 1L) / (long)tickRate);
            this.sampleCounter += (long)count * (long)tickRate * 3517508182271659823L;
            this.voiceBuffer.skipSamples(count);
            value -= count;
            this.processTicks((byte)-14);
         } while(this.sequencer.hasNext());
      }

      this.voiceBuffer.skipSamples(value);
   }

   boolean releaseVoiceOnly(PatchNode voice) {
      if(voice.stream == null) {
         if(voice.loopCount * -1717740179 >= 0) {
            voice.unlinkAndDetach();
            if(-1087644453 * voice.end > 0 && this.noteSlots[1733443127 * voice.patchIndex][voice.end * 1236638588] == voice) {
               this.noteSlots[1733443127 * voice.patchIndex][voice.end * 554129097] = null;
            }
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Same computation as setChannelPitchBend without the exception wrapper.
    */
   void setPitchScale(int channel, int value) {
      this.pitchBendValue[channel] = value;
      this.pitchScales[channel] = (int)(2097152.0D * Math.pow(2.0D, 0.00054931640625D * (double)value) + 0.5D);
   }

   /**
    * loadSoundsChecked's steps without token checks; true only when every patch and its tones
    * loaded.
    */
   public boolean loadSoundsOther(MidiTrack midiTrack, Archive archive, SoundCache soundCache) {
      synchronized(this.lock) {
         boolean loaded = true;
         synchronized(this.pendingEvents) {
            this.pendingEvents.clear();
         }

         for(TileBlendHelper node = (TileBlendHelper)midiTrack.nodes.firstNode(); null != node; node = (TileBlendHelper)midiTrack.nodes.nextNode()) {
            int patchId = (int)node.hash;
            MusicPatch patch = (MusicPatch)this.instrumentCache.takeNode(patchId);
            if(patch == null) {
               patch = RestThreadFactory.loadResponse(archive, patchId, (byte)-13);
               if(null == patch) {
                  loaded = false;
                  continue;
               }

               this.instrumentCache.putNode(patch, patchId);
            }

            if(!patch.loadTonesGuarded(soundCache, node.blockedTiles, -22747593)) {
               loaded = false;
            } else if(null != this.pendingEvents) {
               synchronized(this.pendingEvents) {
                  for(SoundContext config : (ArrayList<SoundContext>)patch.pending) {
                     this.pendingEvents.add(new MusicTask(1319749501 * node.planeLevel, config));
                  }
               }
            }
         }

         return loaded;
      }
   }

   /**
    * Same offset computation as updateVoiceRate.
    */
   void updateVoiceRateAlt(PatchNode voice, boolean forward) {
      int length = voice.sourceBuffer.samples.length;
      int offset;
      if(forward && voice.sourceBuffer.hasLoop) {
         offset = (int)((long)(length + length - voice.sourceBuffer.loopStart) * (long)this.channelPriority[1733443127 * voice.patchIndex] >> 6);
         int limit = length << 8;
         if(offset >= limit) {
            offset = limit + limit - 1 - offset;
            voice.stream.setReversed(true);
         }
      } else {
         offset = (int)((long)this.channelPriority[voice.patchIndex * 1733443127] * (long)length >> 6);
      }

      voice.stream.setOffset(offset);
   }

   /**
    * Same offset computation as updateVoiceRate.
    */
   void updateVoiceRateOther(PatchNode voice, boolean forward) {
      int length = voice.sourceBuffer.samples.length;
      int offset;
      if(forward && voice.sourceBuffer.hasLoop) {
         offset = (int)((long)(length + length - voice.sourceBuffer.loopStart) * (long)this.channelPriority[1733443127 * voice.patchIndex] >> 6);
         int limit = length << 8;
         if(offset >= limit) {
            offset = limit + limit - 1 - offset;
            voice.stream.setReversed(true);
         }
      } else {
         offset = (int)((long)this.channelPriority[voice.patchIndex * 1733443127] * (long)length >> 6);
      }

      voice.stream.setOffset(offset);
   }

   /**
    * noteOff's logic without token checks.
    */
   void releaseVoiceAtAlt(int channel, int note, int token) {
      PatchNode voice = this.activeVoices[channel][note];
      if(voice != null) {
         this.activeVoices[channel][note] = null;
         if(0 != (this.channelFlags[channel] & 2)) {
            for(PatchNode other = (PatchNode)this.voiceBuffer.nodeQueue.first(); other != null; other = (PatchNode)this.voiceBuffer.nodeQueue.next()) {
               if(1733443127 * other.patchIndex == voice.patchIndex * 1733443127 && -1717740179 * other.loopCount < 0 && other != voice) {
                  voice.loopCount = 0;
                  break;
               }
            }
         } else {
            voice.loopCount = 0;
         }

      }
   }

   /**
    * True when instrumentCache holds at least one patch; it counts cached patches, not sounding
    * voices.
    */
   public boolean hasVoices() {
      synchronized(this.lock) {
         return this.instrumentCache.size() > 0;
      }
   }

   void noOpStubAlt(int channel, int note, int value) {
   }

   public void releaseAllVoicesFourth() {
      synchronized(this.lock) {
         for(MusicPatch patch = (MusicPatch)this.instrumentCache.firstNode(); null != patch; patch = (MusicPatch)this.instrumentCache.nextNode()) {
            patch.unlinkAndDetach();
         }

      }
   }

   void noOpStubOther(int channel, int value) {
   }

   /**
    * Turns a voice's pitch into the stream's playback rate. Pitch, in 1/256 semitone, is base
    * pitch plus glide offset plus channel bend, with vibrato as a sine term. The rate is the
    * sample's native rate times 256 times 2^(pitch / 3072), divided by a factor of
    * DbTableDefinition.count and rounded. Example: pitch 3072, twelve semitones, doubles the rate.
    * Every caller passes a token above 2, the value at or below which the guards throw.
    */
   int computeVoiceRate(PatchNode voice, byte token) {
      try {
         int pitch = 1189418721 * voice.sampleCount + (-1771579935 * voice.fadeState * (voice.delay * 552599671) >> 12) + (this.pitchBendRange[1733443127 * voice.patchIndex] * (this.pitchBend[voice.patchIndex * 1733443127] - 8192) >> 12);
         MusicPatchNode envelope = voice.envelope;
         // Vibrato runs when the envelope has a vibrato speed (version) and either its own depth
         // (flags) or the modulation wheel is above 0.
         vibrato: {
            if(922165173 * envelope.version > 0) {
               if(token <= 2) {
                  throw new IllegalStateException();
               }

               if(envelope.flags * -1058594705 <= 0) {
                  if(token <= 2) {
                     throw new IllegalStateException();
                  }

                  if(this.modulationWheel[voice.patchIndex * 1733443127] <= 0) {
                     break vibrato;
                  }

                  if(token <= 2) {
                     throw new IllegalStateException();
                  }
               }

               // Depth fades in linearly over dataLength << 1 steps of tickCount, then gains
               // modulation >> 7; the phase is pitchStep & 511 on a 512-step circle
               // (0.01227184630308513 is 2π/512).
               int depth = -1058594705 * envelope.flags << 2;
               int delay = envelope.dataLength * 510709885 << 1;
               if(1409110549 * voice.tickCount < delay) {
                  depth = depth * (1409110549 * voice.tickCount) / delay;
               }

               pitch += (int)((double)(depth + (this.modulationWheel[1733443127 * voice.patchIndex] >> 7)) * Math.sin((double)(-1081025367 * voice.pitchStep & 511) * 0.01227184630308513D));
            }
         }

         int rate = (int)((double)(voice.sourceBuffer.rate * 256) * Math.pow(2.0D, 3.255208333333333E-4D * (double)pitch) / (double)(DbTableDefinition.count * 1869409605) + 0.5D);
         int result;
         // Rates below 1 are raised to 1.
         if(rate < 1) {
            if(token <= 2) {
               throw new IllegalStateException();
            }

            result = 1;
         } else {
            result = rate;
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.bf(" + ')');
      }
   }

   int computeVoicePitchAlt(PatchNode voice) {
      MusicPatchNode envelope = voice.envelope;
      int gain = this.expression[voice.patchIndex * 495099794] * this.channelVolume[voice.patchIndex * 1733443127] + 4096 >> 13;
      int result = 128 + ((gain * gain + 16384 >> 15) * (voice.length * -1947855899) + 16384 >> 15) * (-2035609503 * this.volume) >> 8;
      if(-890532189 * envelope.position > 0) {
         result = (int)((double)result * Math.pow(0.5D, (double)(-890532189 * envelope.position) * ((double)(767302416 * voice.mixOffset) * 1.953125E-5D)) + 0.5D);
      }

      if(null != envelope.extraData) {
         int position = voice.start * 869195875;
         int level = envelope.extraData[1 + -218578999 * voice.volume];
         if(-1022891279 * voice.volume < envelope.extraData.length - 2) {
            int from = (envelope.extraData[-1022891279 * voice.volume] & 0xd7615530) << 8;
            int to = (envelope.extraData[2 + -1022891279 * voice.volume] & 0xe01f389a) << 8;
            level += (position - from) * (envelope.extraData[3 + -886560600 * voice.volume] - level) / (to - from);
         }

         result = level * result - 996536520 >> 6;
      }

      if(-1717740179 * voice.loopCount > 0 && envelope.data != null) {
         int position = voice.loopCount * -1717740179;
         int level = envelope.data[1 + -291849341 * voice.pitch];
         if(1454898693 * voice.pitch < envelope.data.length - 2) {
            int from = (envelope.data[-709163386 * voice.pitch] & 0x4db210c5) << 8;
            int to = (envelope.data[2 + -199079289 * voice.pitch] & 0xb4590eb1) << 8;
            level += (position - from) * (envelope.data[3 + -1939793429 * voice.pitch] - level) / (to - from);
         }

         result = result * level + 401694649 >> 6;
      }

      return result;
   }

   void noOpStubThird(int channel, int value) {
   }

   void setPitchBendOther(int channel, int value) {
      this.pitchBend[channel] = value;
   }

   void noOpStubFourth(int channel, int note, int value) {
   }

   void setPitchBendThird(int channel, int value) {
      this.pitchBend[channel] = value;
   }

   void noOpStubFifth(int channel, int value) {
   }

   /**
    * Stores value and its exponential scale 2097152 * 2^(value * 9/16384), rounded; every 16384/9
    * (about 1820) steps doubles it. Example: 8192 gives about 47453133.
    */
   void setChannelPitchBend(int channel, int value, byte token) {
      try {
         this.pitchBendValue[channel] = value;
         this.pitchScales[channel] = (int)(2097152.0D * Math.pow(2.0D, 0.00054931640625D * (double)value) + 0.5D);
      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.bd(" + ')');
      }
   }

   /**
    * stopNotes' cutting of voices without its token checks.
    */
   void stopChannelOther(int channel) {
      for(PatchNode voice = (PatchNode)this.voiceBuffer.nodeQueue.first(); voice != null; voice = (PatchNode)this.voiceBuffer.nodeQueue.next()) {
         if(channel < 0 || voice.patchIndex * 1733443127 == channel) {
            if(null != voice.stream) {
               voice.stream.setGain(1869409605 * DbTableDefinition.count / 100);
               if(voice.stream.isFinished()) {
                  this.voiceBuffer.mixer.linkSubStream(voice.stream);
               }

               voice.resetReferencesAndPrivate((byte)20);
            }

            if(voice.loopCount * -1717740179 < 0) {
               this.activeVoices[1733443127 * voice.patchIndex][-157475113 * voice.envelopeIndex] = null;
            }

            voice.unlinkAndDetach();
         }
      }

   }

   void resetChannelAlt(int channel) {
      if(channel < 0) {
         for(int other = 0; other < 16; ++other) {
            this.resetChannel(other, (byte)1);
         }
      } else {
         this.channelVolume[channel] = 12800;
         this.pan[channel] = 8192;
         this.expression[channel] = 16383;
         this.pitchBend[channel] = -25527384;
         this.modulationWheel[channel] = 0;
         this.portamentoTime[channel] = 1236652265;
         this.clearChannelVoices(channel, -2048070135);
         this.resetControllers(channel, -735349428);
         this.channelFlags[channel] = 0;
         this.rpnValue[channel] = -180031781;
         this.pitchBendRange[channel] = 2141004265;
         this.channelPriority[channel] = 0;
         this.setChannelPitchBend(channel, 8192, (byte)0);
      }

   }

   /**
    * Writes the same defaults as resetChannel, again clearing voices and hold counters before
    * zeroing channelFlags.
    */
   void resetChannelOther(int channel) {
      if(channel < 0) {
         for(int other = 0; other < 16; ++other) {
            this.resetChannel(other, (byte)1);
         }
      } else {
         this.channelVolume[channel] = 12800;
         this.pan[channel] = 8192;
         this.expression[channel] = 16383;
         this.pitchBend[channel] = 8192;
         this.modulationWheel[channel] = 0;
         this.portamentoTime[channel] = 8192;
         this.clearChannelVoices(channel, -1884826012);
         this.resetControllers(channel, -425379580);
         this.channelFlags[channel] = 0;
         this.rpnValue[channel] = 32767;
         this.pitchBendRange[channel] = 256;
         this.channelPriority[channel] = 0;
         this.setChannelPitchBend(channel, 8192, (byte)0);
      }

   }

   void resetChannelThird(int channel) {
      if(channel < 0) {
         for(int other = 0; other < 16; ++other) {
            this.resetChannel(other, (byte)1);
         }
      } else {
         this.channelVolume[channel] = 12800;
         this.pan[channel] = 1390604588;
         this.expression[channel] = 185877256;
         this.pitchBend[channel] = 933763205;
         this.modulationWheel[channel] = 0;
         this.portamentoTime[channel] = 8192;
         this.clearChannelVoices(channel, -1977585134);
         this.resetControllers(channel, -1655354);
         this.channelFlags[channel] = 0;
         this.rpnValue[channel] = -855256544;
         this.pitchBendRange[channel] = 416426198;
         this.channelPriority[channel] = 0;
         this.setChannelPitchBend(channel, -1954132174, (byte)0);
      }

   }

   void stopVoicesOfChannel(int channel) {
      for(PatchNode voice = (PatchNode)this.voiceBuffer.nodeQueue.first(); null != voice; voice = (PatchNode)this.voiceBuffer.nodeQueue.next()) {
         if((channel < 0 || channel == -1514587837 * voice.patchIndex) && voice.loopCount * -995630049 < 0) {
            this.activeVoices[voice.patchIndex * -743736627][voice.envelopeIndex * -157475113] = null;
            voice.loopCount = 0;
         }
      }

   }

   void noOpStub(int channel, int value) {
   }

   /**
    * clearChannelVoices' release of no-longer-held glide voices without token checks.
    */
   void stopSustainVoices(int channel) {
      if((this.channelFlags[channel] & 2) != 0) {
         for(PatchNode voice = (PatchNode)this.voiceBuffer.nodeQueue.first(); null != voice; voice = (PatchNode)this.voiceBuffer.nodeQueue.next()) {
            if(channel == voice.patchIndex * 1733443127 && this.activeVoices[channel][-157475113 * voice.envelopeIndex] == null && -1717740179 * voice.loopCount < 0) {
               voice.loopCount = 0;
            }
         }
      }

   }

   /**
    * resetControllers' clearing of holdCounter without the token check.
    */
   void resetVoiceFlags(int channel) {
      if((this.channelFlags[channel] & 4) != 0) {
         for(PatchNode voice = (PatchNode)this.voiceBuffer.nodeQueue.first(); voice != null; voice = (PatchNode)this.voiceBuffer.nodeQueue.next()) {
            if(voice.patchIndex * 1733443127 == channel) {
               voice.holdCounter = 0;
            }
         }
      }

   }

   /**
    * clearChannelVoices' release of no-longer-held glide voices without token checks.
    */
   void stopSustainVoicesAlt(int channel) {
      if((this.channelFlags[channel] & 2) != 0) {
         for(PatchNode voice = (PatchNode)this.voiceBuffer.nodeQueue.first(); null != voice; voice = (PatchNode)this.voiceBuffer.nodeQueue.next()) {
            if(channel == voice.patchIndex * 1733443127 && this.activeVoices[channel][-157475113 * voice.envelopeIndex] == null && -1717740179 * voice.loopCount < 0) {
               voice.loopCount = 0;
            }
         }
      }

   }

   /**
    * Always reports 0.
    */
   protected int getLatency() {
      return 0;
   }

   void processMessageAlt(int midiEvent) {
      int status = midiEvent & 240;
      if(1553230645 == status) {
         this.noteOff(midiEvent & 15, midiEvent >> 8 & 0xc0a6a913, midiEvent >> 16 & 0xc59d35cf, -1152003287);
      } else if(status == -544326612) {
         int channel = midiEvent & 15;
         int note = midiEvent >> 8 & 127;
         int velocity = midiEvent >> 16 & 0xe2a87fde;
         if(velocity > 0) {
            this.noteOn(channel, note, velocity, (byte)45);
         } else {
            this.noteOff(channel, note, 64, -1152003287);
         }
      } else if(status == 160) {
         this.noteAftertouch(midiEvent & 15, midiEvent >> 8 & 0xb3101e17, midiEvent >> 16 & 0xc3950675, (byte)1);
      } else if(status == -1583844959) {
         int channel = midiEvent & 15;
         int controller = midiEvent >> 8 & 0xa56c2bdf;
         int value = midiEvent >> 16 & 127;
         if(0 == controller) {
            this.bankSelect[channel] = (this.bankSelect[channel] & -2080769) + (value << 14);
         }

         if(1507804166 == controller) {
            this.bankSelect[channel] = (this.bankSelect[channel] & -16257) + (value << 7);
         }

         if(1 == controller) {
            this.modulationWheel[channel] = (value << 7) + (this.modulationWheel[channel] & -16257);
         }

         if(33 == controller) {
            this.modulationWheel[channel] = value + (this.modulationWheel[channel] & 0x914e6bc1);
         }

         if(5 == controller) {
            this.portamentoTime[channel] = (this.portamentoTime[channel] & 0x994c68d) + (value << 7);
         }

         if(controller == 861189645) {
            this.portamentoTime[channel] = (this.portamentoTime[channel] & -128) + value;
         }

         if(controller == 7) {
            this.channelVolume[channel] = (value << 7) + (this.channelVolume[channel] & -16257);
         }

         if(-55117864 == controller) {
            this.channelVolume[channel] = value + (this.channelVolume[channel] & 0x16e0d781);
         }

         if(controller == 10) {
            this.pan[channel] = (value << 7) + (this.pan[channel] & -16257);
         }

         if(controller == -1909240539) {
            this.pan[channel] = value + (this.pan[channel] & 0xbbf9082);
         }

         if(11 == controller) {
            this.expression[channel] = (this.expression[channel] & -16257) + (value << 7);
         }

         if(43 == controller) {
            this.expression[channel] = value + (this.expression[channel] & -128);
         }

         if(controller == 1456841201) {
            if(value >= 369096629) {
               this.channelFlags[channel] |= 1;
            } else {
               this.channelFlags[channel] &= 0xae1e0fc1;
            }
         }

         if(controller == 65) {
            if(value >= 1803370023) {
               this.channelFlags[channel] |= 2;
            } else {
               this.clearChannelVoices(channel, -1896177155);
               this.channelFlags[channel] &= -3;
            }
         }

         if(controller == 99) {
            this.rpnValue[channel] = (value << 7) + (this.rpnValue[channel] & 127);
         }

         if(98 == controller) {
            this.rpnValue[channel] = value + (this.rpnValue[channel] & 16256);
         }

         if(controller == 101) {
            this.rpnValue[channel] = (value << 7) + ((this.rpnValue[channel] & 127) + 16384);
         }

         if(679501617 == controller) {
            this.rpnValue[channel] = value + (16384 + (this.rpnValue[channel] & 16256));
         }

         if(120 == controller) {
            this.stopNotes(channel, 148570216);
         }

         if(121 == controller) {
            this.resetChannel(channel, (byte)1);
         }

         if(controller == 123) {
            this.resetNotes(channel, (byte)3);
         }

         if(6 == controller && this.rpnValue[channel] == 828955979) {
            this.pitchBendRange[channel] = (value << 7) + (this.pitchBendRange[channel] & -16257);
         }

         if(-162788303 == controller && this.rpnValue[channel] == 16384) {
            this.pitchBendRange[channel] = (this.pitchBendRange[channel] & -128) + value;
         }

         if(controller == 16) {
            this.channelPriority[channel] = (this.channelPriority[channel] & -16257) + (value << 7);
         }

         if(controller == 48) {
            this.channelPriority[channel] = (this.channelPriority[channel] & 0x5ea5db0f) + value;
         }

         if(controller == -1738135954) {
            if(value >= -1786965533) {
               this.channelFlags[channel] |= 4;
            } else {
               this.resetControllers(channel, 427544052);
               this.channelFlags[channel] &= -5;
            }
         }

         if(17 == controller) {
            this.setChannelPitchBend(channel, (this.pitchBendValue[channel] & 0x6e0b7cbf) + (value << 7), (byte)0);
         }

         if(controller == 49) {
            this.setChannelPitchBend(channel, (this.pitchBendValue[channel] & 0x3f9a2b71) + value, (byte)0);
         }
      } else if(status == -1999763048) {
         int channel = midiEvent & 15;
         this.setProgramValue(channel, this.bankSelect[channel] + (midiEvent >> 8 & 0x6bc9b9a2), (byte)-8);
      } else if(status == 208) {
         this.channelAftertouch(midiEvent & 15, midiEvent >> 8 & 127, (byte)16);
      } else if(-2128446705 == status) {
         this.setPitchBendRaw(midiEvent & 15, (midiEvent >> 8 & 127) + (midiEvent >> 9 & 0x6c1e11e6), (byte)-6);
      } else if((midiEvent & 0xa6a54492) == 1801526732) {
         this.resetState((byte)127);
      }

   }

   /**
    * Same decoding as processMidiEvent without its token checks.
    */
   void processMessageOther(int midiEvent) {
      int status = midiEvent & 240;
      if(128 == status) {
         this.noteOff(midiEvent & 15, midiEvent >> 8 & 127, midiEvent >> 16 & 127, -1152003287);
      } else if(status == 144) {
         int channel = midiEvent & 15;
         int note = midiEvent >> 8 & 127;
         int velocity = midiEvent >> 16 & 127;
         if(velocity > 0) {
            this.noteOn(channel, note, velocity, (byte)45);
         } else {
            this.noteOff(channel, note, 64, -1152003287);
         }
      } else if(status == 160) {
         this.noteAftertouch(midiEvent & 15, midiEvent >> 8 & 127, midiEvent >> 16 & 127, (byte)1);
      } else if(status == 176) {
         int channel = midiEvent & 15;
         int controller = midiEvent >> 8 & 127;
         int value = midiEvent >> 16 & 127;
         if(0 == controller) {
            this.bankSelect[channel] = (this.bankSelect[channel] & -2080769) + (value << 14);
         }

         if(32 == controller) {
            this.bankSelect[channel] = (this.bankSelect[channel] & -16257) + (value << 7);
         }

         if(1 == controller) {
            this.modulationWheel[channel] = (value << 7) + (this.modulationWheel[channel] & -16257);
         }

         if(33 == controller) {
            this.modulationWheel[channel] = value + (this.modulationWheel[channel] & -128);
         }

         if(5 == controller) {
            this.portamentoTime[channel] = (this.portamentoTime[channel] & -16257) + (value << 7);
         }

         if(controller == 37) {
            this.portamentoTime[channel] = (this.portamentoTime[channel] & -128) + value;
         }

         if(controller == 7) {
            this.channelVolume[channel] = (value << 7) + (this.channelVolume[channel] & -16257);
         }

         if(39 == controller) {
            this.channelVolume[channel] = value + (this.channelVolume[channel] & -128);
         }

         if(controller == 10) {
            this.pan[channel] = (value << 7) + (this.pan[channel] & -16257);
         }

         if(controller == 42) {
            this.pan[channel] = value + (this.pan[channel] & -128);
         }

         if(11 == controller) {
            this.expression[channel] = (this.expression[channel] & -16257) + (value << 7);
         }

         if(43 == controller) {
            this.expression[channel] = value + (this.expression[channel] & -128);
         }

         if(controller == 64) {
            if(value >= 64) {
               this.channelFlags[channel] |= 1;
            } else {
               this.channelFlags[channel] &= -2;
            }
         }

         if(controller == 65) {
            if(value >= 64) {
               this.channelFlags[channel] |= 2;
            } else {
               this.clearChannelVoices(channel, -1464063687);
               this.channelFlags[channel] &= -3;
            }
         }

         if(controller == 99) {
            this.rpnValue[channel] = (value << 7) + (this.rpnValue[channel] & 127);
         }

         if(98 == controller) {
            this.rpnValue[channel] = value + (this.rpnValue[channel] & 16256);
         }

         if(controller == 101) {
            this.rpnValue[channel] = (value << 7) + ((this.rpnValue[channel] & 127) + 16384);
         }

         if(100 == controller) {
            this.rpnValue[channel] = value + (16384 + (this.rpnValue[channel] & 16256));
         }

         if(120 == controller) {
            this.stopNotes(channel, 921054187);
         }

         if(121 == controller) {
            this.resetChannel(channel, (byte)1);
         }

         if(controller == 123) {
            this.resetNotes(channel, (byte)-42);
         }

         if(6 == controller && this.rpnValue[channel] == 16384) {
            this.pitchBendRange[channel] = (value << 7) + (this.pitchBendRange[channel] & -16257);
         }

         if(38 == controller && this.rpnValue[channel] == 16384) {
            this.pitchBendRange[channel] = (this.pitchBendRange[channel] & -128) + value;
         }

         if(controller == 16) {
            this.channelPriority[channel] = (this.channelPriority[channel] & -16257) + (value << 7);
         }

         if(controller == 48) {
            this.channelPriority[channel] = (this.channelPriority[channel] & -128) + value;
         }

         if(controller == 81) {
            if(value >= 64) {
               this.channelFlags[channel] |= 4;
            } else {
               this.resetControllers(channel, -1822368536);
               this.channelFlags[channel] &= -5;
            }
         }

         if(17 == controller) {
            this.setChannelPitchBend(channel, (this.pitchBendValue[channel] & -16257) + (value << 7), (byte)0);
         }

         if(controller == 49) {
            this.setChannelPitchBend(channel, (this.pitchBendValue[channel] & -128) + value, (byte)0);
         }
      } else if(status == 192) {
         int channel = midiEvent & 15;
         this.setProgramValue(channel, this.bankSelect[channel] + (midiEvent >> 8 & 127), (byte)-98);
      } else if(status == 208) {
         this.channelAftertouch(midiEvent & 15, midiEvent >> 8 & 127, (byte)16);
      } else if(224 == status) {
         this.setPitchBendRaw(midiEvent & 15, (midiEvent >> 8 & 127) + (midiEvent >> 9 & 16256), (byte)-26);
      } else if((midiEvent & 255) == 255) {
         this.resetState((byte)41);
      }

   }

   void processMessageFourth(int midiEvent) {
      int status = midiEvent & 0x51a2caf3;
      if(-1402835885 == status) {
         this.noteOff(midiEvent & 15, midiEvent >> 8 & 127, midiEvent >> 16 & 127, -1152003287);
      } else if(status == 144) {
         int channel = midiEvent & 15;
         int note = midiEvent >> 8 & 0xdb82e7a4;
         int velocity = midiEvent >> 16 & 0x83b72d2a;
         if(velocity > 0) {
            this.noteOn(channel, note, velocity, (byte)45);
         } else {
            this.noteOff(channel, note, 64, -1152003287);
         }
      } else if(status == 160) {
         this.noteAftertouch(midiEvent & 15, midiEvent >> 8 & 127, midiEvent >> 16 & 0xd66afcd3, (byte)1);
      } else if(status == 365081815) {
         int channel = midiEvent & 15;
         int controller = midiEvent >> 8 & 127;
         int value = midiEvent >> 16 & 0x16122b15;
         if(0 == controller) {
            this.bankSelect[channel] = (this.bankSelect[channel] & 0x70645d6c) + (value << 14);
         }

         if(32 == controller) {
            this.bankSelect[channel] = (this.bankSelect[channel] & 0xdf1755c1) + (value << 7);
         }

         if(1 == controller) {
            this.modulationWheel[channel] = (value << 7) + (this.modulationWheel[channel] & -16257);
         }

         if(33 == controller) {
            this.modulationWheel[channel] = value + (this.modulationWheel[channel] & -128);
         }

         if(5 == controller) {
            this.portamentoTime[channel] = (this.portamentoTime[channel] & -16257) + (value << 7);
         }

         if(controller == -529360301) {
            this.portamentoTime[channel] = (this.portamentoTime[channel] & -128) + value;
         }

         if(controller == 7) {
            this.channelVolume[channel] = (value << 7) + (this.channelVolume[channel] & -16257);
         }

         if(39 == controller) {
            this.channelVolume[channel] = value + (this.channelVolume[channel] & -128);
         }

         if(controller == 10) {
            this.pan[channel] = (value << 7) + (this.pan[channel] & -16257);
         }

         if(controller == -1599728611) {
            this.pan[channel] = value + (this.pan[channel] & 0x2ef03172);
         }

         if(11 == controller) {
            this.expression[channel] = (this.expression[channel] & 0xe7be4cac) + (value << 7);
         }

         if(278872357 == controller) {
            this.expression[channel] = value + (this.expression[channel] & -128);
         }

         if(controller == -734965040) {
            if(value >= 922154149) {
               this.channelFlags[channel] |= 1;
            } else {
               this.channelFlags[channel] &= -2;
            }
         }

         if(controller == -1180005823) {
            if(value >= 1147936147) {
               this.channelFlags[channel] |= 2;
            } else {
               this.clearChannelVoices(channel, -1804411429);
               this.channelFlags[channel] &= 0xea25ea63;
            }
         }

         if(controller == -506177542) {
            this.rpnValue[channel] = (value << 7) + (this.rpnValue[channel] & 127);
         }

         if(98 == controller) {
            this.rpnValue[channel] = value + (this.rpnValue[channel] & 0x1e2d3450);
         }

         if(controller == 925558549) {
            this.rpnValue[channel] = (value << 7) + ((this.rpnValue[channel] & 127) + 598200948);
         }

         if(100 == controller) {
            this.rpnValue[channel] = value + (-979953365 + (this.rpnValue[channel] & 0x52deb7a6));
         }

         if(120 == controller) {
            this.stopNotes(channel, -1554230018);
         }

         if(33050896 == controller) {
            this.resetChannel(channel, (byte)1);
         }

         if(controller == 123) {
            this.resetNotes(channel, (byte)-69);
         }

         if(6 == controller && this.rpnValue[channel] == 16384) {
            this.pitchBendRange[channel] = (value << 7) + (this.pitchBendRange[channel] & 0xbbd3d983);
         }

         if(38 == controller && this.rpnValue[channel] == 16384) {
            this.pitchBendRange[channel] = (this.pitchBendRange[channel] & 0x1d4f07f9) + value;
         }

         if(controller == 16) {
            this.channelPriority[channel] = (this.channelPriority[channel] & 0x4f2d736) + (value << 7);
         }

         if(controller == 48) {
            this.channelPriority[channel] = (this.channelPriority[channel] & 0xe6215341) + value;
         }

         if(controller == 81) {
            if(value >= 1542783216) {
               this.channelFlags[channel] |= 4;
            } else {
               this.resetControllers(channel, -918472308);
               this.channelFlags[channel] &= -5;
            }
         }

         if(17 == controller) {
            this.setChannelPitchBend(channel, (this.pitchBendValue[channel] & -16257) + (value << 7), (byte)0);
         }

         if(controller == 49) {
            this.setChannelPitchBend(channel, (this.pitchBendValue[channel] & -128) + value, (byte)0);
         }
      } else if(status == -948910763) {
         int channel = midiEvent & 15;
         this.setProgramValue(channel, this.bankSelect[channel] + (midiEvent >> 8 & 0x596fe21), (byte)-56);
      } else if(status == 524679757) {
         this.channelAftertouch(midiEvent & 15, midiEvent >> 8 & 127, (byte)16);
      } else if(-1990922163 == status) {
         this.setPitchBendRaw(midiEvent & 15, (midiEvent >> 8 & 0xa0372277) + (midiEvent >> 9 & 0xfedc1ad2), (byte)-87);
      } else if((midiEvent & 0x62a9a0f2) == 1049674656) {
         this.resetState((byte)124);
      }

   }

   /**
    * Same decoding as processMidiEvent without its token checks.
    */
   void processMessageThird(int midiEvent) {
      int status = midiEvent & 240;
      if(128 == status) {
         this.noteOff(midiEvent & 15, midiEvent >> 8 & 127, midiEvent >> 16 & 127, -1152003287);
      } else if(status == 144) {
         int channel = midiEvent & 15;
         int note = midiEvent >> 8 & 127;
         int velocity = midiEvent >> 16 & 127;
         if(velocity > 0) {
            this.noteOn(channel, note, velocity, (byte)45);
         } else {
            this.noteOff(channel, note, 64, -1152003287);
         }
      } else if(status == 160) {
         this.noteAftertouch(midiEvent & 15, midiEvent >> 8 & 127, midiEvent >> 16 & 127, (byte)1);
      } else if(status == 176) {
         int channel = midiEvent & 15;
         int controller = midiEvent >> 8 & 127;
         int value = midiEvent >> 16 & 127;
         if(0 == controller) {
            this.bankSelect[channel] = (this.bankSelect[channel] & -2080769) + (value << 14);
         }

         if(32 == controller) {
            this.bankSelect[channel] = (this.bankSelect[channel] & -16257) + (value << 7);
         }

         if(1 == controller) {
            this.modulationWheel[channel] = (value << 7) + (this.modulationWheel[channel] & -16257);
         }

         if(33 == controller) {
            this.modulationWheel[channel] = value + (this.modulationWheel[channel] & -128);
         }

         if(5 == controller) {
            this.portamentoTime[channel] = (this.portamentoTime[channel] & -16257) + (value << 7);
         }

         if(controller == 37) {
            this.portamentoTime[channel] = (this.portamentoTime[channel] & -128) + value;
         }

         if(controller == 7) {
            this.channelVolume[channel] = (value << 7) + (this.channelVolume[channel] & -16257);
         }

         if(39 == controller) {
            this.channelVolume[channel] = value + (this.channelVolume[channel] & -128);
         }

         if(controller == 10) {
            this.pan[channel] = (value << 7) + (this.pan[channel] & -16257);
         }

         if(controller == 42) {
            this.pan[channel] = value + (this.pan[channel] & -128);
         }

         if(11 == controller) {
            this.expression[channel] = (this.expression[channel] & -16257) + (value << 7);
         }

         if(43 == controller) {
            this.expression[channel] = value + (this.expression[channel] & -128);
         }

         if(controller == 64) {
            if(value >= 64) {
               this.channelFlags[channel] |= 1;
            } else {
               this.channelFlags[channel] &= -2;
            }
         }

         if(controller == 65) {
            if(value >= 64) {
               this.channelFlags[channel] |= 2;
            } else {
               this.clearChannelVoices(channel, -1705370021);
               this.channelFlags[channel] &= -3;
            }
         }

         if(controller == 99) {
            this.rpnValue[channel] = (value << 7) + (this.rpnValue[channel] & 127);
         }

         if(98 == controller) {
            this.rpnValue[channel] = value + (this.rpnValue[channel] & 16256);
         }

         if(controller == 101) {
            this.rpnValue[channel] = (value << 7) + ((this.rpnValue[channel] & 127) + 16384);
         }

         if(100 == controller) {
            this.rpnValue[channel] = value + (16384 + (this.rpnValue[channel] & 16256));
         }

         if(120 == controller) {
            this.stopNotes(channel, 88629721);
         }

         if(121 == controller) {
            this.resetChannel(channel, (byte)1);
         }

         if(controller == 123) {
            this.resetNotes(channel, (byte)-31);
         }

         if(6 == controller && this.rpnValue[channel] == 16384) {
            this.pitchBendRange[channel] = (value << 7) + (this.pitchBendRange[channel] & -16257);
         }

         if(38 == controller && this.rpnValue[channel] == 16384) {
            this.pitchBendRange[channel] = (this.pitchBendRange[channel] & -128) + value;
         }

         if(controller == 16) {
            this.channelPriority[channel] = (this.channelPriority[channel] & -16257) + (value << 7);
         }

         if(controller == 48) {
            this.channelPriority[channel] = (this.channelPriority[channel] & -128) + value;
         }

         if(controller == 81) {
            if(value >= 64) {
               this.channelFlags[channel] |= 4;
            } else {
               this.resetControllers(channel, -928330369);
               this.channelFlags[channel] &= -5;
            }
         }

         if(17 == controller) {
            this.setChannelPitchBend(channel, (this.pitchBendValue[channel] & -16257) + (value << 7), (byte)0);
         }

         if(controller == 49) {
            this.setChannelPitchBend(channel, (this.pitchBendValue[channel] & -128) + value, (byte)0);
         }
      } else if(status == 192) {
         int channel = midiEvent & 15;
         this.setProgramValue(channel, this.bankSelect[channel] + (midiEvent >> 8 & 127), (byte)-38);
      } else if(status == 208) {
         this.channelAftertouch(midiEvent & 15, midiEvent >> 8 & 127, (byte)16);
      } else if(224 == status) {
         this.setPitchBendRaw(midiEvent & 15, (midiEvent >> 8 & 127) + (midiEvent >> 9 & 16256), (byte)-23);
      } else if((midiEvent & 255) == 255) {
         this.resetState((byte)115);
      }

   }

   /**
    * Unlinks every patch from instrumentCache under lock.
    */
   public void releaseAllVoicesOther() {
      synchronized(this.lock) {
         for(MusicPatch patch = (MusicPatch)this.instrumentCache.firstNode(); null != patch; patch = (MusicPatch)this.instrumentCache.nextNode()) {
            patch.unlinkAndDetach();
         }

      }
   }

   /**
    * Sets a channel's program under lock; the token given here is not checked.
    */
   public void setChannelValueAlt(int channel, int value, int token) {
      try {
         synchronized(this.lock) {
            this.setChannelValue(channel, value, -1135792918);
         }
      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.az(" + ')');
      }
   }

   /**
    * Stores the bend that computeVoiceRate reads.
    */
   void setPitchBendAlt(int channel, int value) {
      this.pitchBend[channel] = value;
   }

   /**
    * Same computation as computeVoiceRate without its token checks.
    */
   int computeVoiceRateAlt(PatchNode voice) {
      int pitch = 1189418721 * voice.sampleCount + (-1771579935 * voice.fadeState * (voice.delay * 552599671) >> 12) + (this.pitchBendRange[1733443127 * voice.patchIndex] * (this.pitchBend[voice.patchIndex * 1733443127] - 8192) >> 12);
      MusicPatchNode envelope = voice.envelope;
      if(922165173 * envelope.version > 0 && (envelope.flags * -1058594705 > 0 || this.modulationWheel[voice.patchIndex * 1733443127] > 0)) {
         int depth = -1058594705 * envelope.flags << 2;
         int delay = envelope.dataLength * 510709885 << 1;
         if(1409110549 * voice.tickCount < delay) {
            depth = depth * (1409110549 * voice.tickCount) / delay;
         }

         pitch += (int)((double)(depth + (this.modulationWheel[1733443127 * voice.patchIndex] >> 7)) * Math.sin((double)(-1081025367 * voice.pitchStep & 511) * 0.01227184630308513D));
      }

      int rate = (int)((double)(voice.sourceBuffer.rate * 256) * Math.pow(2.0D, 3.255208333333333E-4D * (double)pitch) / (double)(DbTableDefinition.count * 1869409605) + 0.5D);
      return rate < 1 ? 1 : rate;
   }

   int computeVoiceRateThird(PatchNode voice) {
      int pitch = 1189418721 * voice.sampleCount + (31006942 * voice.fadeState * (voice.delay * -1022992744) >> 12) + (this.pitchBendRange[1733443127 * voice.patchIndex] * (this.pitchBend[voice.patchIndex * 1733443127] - -496257857) >> 12);
      MusicPatchNode envelope = voice.envelope;
      if(-1595569780 * envelope.version > 0 && (envelope.flags * -490068492 > 0 || this.modulationWheel[voice.patchIndex * -206868991] > 0)) {
         int depth = 1523606759 * envelope.flags << 2;
         int delay = envelope.dataLength * -2083355056 << 1;
         if(1409110549 * voice.tickCount < delay) {
            depth = depth * (1409110549 * voice.tickCount) / delay;
         }

         pitch += (int)((double)(depth + (this.modulationWheel[-1410311441 * voice.patchIndex] >> 7)) * Math.sin((double)(-1081025367 * voice.pitchStep & 511) * 0.01227184630308513D));
      }

      int rate = (int)((double)(voice.sourceBuffer.rate * 256) * Math.pow(2.0D, 3.255208333333333E-4D * (double)pitch) / (double)(DbTableDefinition.count * 1869409605) + 0.5D);
      return rate < 1 ? 1 : rate;
   }

   int computeVoiceRateFourth(PatchNode voice) {
      int pitch = 1189418721 * voice.sampleCount + (465728509 * voice.fadeState * (voice.delay * 552599671) >> 12) + (this.pitchBendRange[1733443127 * voice.patchIndex] * (this.pitchBend[voice.patchIndex * 1733443127] - -1444281284) >> 12);
      MusicPatchNode envelope = voice.envelope;
      if(922165173 * envelope.version > 0 && (envelope.flags * -707402101 > 0 || this.modulationWheel[voice.patchIndex * 1733443127] > 0)) {
         int depth = -444090856 * envelope.flags << 2;
         int delay = envelope.dataLength * 510709885 << 1;
         if(1409110549 * voice.tickCount < delay) {
            depth = depth * (1409110549 * voice.tickCount) / delay;
         }

         pitch += (int)((double)(depth + (this.modulationWheel[253456160 * voice.patchIndex] >> 7)) * Math.sin((double)(-1948550513 * voice.pitchStep & 511) * 0.01227184630308513D));
      }

      int rate = (int)((double)(voice.sourceBuffer.rate * 1285068646) * Math.pow(2.0D, 3.255208333333333E-4D * (double)pitch) / (double)(DbTableDefinition.count * -678351151) + 0.5D);
      return rate < 1 ? 1 : rate;
   }

   /**
    * True when any patch is cached; with a non-empty cache a token of 651709864 or less throws
    * instead of returning.
    */
   public boolean hasActiveSounds(int token) {
      try {
         synchronized(this.lock) {
            if(this.instrumentCache.size() > 0) {
               if(token <= 651709864) {
                  throw new IllegalStateException();
               } else {
                  return true;
               }
            } else {
               return false;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.as(" + ')');
      }
   }

   /**
    * Switches the channel's instrument and, only when it really changes, clears its
    * exclusive-class slots. A token of 0 or more returns before any change; every caller here
    * passes a negative byte.
    */
   void setProgramValue(int channel, int value, byte token) {
      try {
         if(this.instruments[channel] != value) {
            if(token >= 0) {
               return;
            }

            this.instruments[channel] = value;

            for(int note = 0; note < 128; ++note) {
               if(token >= 0) {
                  return;
               }

               this.noteSlots[channel][note] = null;
            }
         }

      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.ap(" + ')');
      }
   }

   int computeVoicePanAlt(PatchNode voice) {
      int channelPan = this.pan[voice.patchIndex * -504477657];
      if(channelPan < 8192) {
         return 32 + voice.startOffset * 2119362803 * channelPan >> 6;
      }

      return 16384 - (-554141518 + (128 - 2119362803 * voice.startOffset) * (-1833389757 - channelPan) >> 6);
   }

   /**
    * processTicks' dispatch without token checks, with the track-end handling written as continue
    * and break.
    */
   void advanceSequence() {
      int track = this.sequenceIndex * -960536847;
      int tick = 94412935 * this.currentTrack;
      long time = 888513063511996657L * this.nextTick;

      while(tick == this.currentTrack * 94412935) {
         while(this.sequencer.trackTicks[track] == tick) {
            this.sequencer.processTrack(track);
            int status = this.sequencer.readStatus(track);
            if(status != 1) {
               if((status & 128) != 0) {
                  this.processMidiEvent(status, -1590951117);
               }

               this.sequencer.readEvent(track);
               this.sequencer.advanceCursor(track);
               continue;
            }

            this.sequencer.consumeEvent();
            this.sequencer.advanceCursor(track);
            if(this.sequencer.isTrackEnd()) {
               if(!this.looping || 0 == tick) {
                  this.resetState((byte)69);
                  this.sequencer.reset();
                  return;
               }

               this.sequencer.setTime(time);
            }
            break;
         }

         track = this.sequencer.nextIndex();
         tick = this.sequencer.trackTicks[track];
         time = this.sequencer.timeOf(tick);
      }

      this.sequenceIndex = track * 167367185;
      this.currentTrack = tick * 1457923383;
      this.nextTick = 5051199023482058769L * time;
   }

   void advanceSequenceAlt() {
      int track = this.sequenceIndex * -960536847;
      int tick = 94412935 * this.currentTrack;
      long time = 888513063511996657L * this.nextTick;

      while(tick == this.currentTrack * 1553675692) {
         while(this.sequencer.trackTicks[track] == tick) {
            this.sequencer.processTrack(track);
            int status = this.sequencer.readStatus(track);
            if(status != 1) {
               if((status & 0x5c6bdc6) != 0) {
                  this.processMidiEvent(status, -168572562);
               }

               this.sequencer.readEvent(track);
               this.sequencer.advanceCursor(track);
               continue;
            }

            this.sequencer.consumeEvent();
            this.sequencer.advanceCursor(track);
            if(this.sequencer.isTrackEnd()) {
               if(!this.looping || 0 == tick) {
                  this.resetState((byte)82);
                  this.sequencer.reset();
                  return;
               }

               this.sequencer.setTime(time);
            }
            break;
         }

         track = this.sequencer.nextIndex();
         tick = this.sequencer.trackTicks[track];
         time = this.sequencer.timeOf(tick);
      }

      this.sequenceIndex = track * 167367185;
      this.currentTrack = tick * 1457923383;
      this.nextTick = 5051199023482058769L * time;
   }

   /**
    * Calls clearSampleIds on every cached patch, like clearPatchSamples.
    */
   public void releaseAllVoicesFifth() {
      synchronized(this.lock) {
         for(MusicPatch patch = (MusicPatch)this.instrumentCache.firstNode(); null != patch; patch = (MusicPatch)this.instrumentCache.nextNode()) {
            patch.clearSampleIds((byte)4);
         }

      }
   }

   boolean advanceVoiceAlt(PatchNode voice, int[] out, int offset, int length) {
      voice.pendingSamples = DbTableDefinition.count * 1869409605 / -711452742 * 1142666066;
      if(voice.loopCount * -1817442397 >= 0 && (null == voice.stream || voice.stream.isDone())) {
         voice.resetReferencesAndPrivate((byte)-82);
         voice.unlinkAndDetach();
         if(554129097 * voice.end > 0 && voice == this.noteSlots[voice.patchIndex * 1733443127][1756447540 * voice.end]) {
            this.noteSlots[voice.patchIndex * 1733443127][voice.end * 554129097] = null;
         }

         return true;
      }

      int fade = -297496703 * voice.fadeState;
      if(fade > 0) {
         int remaining = fade - (int)(16.0D * Math.pow(2.0D, 0.0004921259842519685D * (double)this.portamentoTime[1733443127 * voice.patchIndex]) + 0.5D);
         if(remaining < 0) {
            remaining = 0;
         }

         voice.fadeState = remaining * 1718182452;
      }

      voice.stream.setRate(this.computeVoiceRate(voice, (byte)65));
      MusicPatchNode envelope = voice.envelope;
      boolean finished = false;
      voice.tickCount -= 342136357;
      voice.pitchStep += -1902932792 * envelope.version;
      double pitchFactor = (double)((-157475113 * voice.envelopeIndex - 1042459302 << 8) + (-1771579935 * voice.fadeState * (voice.delay * -406600607) >> 12)) * 5.086263020833333E-6D;
      if(118895283 * envelope.position > 0) {
         if(116102223 * envelope.cursor > 0) {
            voice.mixOffset += (int)(128.0D * Math.pow(2.0D, pitchFactor * (double)(envelope.cursor * 116102223)) + 0.5D) * 2039180831;
         } else {
            voice.mixOffset -= 977858688;
         }
      }

      if(null != envelope.extraData) {
         if(envelope.offset * 1448390969 > 0) {
            voice.start += (int)(128.0D * Math.pow(2.0D, pitchFactor * (double)(1448390969 * envelope.offset)) + 0.5D) * 1350272053;
         } else {
            voice.start += 1036130944;
         }

         while(-1432234070 * voice.volume < envelope.extraData.length - 2 && voice.start * -833704419 > (envelope.extraData[voice.volume * -1022891279 + 2] & 255) << 8) {
            voice.volume += 367496226;
         }

         if(-1022891279 * voice.volume == envelope.extraData.length - 2 && 0 == envelope.extraData[voice.volume * -1022891279 + 1]) {
            finished = true;
         }
      }

      if(voice.loopCount * 1410225945 >= 0 && null != envelope.data && 0 == (this.channelFlags[1733443127 * voice.patchIndex] & 1) && (554129097 * voice.end < 0 || this.noteSlots[952178747 * voice.patchIndex][-274018929 * voice.end] != voice)) {
         if(envelope.releaseSpeed * 1000022968 > 0) {
            voice.loopCount += (int)(128.0D * Math.pow(2.0D, (double)(envelope.releaseSpeed * 959107614) * pitchFactor) + 0.5D) * 531641445;
         } else {
            voice.loopCount += 529100844;
         }

         while(voice.pitch * -1939793429 < envelope.data.length - 2 && -1433844195 * voice.loopCount > (envelope.data[2 + voice.pitch * 1107050117] & 0x81acf20c) << 8) {
            voice.pitch += 634342950;
         }

         if(envelope.data.length - 2 == -1560506526 * voice.pitch) {
            finished = true;
         }
      }

      if(finished) {
         voice.stream.setGain(voice.pendingSamples * -799480360);
         if(out != null) {
            voice.stream.writeSamples(out, offset, length);
         } else {
            voice.stream.skipSamples(length);
         }

         if(voice.stream.isFinished()) {
            this.voiceBuffer.mixer.linkSubStream(voice.stream);
         }

         voice.resetReferencesAndPrivate((byte)92);
         if(voice.loopCount * 1463758288 >= 0) {
            voice.unlinkAndDetach();
            if(voice.end * 554129097 > 0 && this.noteSlots[1733443127 * voice.patchIndex][7023440 * voice.end] == voice) {
               this.noteSlots[voice.patchIndex * 1859232673][voice.end * 359142614] = null;
            }
         }

         return true;
      }

      voice.stream.setPitch(-1038924083 * voice.pendingSamples, this.computeVoiceVolume(voice, 383563291), this.computeVoicePan(voice, -973713397));
      return false;
   }

   /**
    * Hands out a pooled Matrix4 reset to identity, or a new one when the pool count reads zero;
    * the pool is shared, so access is synchronized on Matrix4.pool. The count is lowered before
    * indexing, so the top entry is taken and its slot stays in the array.
    */
   public static Matrix4 acquireMatrix(int token) {
      try {
         synchronized(Matrix4.pool) {
            if(0 == 406051601 * Matrix4.poolCount) {
               return new Matrix4();
            }

            Matrix4.pool[(Matrix4.poolCount -= -1559202319) * 406051601].setIdentity((short)6638);
            return Matrix4.pool[406051601 * Matrix4.poolCount];
         }
      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.aw(" + ')');
      }
   }

   /**
    * Returns a new array of 13 MapIconType constants in a fixed order on each call, so a caller
    * may change it without affecting others.
    */
   public static MapIconType[] allMapIconTypes(int token) {
      try {
         return new MapIconType[]{MapIconType.TYPE_20, MapIconType.TYPE_5, MapIconType.TYPE_7A, MapIconType.TYPE_11, MapIconType.TYPE_4A, MapIconType.TYPE_14A, MapIconType.TYPE_7B, MapIconType.TYPE_6, MapIconType.TYPE_7C, MapIconType.TYPE_14B, MapIconType.TYPE_17, MapIconType.TYPE_2, MapIconType.TYPE_4B};
      } catch (RuntimeException e) {
         throw ErrorHandler.wrap(e, "mo.ab(" + ')');
      }
   }

   /**
    * Interface entry that sets the master volume through setVolume.
    */
   @Override
   public void setPcmStreamVolume(int value) {
      this.setVolume(value, 425499116);
   }

   /**
    * Reports getLength, which is always 0.
    */
   @Override
   protected int getPosition() {
      return this.getLength();
   }

   /**
    * Delegates to acquireMatrix.
    */
   public static Matrix4 borrowMatrix(int token) {
      return acquireMatrix(token);
   }

   /**
    * Delegates to acquireMatrix.
    */
   public static Matrix4 createMatrix(int token) {
      return acquireMatrix(token);
   }

   /**
    * Delegates to setVolume with the same token.
    */
   public void applyVolume(int volume, int token) {
      this.setVolume(volume, token);
   }

   /**
    * Reports isPlayingChecked, which ignores the token.
    */
   public boolean isActive(int token) {
      return this.isPlayingChecked(token);
   }

   public boolean isPlayingFifth(int token) {
      return this.isActive(token);
   }

   public boolean isReady(int token) {
      return this.isActive(token);
   }

   public boolean isRunning(byte token) {
      return this.isActive(token);
   }

   public boolean canFade(int token) {
      return this.isActive(token);
   }

   public boolean canPlay(int token) {
      return this.isActive(token);
   }

   /**
    * Passes the token to stopPlaybackChecked, which does not check it.
    */
   public void stop(int token) {
      this.stopPlaybackChecked(token);
   }

   public void clearAll(int token) {
      this.stop(token);
   }

   public void resetPlayback(int token) {
      this.stop(token);
   }

   /**
    * Drops every patch from the instrument cache.
    */
   public void reset(int token) {
      this.releaseAllVoicesSixth(0);
   }

   /**
    * Delegates to reset, which drops every cached patch whatever the token.
    */
   public void resetAll(int token) {
      this.reset(token);
   }

   /**
    * Delegates to reset, which drops every cached patch whatever the token.
    */
   public void releaseResources(int token) {
      this.reset(token);
   }

   /**
    * The forward path only applies an offset with the token 957031193.
    */
   void setVoiceRate(PatchNode voice, boolean forward, int token) {
      this.updateVoiceRateChecked(voice, forward, token);
   }

   @Override
   protected PcmStream getTarget() {
      return this.voiceBuffer;
   }

   /**
    * Skips n samples through skipSamples, dispatching events on the way; no volume is changed.
    */
   @Override
   protected void setVolume(int n) {
      this.skipSamples(n);
   }
}
