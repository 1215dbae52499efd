/*
 * Keeps an output buffer topped up with mixed PCM audio and ranks a tree of streams so that only
 * the streams allowed by a latency limit are enabled. create gets an instance from the installed
 * factory, sizes it and registers it as one of two tracks in a shared SoundSystem, which a
 * one-thread scheduler runs every 10 ms. The update methods (updateMixer, updateMixerB, mixTick)
 * read the device position, mix 256-frame blocks through drainMixAlt into buffer until a fill
 * target is met, and pass each block to the tick hook. The drainMix variants share the heads and
 * tails slot lists and the sample budget. They rebuild stream priorities only when the budget runs
 * out. Device work is done by overridable hooks that are empty here, and release or dispose
 * unregisters the track and nulls buffer.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSPcmPlayer;

/**
 * Instance state is shared between the synchronized public methods; the drainMix and skip helpers
 * are not synchronized themselves and rely on being called from inside those methods.
 */
public class PcmMixer implements RSPcmPlayer {
   /**
    * Zero means no retry is pending. Otherwise the update methods return early until the clock
    * passes the deadline read from it. Every failure path sets it from the current time plus 2000
    * ms, and a passed deadline triggers allocate and a reset.
    */
   long retryDeadline;
   /**
    * Bound on the summed getLength of the streams enabled in one traversal; reaching it ends the
    * traversal at once.
    */
   int latencyLimit = -1806654496;
   /**
    * Base fill target in samples, set by create from the requested size; the update methods add
    * pendingSamples to it.
    */
   int bufferSize;
   /**
    * Size handed to allocate; create derives it from the requested size, and create and the update
    * paths cap it at 16384.
    */
   int capacity;
   /**
    * Last stream of each slot list, so appends need no walk; it becomes null together with the
    * matching head when a list empties.
    */
   PcmStream[] tails;
   /**
    * Time of the last mix. It is set here at construction and again at the end of every drainMix
    * variant; the catch-up loops measure elapsed time against it.
    */
   long lastTickTime = (long)Clock.currentTimeMillis(370911765) * 7835494842179567481L;
   /**
    * Scratch block for one 256-frame mix, two ints per frame in stereo. It stays null until create
    * fills it and becomes null again on release, and while it is null every update method does
    * nothing.
    */
   protected int[] buffer;
   static final int MIN_SAMPLES = 10;
   /**
    * Extra samples added to bufferSize when the fill target is computed; each closed check window
    * recomputes it from the smaller of the last two lag readings.
    */
   int pendingSamples;
   static final int MAX_CAPACITY = 16384;
   /**
    * Largest drop in device position seen between two consecutive updates during the current 2000
    * ms window; zeroed when the window closes.
    */
   int lagCounter;
   static ScriptContext2 scratchCache;
   /**
    * Device position stored at the end of the last successful update; the next update subtracts
    * the new position from it to measure playback progress.
    */
   int writePosition;
   /**
    * Time at which the current lag window closes, renewed to 2000 ms after each check.
    */
   long nextCheckTime;
   /**
    * Set after a restart or reallocation; the next window check only clears it, so the lag figures
    * from a fresh device are not judged.
    */
   boolean needsReset;
   static final int STAMP_BASE = 286331153;
   /**
    * Frames that may still be written before the stream tree is ranked again. Each drainMix
    * charges the frames it writes and rebuilds only at zero or below.
    */
   int sampleBudget;
   /**
    * Eight slot lists linked through PcmStream.next2, indexed by offset >> 5, so offsets 0 to 255
    * map to slots 0 to 7; the traversal starts from slot 7.
    */
   PcmStream[] heads;
   /**
    * Lag reading carried over from the previous window, compared with lagCounter when the next
    * window closes.
    */
   int savedLag;
   /**
    * Root of the stream tree. When it is null, drainMix neither ranks streams nor writes samples,
    * and the skip helpers leave it alone.
    */
   PcmStream activeSource;
   static int activeCount;
   static final int SLOT_COUNT = 8;

   /**
    * Flags a reset and runs the step hook. If the hook fails, onError is called and retryDeadline
    * is set 2000 ms ahead, so the next update reallocates once that time has passed.
    * RuntimeExceptions from the method are wrapped by ErrorReporter.
    */
   public final synchronized void resetBuffer(int guard) {
      try {
         this.needsReset = true;

         try {
            this.onRun((byte)-90);
         } catch (Exception e) {
            this.onError(2140014375);
            this.retryDeadline = ((long)Clock.currentTimeMillis(74022633) + 2000L) * -5878400957615088961L;
         }

      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("bx.am(").append(')').toString());
      }
   }

   protected void onStop() throws Exception {
   }

   /**
    * Replaces the root stream under the instance lock; the next drainMix ranks the new tree once
    * the budget allows.
    */
   public final synchronized void setActiveSource(PcmStream source, int guard) {
      this.activeSource = source;
   }

   /**
    * Does no mixing at all while the client reports low-CPU mode; otherwise it runs one mixTick.
    */
   public final synchronized void mixIfNotLowCpu(int guard) {
      if(!((RSClient) ClientHolder.instance).isLowCpu()) {
         this.mixTick(-967936067);
      }

   }

   /**
    * Returns the configured capacity, as getCapacityAlt and getCapacity also do in this class.
    */
   protected int getCapacityHint() throws Exception {
      return 956781583 * this.capacity;
   }

   /**
    * Leaves buffer null, so a mixer built directly stays inert until create fills it in. That is
    * what the failure path of create returns. needsReset starts true so the first lag window is
    * skipped.
    */
   protected PcmMixer() {
      this.retryDeadline = 0L;
      this.lagCounter = 0;
      this.savedLag = 0;
      this.writePosition = 0;
      this.nextCheckTime = 0L;
      this.needsReset = true;
      this.sampleBudget = 0;
      this.heads = new PcmStream[8];
      this.tails = new PcmStream[8];
   }

   protected int getCapacityAlt() throws Exception {
      return 956781583 * this.capacity;
   }

   /**
    * Called after every 256-frame block that an update method mixes into buffer; delegates to
    * tick, which is empty here.
    */
   protected void onTick() throws Exception {
      this.tick();
   }

   /**
    * Fills samples with length frames, twice as many ints when VarpMapping.stereo is set. The
    * priority lists are rebuilt only when the sample budget runs out.
    */
   final void drainMix(int[] samples, int length) {
      // length counts frames; in stereo twice as many ints are cleared, so samples must hold at
      // least 2 × length ints.
      int clearLength = length;
      if(VarpMapping.stereo) {
         clearLength <<= 1;
      }

      ArraySorter.clearRange(samples, 0, clearLength);
      // The budget is charged before the check, so a call that exhausts it also triggers the
      // rebuild.
      this.sampleBudget -= length * -1736007;
      if(null != this.activeSource && -270802039 * this.sampleBudget <= 0) {
         // The refill is derived from DbTableDefinition.count shifted right by four. It is added
         // to a budget at or below zero, so any overspend shortens the next period.
         this.sampleBudget += -1736007 * (1869409605 * DbTableDefinition.count >> 4);
         // The root first goes through CurveInterp.detachSource and is then queued at its own
         // volume limit; a limit of 200 lands in slot 200 >> 5 = 6.
         CurveInterp.detachSource(this.activeSource, -1774719592);
         this.enqueueSource(this.activeSource, this.activeSource.getVolumeLimit(), 1567688062);
         // All eight slot bits start pending. level counts down from 7 into negative values, and
         // each level picks a starting slot and a usage threshold.
         int mixedLength = 0;
         int pendingMask = 255;
         int level = 7;
         // Visit the priority buckets from high to low until the latency limit is reached
         outer:
         while(0 != pendingMask) {
            int threshold;
            int slot;
            // Non-negative levels use slot = level with threshold 0. Below zero the low two bits
            // select slot 0 to 3 and the threshold rises: level -1 gives slot 3 at 1, and level -8
            // gives slot 0 at 2.
            if(level < 0) {
               slot = level & 3;
               threshold = -(level >> 2);
            } else {
               slot = level;
               threshold = 0;
            }

            // Keeps the pending bits at slot, slot + 4 and beyond. For level 3 the inner loop
            // checks slot 3 at threshold 0 and then slot 7 at threshold 1; for level 7 only slot 7
            // is reachable.
            int slotBits = pendingMask >>> slot & 286331153;

            inner:
            while(true) {
               // No pending slot is left on this chain, so the loop drops to the next lower level.
               if(slotBits == 0) {
                  --level;
                  continue outer;
               }

               if(0 != (slotBits & 1)) {
                  // The bit is cleared before the walk. Any stream held back below sets it again,
                  // so a later level with a higher threshold returns to this slot.
                  pendingMask &= ~(1 << slot);
                  PcmStream previous = null;
                  PcmStream stream = this.heads[slot];

                  while(stream != null) {
                     VolumeControl owner = stream.owner;
                     // A stream whose owner has already used more than the threshold stays queued
                     // for a later pass; a stream with no owner is never held back.
                     if(null != owner && owner.usage > threshold) {
                        pendingMask |= 1 << slot;
                        previous = stream;
                        stream = stream.next2;
                        continue;
                     }

                     // The stream's getLength is charged both to the running total and to its
                     // owner. That holds back the owner's other streams until the threshold
                     // catches up.
                     stream.enabled = true;
                     int streamLength = stream.getLength();
                     mixedLength += streamLength;
                     if(owner != null) {
                        owner.usage += streamLength;
                     }

                     // Reaching the latency limit ends the whole traversal. This stream stays
                     // enabled, but its children are not queued and the streams still in the lists
                     // are left for cleanup.
                     if(mixedLength >= 687257311 * this.latencyLimit) {
                        break inner;
                     }

                     // Each child is queued at the parent offset × the child volume limit >> 8;
                     // 200 × 128 >> 8 = 100, which is slot 3. getLeft starts and getRight
                     // continues the child walk on the parent itself.
                     PcmStream child = stream.getLeft();
                     if(null != child) {
                        int offset = stream.bufferOffset;

                        for(; null != child; child = stream.getRight()) {
                           this.enqueueSource(child, offset * child.getVolumeLimit() >> 8, 1567688062);
                        }
                     }

                     // The enabled stream is unlinked so it is not visited again, and head or tail
                     // is repaired when it was first or last.
                     PcmStream next = stream.next2;
                     stream.next2 = null;
                     if(null == previous) {
                        this.heads[slot] = next;
                     } else {
                        previous.next2 = next;
                     }

                     if(null == next) {
                        this.tails[slot] = previous;
                     }

                     stream = next;
                  }
               }

               // Moves along the chain to slot + 4 with a threshold one higher, dropping the bit
               // just examined.
               slot += 4;
               ++threshold;
               slotBits >>>= 4;
            }

            // Reached only through break inner, which means the latency limit was hit, and ends
            // the traversal.
            break;
         }

         // Every slot is emptied and the next2 links of the leftover streams are cut, so the next
         // rebuild starts from empty lists.
         for(int index = 0; index < 8; ++index) {
            PcmStream stream = this.heads[index];
            this.heads[index] = this.tails[index] = null;

            PcmStream next;
            for(; stream != null; stream = next) {
               next = stream.next2;
               stream.next2 = null;
            }
         }
      }

      // A budget left negative after a pass without a rebuild is raised to zero, so the next call
      // rebuilds as soon as frames are charged.
      if(this.sampleBudget * -270802039 < 0) {
         this.sampleBudget = 0;
      }

      // The only output comes from the root, which writes length frames at index 0 whether or not
      // a rebuild ran.
      if(null != this.activeSource) {
         this.activeSource.writeSamples(samples, 0, length);
      }

      // Stamps the mix time that the update methods' catch-up loops compare against.
      this.lastTickTime = 7835494842179567481L * (long)Clock.currentTimeMillis(-397922762);
   }

   protected void onFlush() throws Exception {
   }

   /**
    * Charges the budget for skipped frames, clamps it at zero and advances the root by length
    * frames without producing output.
    */
   final void skipSamples(int length) {
      this.sampleBudget -= -106847290 * length;
      if(this.sampleBudget * 1848830704 < 0) {
         this.sampleBudget = 0;
      }

      if(this.activeSource != null) {
         this.activeSource.skipSamples(length);
      }

   }

   /**
    * The update methods' catch-up loops call this to move the source on by 256 frames while
    * nothing is mixed. It clamps the budget at zero, so skipping alone never causes a rebuild.
    */
   final void consumeSamples(int length, int guard) {
      try {
         this.sampleBudget -= length * -1736007;
         if(this.sampleBudget * -270802039 < 0) {
            this.sampleBudget = 0;
         }

         if(this.activeSource != null) {
            if(guard == 539437303) {
               throw new IllegalStateException();
            }

            this.activeSource.skipSamples(length);
         }

      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("bx.bw(").append(')').toString());
      }
   }

   /**
    * This is the variant the update methods call for each 256-frame block of buffer. Per block it
    * costs one clear and one writeSamples, plus a full ranking of the slot lists whenever the
    * budget runs out.
    */
   final void drainMixAlt(int[] samples, int length) {
      int clearLength = length;
      if(VarpMapping.stereo) {
         clearLength <<= 1;
      }

      ArraySorter.clearRange(samples, 0, clearLength);
      this.sampleBudget -= length * -1736007;
      // Without a root there is nothing to rank, and the budget simply stays clamped at zero.
      if(null != this.activeSource && -270802039 * this.sampleBudget <= 0) {
         this.sampleBudget += -1736007 * (1869409605 * DbTableDefinition.count >> 4);
         CurveInterp.detachSource(this.activeSource, 782268736);
         this.enqueueSource(this.activeSource, this.activeSource.getVolumeLimit(), 1567688062);
         int mixedLength = 0;
         int pendingMask = 255;
         int level = 7;
         // Visit the priority buckets from high to low until the latency limit is reached
         outer:
         while(0 != pendingMask) {
            int slot;
            int threshold;
            if(level < 0) {
               slot = level & 3;
               threshold = -(level >> 2);
            } else {
               slot = level;
               threshold = 0;
            }

            int slotBits = pendingMask >>> slot & 286331153;

            inner:
            while(true) {
               if(slotBits == 0) {
                  --level;
                  continue outer;
               }

               if(0 != (slotBits & 1)) {
                  pendingMask &= ~(1 << slot);
                  PcmStream previous = null;
                  PcmStream stream = this.heads[slot];

                  while(stream != null) {
                     VolumeControl owner = stream.owner;
                     // A held-back stream becomes previous, so later unlinks in this slot splice
                     // around it.
                     if(null != owner && owner.usage > threshold) {
                        pendingMask |= 1 << slot;
                        previous = stream;
                        stream = stream.next2;
                        continue;
                     }

                     stream.enabled = true;
                     int streamLength = stream.getLength();
                     mixedLength += streamLength;
                     if(owner != null) {
                        owner.usage += streamLength;
                     }

                     // With a latency limit of 1000 and stream lengths of 600 and 500, the second
                     // stream brings the total to 1100 and ends the pass.
                     if(mixedLength >= 687257311 * this.latencyLimit) {
                        break inner;
                     }

                     PcmStream child = stream.getLeft();
                     if(null != child) {
                        int offset = stream.bufferOffset;

                        for(; null != child; child = stream.getRight()) {
                           this.enqueueSource(child, offset * child.getVolumeLimit() >> 8, 1567688062);
                        }
                     }

                     PcmStream next = stream.next2;
                     stream.next2 = null;
                     if(null == previous) {
                        this.heads[slot] = next;
                     } else {
                        previous.next2 = next;
                     }

                     if(null == next) {
                        this.tails[slot] = previous;
                     }

                     stream = next;
                  }
               }

               slot += 4;
               ++threshold;
               slotBits >>>= 4;
            }

            break;
         }

         // Leftover streams keep their enabled flag; only their list links are cut here.
         for(int index = 0; index < 8; ++index) {
            PcmStream stream = this.heads[index];
            this.heads[index] = this.tails[index] = null;

            PcmStream next;
            for(; stream != null; stream = next) {
               next = stream.next2;
               stream.next2 = null;
            }
         }
      }

      if(this.sampleBudget * -270802039 < 0) {
         this.sampleBudget = 0;
      }

      if(null != this.activeSource) {
         this.activeSource.writeSamples(samples, 0, length);
      }

      // The mix time is recorded even when no root is set.
      this.lastTickTime = 7835494842179567481L * (long)Clock.currentTimeMillis(123228793);
   }

   /**
    * Appends the stream to slot offset >> 5 and stores offset on it for scaling its children;
    * offset 64 goes to slot 2. next2 is not touched here, so the stream is expected to arrive
    * unlinked, which the unlink step and the final cleanup ensure for the traversal.
    */
   final void enqueueSource(PcmStream stream, int offset, int guard) {
      try {
         int slot = offset >> 5;
         PcmStream tail = this.tails[slot];
         if(null == tail) {
            this.heads[slot] = stream;
         } else {
            tail.next2 = stream;
         }

         this.tails[slot] = stream;
         stream.bufferOffset = offset;
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("bx.bt(").append(')').toString());
      }
   }

   protected void onDestroy() {
   }

   /**
    * create calls this once, after buffer and bufferSize are set but before capacity is computed.
    */
   protected void onInit(byte guard) throws Exception {
      this.init(guard);
   }

   /**
    * Receives the capacity after create and after every reallocation in the update methods; empty
    * here.
    */
   protected void allocate(int size, int guard) throws Exception {
   }

   /**
    * The update methods read this as the current device position. In this class it only returns
    * the configured capacity.
    */
   protected int getCapacity(int guard) throws Exception {
      return 956781583 * this.capacity;
   }

   /**
    * Reached from resetBuffer, tickOnce and tickAndCheck; delegates to step.
    */
   protected void onRun(byte guard) throws Exception {
      this.step(guard);
   }

   /**
    * Every failure, reallocation and release passes through here; delegates to error.
    */
   protected void onError(int guard) {
      this.error(guard);
   }

   /**
    * Same append as enqueueSource without the error wrapping; offset 255 lands in slot 7.
    */
   final void enqueueSlot(PcmStream stream, int offset) {
      int slot = offset >> 5;
      PcmStream tail = this.tails[slot];
      if(null == tail) {
         this.heads[slot] = stream;
      } else {
         tail.next2 = stream;
      }

      this.tails[slot] = stream;
      stream.bufferOffset = offset;
   }

   /**
    * This is not part of mixing. With a connection state at or below zero it closes the client UI,
    * opens interface 40, moves the renderer's detached pool into RenderCache.pool and resets the
    * renderer; otherwise it resets game state through WorldOfferComparator.
    */
   static final void processClientState(int guard) {
      try {
         if(client.connectionState * 1329582963 <= 0) {
            client.clientUi.close(2110288891);
            InterfaceManager.openInterface(40, (byte) -15);
            RenderCache.pool = client.renderer.detachPool(2076341413);
            client.renderer.reset((byte) 16);
         } else {
            if(guard == -954724208) {
               throw new IllegalStateException();
            }

            WorldOfferComparator.resetGameState((short) 571);
         }

      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("bx.iq(").append(')').toString());
      }
   }

   /**
    * Only flags a reset; the next window check clears the flag instead of judging lag.
    */
   public final void markDirty() {
      this.needsReset = true;
   }

   public final void markDirtyChecked(byte guard) {
      this.needsReset = true;
   }

   /**
    * Same restart as resetBuffer, without wrapping RuntimeExceptions.
    */
   public final synchronized void tickOnce() {
      this.needsReset = true;

      try {
         this.onRun((byte)-46);
      } catch (Exception e) {
         this.onError(2130206573);
         this.retryDeadline = ((long)Clock.currentTimeMillis(-1955679056) + 2000L) * -5878400957615088961L;
      }

   }

   protected void onSkip(int length) throws Exception {
   }

   protected void onEnable() {
   }

   protected void onClose() throws Exception {
   }

   protected void onPause() throws Exception {
   }

   protected void onResume() {
   }

   protected void onMixerStep() throws Exception {
   }

   protected void onPrepare() throws Exception {
   }

   protected void onReset() throws Exception {
   }

   public final synchronized void installSource(PcmStream source) {
      this.activeSource = source;
   }

   /**
    * Tests bit 20 of flags: 1048576 gives true, and 1048575 gives false.
    */
   public static boolean hasFlag(int flags, int guard) {
      try {
         boolean set;
         if((flags >> 20 & 1) != 0) {
            if(guard == 1973437539) {
               throw new IllegalStateException();
            }

            set = true;
         } else {
            set = false;
         }

         return set;
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("bx.at(").append(')').toString());
      }
   }

   /**
    * Disables the stream and zeroes its owner's usage so the owner is no longer held back. Each
    * child is then passed to CurveInterp.detachSource.
    */
   static final void resetSource(PcmStream stream) {
      stream.enabled = false;
      if(stream.owner != null) {
         stream.owner.usage = 0;
      }

      for(PcmStream child = stream.getLeft(); null != child; child = stream.getRight()) {
         CurveInterp.detachSource(child, 730167063);
      }

   }

   /**
    * create obtains its instance from this factory, so the factory must be installed before the
    * first create.
    */
   public static final void setFactory(PlayerFactory factory) {
      InterfaceManager.playerFactory = factory;
   }

   public static final PcmMixer create(JmxUtil jmxUtil, int index, int size) {
      // A zero value from DbTableDefinition.count is refused here; the catch-up loops divide by
      // it.
      if(0 == 1869409605 * DbTableDefinition.count) {
         throw new IllegalStateException();
      } else if(index >= 0 && index < 2) {
         if(size < -1845261109) {
            size = 256;
         }

         try {
            PcmMixer mixer = ((PlayerFactory) InterfaceManager.playerFactory).createMixer((byte) 68);
            // One 256-frame block, which is the block size every update method mixes.
            mixer.buffer = new int[(VarpMapping.stereo?2:1) * 256];
            mixer.bufferSize = size * 667668335;
            mixer.onInit((byte) -104);
            // Rounds size down to a multiple of 1024 and adds 1024, so 1500 gives 2048 and 2048
            // gives 3072; the result is then capped at 16384.
            mixer.capacity = ((size & -1024) + 1024) * -2022630673;
            if(mixer.capacity * 956781583 > 16384) {
               mixer.capacity = 1186709504;
            }

            mixer.allocate(mixer.capacity * 956781583, 379101543);
            // The shared system and a one-thread scheduler that runs it every 10 ms are built
            // once, and only while RestThreadFactory.nextId is positive.
            if(681107810 * RestThreadFactory.nextId > 0 && RoutePathfinder.route == null) {
               RoutePathfinder.route = new SoundSystem();
               Trig.scheduler = Executors.newScheduledThreadPool(1);
               Trig.scheduler.scheduleAtFixedRate(RoutePathfinder.route, 0L, 10L, TimeUnit.MILLISECONDS);
            }

            // If a mixer already holds the track slot, the IllegalArgumentException lands in the
            // catch below, so the caller receives an inert mixer.
            if(null != RoutePathfinder.route) {
               if(RoutePathfinder.route.tracks[index] != null) {
                  throw new IllegalArgumentException();
               }

               RoutePathfinder.route.tracks[index] = mixer;
            }

            return mixer;
         } catch (Throwable e) {
            return new PcmMixer();
         }
      } else {
         throw new IllegalArgumentException();
      }
   }

   public final synchronized void bindSource(PcmStream source) {
      this.activeSource = source;
   }

   public final synchronized void swapSource(PcmStream source) {
      this.activeSource = source;
   }

   /**
    * One fill cycle. It honours a pending retry, measures how far playback moved, grows capacity
    * if the target no longer fits, mixes blocks up to the target, adjusts pendingSamples every
    * 2000 ms and finally catches the source up after long gaps.
    */
   public final synchronized void updateMixer() {
      if(null != this.buffer) {
         long now = (long)Clock.currentTimeMillis(-1351882213);

         try {
            // While a retry is pending, nothing happens until the deadline passes; after that the
            // buffer is reallocated and the next window check is skipped.
            if(this.retryDeadline * -5829524424537205441L != 0L) {
               if(now < this.retryDeadline * -5829524424537205441L) {
                  return;
               }

               this.allocate(this.capacity * 956781583, 379101543);
               this.retryDeadline = 0L;
               this.needsReset = true;
            }

            int position = this.getCapacity(-1474606388);
            // The drop from the stored writePosition is the playback progress since the last
            // update; with 4096 before and 3584 now, 512 is recorded if it beats lagCounter.
            if(this.writePosition * -545036419 - position > this.lagCounter * 1177381797) {
               this.lagCounter = -1995996115 * (-545036419 * this.writePosition - position);
            }

            // The target is bufferSize plus pendingSamples, so 2048 + 512 gives 2560.
            int target = this.bufferSize * -2111148145 + -1556577559 * this.pendingSamples;
            // 16128 leaves room for one more 256-frame block under 16384.
            if(target + 256 > 16384) {
               target = 16128;
            }

            // The target no longer fits, so capacity is changed and capped at 16384, and the
            // device is restarted through onError and allocate.
            if(target + 256 > 956781583 * this.capacity) {
               this.capacity -= 999572480;
               if(this.capacity * 956781583 > 16384) {
                  this.capacity = 1186709504;
               }

               this.onError(2130286260);
               this.allocate(this.capacity * 956781583, 379101543);
               // A fresh allocation is treated as empty, so the loop below refills it from zero.
               position = 0;
               this.needsReset = true;
               // If even the new capacity is too small, the target drops to capacity − 256 and
               // pendingSamples is set so that bufferSize + pendingSamples equals that target
               // again.
               if(target + 256 > this.capacity * 956781583) {
                  target = this.capacity * 956781583 - 256;
                  this.pendingSamples = (target - this.bufferSize * -2111148145) * 1368814937;
               }
            }

            // Mixes whole blocks until the target is passed: from 1000 toward 2048, blocks start
            // at 1000, 1256, 1512, 1768 and 2024, so five blocks end at 2280.
            for(; position < target; position += 256) {
               this.drainMixAlt(this.buffer, 256);
               this.onTick();
            }

            // Window check at most once per 2000 ms.
            if(now > this.nextCheckTime * 7630540625139156427L) {
               if(!this.needsReset) {
                  // No progress in this window or the last one counts as a stall: error hook,
                  // retry in 2000 ms, and a return before writePosition is stored.
                  if(0 == this.lagCounter * 1177381797 && 0 == this.savedLag * 1393462973) {
                     this.onError(2128242755);
                     this.retryDeadline = -5878400957615088961L * (now + 2000L);
                     return;
                  }

                  // The extra fill becomes the smaller of the two last lags, so 768 and 512 give
                  // 512; the current lag is saved for the next window.
                  this.pendingSamples = Math.min(1393462973 * this.savedLag, 1177381797 * this.lagCounter) * 1368814937;
                  this.savedLag = this.lagCounter * 53605129;
               } else {
                  this.needsReset = false;
               }

               this.lagCounter = 0;
               this.nextCheckTime = 1004998995453917155L * (2000L + now);
            }

            this.writePosition = -423786027 * position;
         } catch (Exception e) {
            this.onError(2129228374);
            this.retryDeadline = -5878400957615088961L * (2000L + now);
         }

         // Catch up on skipped time, but never more than half a second at once
         try {
            // If more than 500000 ms lie between now and the last mix, the gap is dropped by
            // treating now as lastTickTime, so no catch-up runs.
            if(now > this.lastTickTime * -8650428406053831991L + 500000L) {
               now = this.lastTickTime * -8650428406053831991L;
            }

            // After more than 5000 ms without a mix, the source advances 256 frames per step.
            // lastTickTime moves by 256000 divided by DbTableDefinition.count, in whole ms (11 for
            // 22050), and drainMix resets it whenever mixing resumes.
            while(now > this.lastTickTime * -8650428406053831991L + 5000L) {
               this.consumeSamples(256, -1807324985);
               this.lastTickTime += 7835494842179567481L * (long)(256000 / (1869409605 * DbTableDefinition.count));
            }
         } catch (Exception e) {
            this.lastTickTime = 7835494842179567481L * now;
         }

      }
   }

   /**
    * Runs the same steps as updateMixer with other onError arguments; a change to the fill or
    * window logic must be made in this method, in updateMixer and in mixTick.
    */
   public final synchronized void updateMixerB() {
      if(null != this.buffer) {
         long now = (long)Clock.currentTimeMillis(-119160079);

         try {
            if(this.retryDeadline * -5829524424537205441L != 0L) {
               if(now < this.retryDeadline * -5829524424537205441L) {
                  return;
               }

               this.allocate(this.capacity * 956781583, 379101543);
               this.retryDeadline = 0L;
               this.needsReset = true;
            }

            int position = this.getCapacity(-1474606388);
            if(this.writePosition * -545036419 - position > this.lagCounter * 1177381797) {
               this.lagCounter = -1995996115 * (-545036419 * this.writePosition - position);
            }

            int target = this.bufferSize * -2111148145 + -1556577559 * this.pendingSamples;
            if(target + 256 > 16384) {
               target = 16128;
            }

            if(target + 256 > 956781583 * this.capacity) {
               this.capacity -= 999572480;
               if(this.capacity * 956781583 > 16384) {
                  this.capacity = 1186709504;
               }

               this.onError(2142835754);
               this.allocate(this.capacity * 956781583, 379101543);
               position = 0;
               this.needsReset = true;
               if(target + 256 > this.capacity * 956781583) {
                  target = this.capacity * 956781583 - 256;
                  this.pendingSamples = (target - this.bufferSize * -2111148145) * 1368814937;
               }
            }

            for(; position < target; position += 256) {
               this.drainMixAlt(this.buffer, 256);
               this.onTick();
            }

            // The window logic matches updateMixer: the flag is cleared after a reset, a stall
            // causes a retry in 2000 ms, and otherwise pendingSamples becomes the smaller lag.
            if(now > this.nextCheckTime * 7630540625139156427L) {
               if(!this.needsReset) {
                  if(0 == this.lagCounter * 1177381797 && 0 == this.savedLag * 1393462973) {
                     this.onError(2127829527);
                     this.retryDeadline = -5878400957615088961L * (now + 2000L);
                     return;
                  }

                  this.pendingSamples = Math.min(1393462973 * this.savedLag, 1177381797 * this.lagCounter) * 1368814937;
                  this.savedLag = this.lagCounter * 53605129;
               } else {
                  this.needsReset = false;
               }

               this.lagCounter = 0;
               this.nextCheckTime = 1004998995453917155L * (2000L + now);
            }

            this.writePosition = -423786027 * position;
         } catch (Exception e) {
            this.onError(2146820247);
            this.retryDeadline = -5878400957615088961L * (2000L + now);
         }

         // Catch-up after a long gap without mixing, limited as in updateMixer.
         try {
            if(now > this.lastTickTime * -8650428406053831991L + 500000L) {
               now = this.lastTickTime * -8650428406053831991L;
            }

            while(now > this.lastTickTime * -8650428406053831991L + 5000L) {
               this.consumeSamples(256, 905698430);
               this.lastTickTime += 7835494842179567481L * (long)(256000 / (1869409605 * DbTableDefinition.count));
            }
         } catch (Exception e) {
            this.lastTickTime = 7835494842179567481L * now;
         }

      }
   }

   public static final void setFactoryAlt(PlayerFactory factory) {
      InterfaceManager.playerFactory = factory;
   }

   /**
    * Removes this mixer from the shared tracks. When neither track is in use, the scheduler is
    * stopped and the system dropped, so the next create builds new ones. It then runs the error
    * hook and nulls buffer, which makes the mixer inert. RuntimeExceptions are wrapped by
    * ErrorReporter.
    */
   public final synchronized void dispose(byte guard) {
      try {
         if(RoutePathfinder.route != null) {
            if(guard == 2) {
               throw new IllegalStateException();
            }

            boolean allReleased = true;

            for(int index = 0; index < 2; ++index) {
               if(guard == 2) {
                  throw new IllegalStateException();
               }

               // Only the slot holding this exact instance is cleared; the other track is counted,
               // not touched.
               if(this == RoutePathfinder.route.tracks[index]) {
                  RoutePathfinder.route.tracks[index] = null;
               }

               if(RoutePathfinder.route.tracks[index] != null) {
                  if(guard == 2) {
                     throw new IllegalStateException();
                  }

                  allReleased = false;
               }
            }

            if(allReleased) {
               if(guard == 2) {
                  throw new IllegalStateException();
               }

               // shutdownNow also interrupts a run of the shared system that is in progress.
               Trig.scheduler.shutdownNow();
               Trig.scheduler = null;
               RoutePathfinder.route = null;
            }
         }

         this.onError(2140096977);
         this.buffer = null;
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("bx.ag(").append(')').toString());
      }
   }

   public final void markDirtyA() {
      this.needsReset = true;
   }

   public final void markDirtyB() {
      this.needsReset = true;
   }

   /**
    * Replaces the root under the lock, like the other source setters.
    */
   public final synchronized void assignSource(PcmStream source) {
      this.activeSource = source;
   }

   /**
    * Same reset as resetSource: the stream is disabled, its owner's usage zeroed, and each child
    * passed to CurveInterp.detachSource.
    */
   static final void clearSource(PcmStream stream) {
      stream.enabled = false;
      if(stream.owner != null) {
         stream.owner.usage = 0;
      }

      for(PcmStream child = stream.getLeft(); null != child; child = stream.getRight()) {
         CurveInterp.detachSource(child, -1063498703);
      }

   }

   /**
    * The same teardown as dispose without the wrapping. After it, a later create may claim this
    * track index again.
    */
   public final synchronized void release() {
      if(RoutePathfinder.route != null) {
         boolean allReleased = true;

         for(int index = 0; index < 2; ++index) {
            if(this == RoutePathfinder.route.tracks[index]) {
               RoutePathfinder.route.tracks[index] = null;
            }

            if(RoutePathfinder.route.tracks[index] != null) {
               allReleased = false;
            }
         }

         if(allReleased) {
            Trig.scheduler.shutdownNow();
            Trig.scheduler = null;
            RoutePathfinder.route = null;
         }
      }

      this.onError(2130002834);
      this.buffer = null;
   }

   /**
    * A further copy of release; shared state changes are identical.
    */
   public final synchronized void releaseAlt() {
      if(RoutePathfinder.route != null) {
         boolean allReleased = true;

         for(int index = 0; index < 2; ++index) {
            if(this == RoutePathfinder.route.tracks[index]) {
               RoutePathfinder.route.tracks[index] = null;
            }

            if(RoutePathfinder.route.tracks[index] != null) {
               allReleased = false;
            }
         }

         if(allReleased) {
            Trig.scheduler.shutdownNow();
            Trig.scheduler = null;
            RoutePathfinder.route = null;
         }
      }

      this.onError(2145859653);
      this.buffer = null;
   }

   /**
    * Same accounting as consumeSamples without the wrapping: charges the budget, clamps it at zero
    * and skips the root forward.
    */
   final void consumeBudget(int length) {
      this.sampleBudget -= -1736007 * length;
      if(this.sampleBudget * -270802039 < 0) {
         this.sampleBudget = 0;
      }

      if(this.activeSource != null) {
         this.activeSource.skipSamples(length);
      }

   }

   public final void markDirtyC() {
      this.needsReset = true;
   }

   /**
    * Another copy of the ranking pass. Streams enabled here stay enabled until a later rebuild or
    * resetSource clears them.
    */
   final void drainMixWide(int[] samples, int length) {
      int clearLength = length;
      if(VarpMapping.stereo) {
         clearLength <<= 1;
      }

      ArraySorter.clearRange(samples, 0, clearLength);
      this.sampleBudget -= length * -1736007;
      if(null != this.activeSource && -270802039 * this.sampleBudget <= 0) {
         this.sampleBudget += -1736007 * (1869409605 * DbTableDefinition.count >> 4);
         CurveInterp.detachSource(this.activeSource, 1544800227);
         this.enqueueSource(this.activeSource, this.activeSource.getVolumeLimit(), 1567688062);
         int mixedLength = 0;
         int pendingMask = 255;
         int level = 7;
         // Visit the priority buckets from high to low until the latency limit is reached
         outer:
         while(0 != pendingMask) {
            int slot;
            int threshold;
            if(level < 0) {
               slot = level & 3;
               threshold = -(level >> 2);
            } else {
               slot = level;
               threshold = 0;
            }

            int slotBits = pendingMask >>> slot & 286331153;

            inner:
            while(true) {
               if(slotBits == 0) {
                  --level;
                  continue outer;
               }

               if(0 != (slotBits & 1)) {
                  pendingMask &= ~(1 << slot);
                  PcmStream previous = null;
                  PcmStream stream = this.heads[slot];

                  while(stream != null) {
                     VolumeControl owner = stream.owner;
                     if(null != owner && owner.usage > threshold) {
                        pendingMask |= 1 << slot;
                        previous = stream;
                        stream = stream.next2;
                        continue;
                     }

                     stream.enabled = true;
                     int streamLength = stream.getLength();
                     mixedLength += streamLength;
                     if(owner != null) {
                        owner.usage += streamLength;
                     }

                     if(mixedLength >= 687257311 * this.latencyLimit) {
                        break inner;
                     }

                     PcmStream child = stream.getLeft();
                     if(null != child) {
                        int offset = stream.bufferOffset;

                        for(; null != child; child = stream.getRight()) {
                           this.enqueueSource(child, offset * child.getVolumeLimit() >> 8, 1567688062);
                        }
                     }

                     PcmStream next = stream.next2;
                     stream.next2 = null;
                     if(null == previous) {
                        this.heads[slot] = next;
                     } else {
                        previous.next2 = next;
                     }

                     if(null == next) {
                        this.tails[slot] = previous;
                     }

                     stream = next;
                  }
               }

               slot += 4;
               ++threshold;
               slotBits >>>= 4;
            }

            break;
         }

         for(int index = 0; index < 8; ++index) {
            PcmStream stream = this.heads[index];
            this.heads[index] = this.tails[index] = null;

            PcmStream next;
            for(; stream != null; stream = next) {
               next = stream.next2;
               stream.next2 = null;
            }
         }
      }

      if(this.sampleBudget * -270802039 < 0) {
         this.sampleBudget = 0;
      }

      if(null != this.activeSource) {
         this.activeSource.writeSamples(samples, 0, length);
      }

      this.lastTickTime = 7835494842179567481L * (long)Clock.currentTimeMillis(893708361);
   }

   public final synchronized void tickAndCheck() {
      this.needsReset = true;

      try {
         this.onRun((byte)-75);
      } catch (Exception e) {
         this.onError(2138188176);
         this.retryDeadline = ((long)Clock.currentTimeMillis(-610326131) + 2000L) * -5878400957615088961L;
      }

   }

   /**
    * Has the same ranking shape, but uses its own constants for the budget charge, refill, initial
    * pending mask and latency comparison; read them here rather than assuming the other variants'
    * values.
    */
   final void drainMixBig(int[] samples, int length) {
      int clearLength = length;
      if(VarpMapping.stereo) {
         clearLength <<= 1;
      }

      ArraySorter.clearRange(samples, 0, clearLength);
      this.sampleBudget -= length * -450301949;
      if(null != this.activeSource && -270802039 * this.sampleBudget <= 0) {
         this.sampleBudget += 621411368 * (1585564898 * DbTableDefinition.count >> 4);
         CurveInterp.detachSource(this.activeSource, -362585757);
         this.enqueueSource(this.activeSource, this.activeSource.getVolumeLimit(), 1567688062);
         int mixedLength = 0;
         int pendingMask = 1351350242;
         int level = 7;
         // Visit the priority buckets from high to low until the latency limit is reached
         outer:
         while(0 != pendingMask) {
            int slot;
            int threshold;
            if(level < 0) {
               slot = level & 3;
               threshold = -(level >> 2);
            } else {
               slot = level;
               threshold = 0;
            }

            int slotBits = pendingMask >>> slot & 286331153;

            inner:
            while(true) {
               if(slotBits == 0) {
                  --level;
                  continue outer;
               }

               if(0 != (slotBits & 1)) {
                  pendingMask &= ~(1 << slot);
                  PcmStream previous = null;
                  PcmStream stream = this.heads[slot];

                  while(stream != null) {
                     VolumeControl owner = stream.owner;
                     if(null != owner && owner.usage > threshold) {
                        pendingMask |= 1 << slot;
                        previous = stream;
                        stream = stream.next2;
                        continue;
                     }

                     stream.enabled = true;
                     int streamLength = stream.getLength();
                     mixedLength += streamLength;
                     if(owner != null) {
                        owner.usage += streamLength;
                     }

                     if(mixedLength >= -1794177567 * this.latencyLimit) {
                        break inner;
                     }

                     PcmStream child = stream.getLeft();
                     if(null != child) {
                        int offset = stream.bufferOffset;

                        for(; null != child; child = stream.getRight()) {
                           this.enqueueSource(child, offset * child.getVolumeLimit() >> 8, 1567688062);
                        }
                     }

                     PcmStream next = stream.next2;
                     stream.next2 = null;
                     if(null == previous) {
                        this.heads[slot] = next;
                     } else {
                        previous.next2 = next;
                     }

                     if(null == next) {
                        this.tails[slot] = previous;
                     }

                     stream = next;
                  }
               }

               slot += 4;
               ++threshold;
               slotBits >>>= 4;
            }

            break;
         }

         for(int index = 0; index < 8; ++index) {
            PcmStream stream = this.heads[index];
            this.heads[index] = this.tails[index] = null;

            PcmStream next;
            for(; stream != null; stream = next) {
               next = stream.next2;
               stream.next2 = null;
            }
         }
      }

      if(this.sampleBudget * -270802039 < 0) {
         this.sampleBudget = 0;
      }

      if(null != this.activeSource) {
         this.activeSource.writeSamples(samples, 0, length);
      }

      this.lastTickTime = 7835494842179567481L * (long)Clock.currentTimeMillis(-751741986);
   }

   /**
    * Appends to slot offset >> 5 and records offset, with no error wrapping.
    */
   final void enqueueSlotB(PcmStream stream, int offset) {
      int slot = offset >> 5;
      PcmStream tail = this.tails[slot];
      if(null == tail) {
         this.heads[slot] = stream;
      } else {
         tail.next2 = stream;
      }

      this.tails[slot] = stream;
      stream.bufferOffset = offset;
   }

   /**
    * Identical append; offset 96 lands in slot 3.
    */
   final void enqueueSlotC(PcmStream stream, int offset) {
      int slot = offset >> 5;
      PcmStream tail = this.tails[slot];
      if(null == tail) {
         this.heads[slot] = stream;
      } else {
         tail.next2 = stream;
      }

      this.tails[slot] = stream;
      stream.bufferOffset = offset;
   }

   /**
    * Delegates to getGroupLineCount unchanged.
    */
   static int getSoundLength(int groupId, short guard) {
      return getGroupLineCount(groupId, guard);
   }

   /**
    * Looks groupId up in MessageRegistry.groups; a missing group counts as zero lines when guard
    * is 255, and otherwise the count comes from the group's getLineCountChecked.
    */
   static int getGroupLineCount(int groupId, short guard) {
      try {
         ChatLineBuffer lines = (ChatLineBuffer) MessageRegistry.groups.get(groupId);
         if(null == lines) {
            if(guard != 255) {
               throw new IllegalStateException();
            }

            return 0;
         }

         return lines.getLineCountChecked(331471141);
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("bx.ac(").append(')').toString());
      }
   }

   /**
    * Performs updateMixer's steps (retry, lag measure, capacity growth, block mixing, window
    * check, catch-up), wrapping RuntimeExceptions through ErrorReporter. While buffer is null it
    * returns at once.
    */
   public final synchronized void mixTick(int guard) {
      try {
         if(null == this.buffer) {
            if(guard >= 1601741108) {
               throw new IllegalStateException();
            }

            return;
         }

         long now = (long)Clock.currentTimeMillis(-1792485124);

         try {
            if(this.retryDeadline * -5829524424537205441L != 0L) {
               if(guard >= 1601741108) {
                  throw new IllegalStateException();
               }

               if(now < this.retryDeadline * -5829524424537205441L) {
                  return;
               }

               this.allocate(this.capacity * 956781583, 379101543);
               this.retryDeadline = 0L;
               this.needsReset = true;
            }

            // Position reported by the overridable getCapacity, which this class answers with its
            // capacity.
            int position = this.getCapacity(-1474606388);
            if(this.writePosition * -545036419 - position > this.lagCounter * 1177381797) {
               if(guard >= 1601741108) {
                  return;
               }

               this.lagCounter = -1995996115 * (-545036419 * this.writePosition - position);
            }

            // The fill target is capped at 16128 and shrunk to capacity − 256 below if
            // reallocation cannot make room.
            int target = this.bufferSize * -2111148145 + -1556577559 * this.pendingSamples;
            if(target + 256 > 16384) {
               if(guard >= 1601741108) {
                  throw new IllegalStateException();
               }

               target = 16128;
            }

            if(target + 256 > this.capacity * 956781583) {
               if(guard >= 1601741108) {
                  throw new IllegalStateException();
               }

               this.capacity -= 999572480;
               if(this.capacity * 956781583 > 16384) {
                  if(guard >= 1601741108) {
                     throw new IllegalStateException();
                  }

                  this.capacity = 1186709504;
               }

               this.onError(2131996892);
               this.allocate(this.capacity * 956781583, 379101543);
               position = 0;
               this.needsReset = true;
               if(target + 256 > this.capacity * 956781583) {
                  if(guard >= 1601741108) {
                     return;
                  }

                  target = this.capacity * 956781583 - 256;
                  this.pendingSamples = (target - this.bufferSize * -2111148145) * 1368814937;
               }
            }

            for(; position < target; position += 256) {
               if(guard >= 1601741108) {
                  throw new IllegalStateException();
               }

               this.drainMixAlt(this.buffer, 256);
               this.onTick();
            }

            // A window that closes while needsReset is set only clears the flag, so a freshly
            // restarted device gets one full window before stall detection.
            if(now > this.nextCheckTime * 7630540625139156427L) {
               if(guard >= 1601741108) {
                  throw new IllegalStateException();
               }

               if(!this.needsReset) {
                  if(guard >= 1601741108) {
                     return;
                  }

                  if(0 == this.lagCounter * 1177381797) {
                     if(guard >= 1601741108) {
                        throw new IllegalStateException();
                     }

                     if(0 == this.savedLag * 1393462973) {
                        if(guard >= 1601741108) {
                           return;
                        }

                        this.onError(2138406802);
                        this.retryDeadline = -5878400957615088961L * (now + 2000L);
                        return;
                     }
                  }

                  this.pendingSamples = Math.min(1393462973 * this.savedLag, 1177381797 * this.lagCounter) * 1368814937;
                  this.savedLag = this.lagCounter * 53605129;
               } else {
                  this.needsReset = false;
               }

               this.lagCounter = 0;
               this.nextCheckTime = 1004998995453917155L * (2000L + now);
            }

            this.writePosition = -423786027 * position;
         } catch (Exception e) {
            this.onError(2140754315);
            this.retryDeadline = -5878400957615088961L * (2000L + now);
         }

         // The same catch-up as updateMixer: advance 256 frames per step once mixing has stopped
         // for over 5000 ms.
         try {
            if(now > this.lastTickTime * -8650428406053831991L + 500000L) {
               if(guard >= 1601741108) {
                  throw new IllegalStateException();
               }

               now = this.lastTickTime * -8650428406053831991L;
            }

            while(now > this.lastTickTime * -8650428406053831991L + 5000L) {
               if(guard >= 1601741108) {
                  throw new IllegalStateException();
               }

               this.consumeSamples(256, 1416088123);
               this.lastTickTime += 7835494842179567481L * (long)(256000 / (1869409605 * DbTableDefinition.count));
            }
         } catch (Exception e) {
            this.lastTickTime = 7835494842179567481L * now;
         }

      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, new StringBuilder().append("bx.aa(").append(')').toString());
      }
   }

   /**
    * Empty initialisation hook reached through onInit from create.
    */
   protected void init(byte guard) throws Exception {
   }

   protected void skip(int size) throws Exception {
   }

   protected void destroy() {
   }

   protected void pause() throws Exception {
   }

   /**
    * Empty failure hook reached through onError; it also runs before every reallocation and on
    * release.
    */
   protected void error(int guard) {
   }

   /**
    * Empty restart hook reached through onRun.
    */
   protected void step(byte guard) throws Exception {
   }

   protected void enable() {
   }

   protected void flush() throws Exception {
   }

   protected void reset() throws Exception {
   }

   /**
    * Empty per-block hook reached through onTick after each mixed 256-frame block.
    */
   protected void tick() throws Exception {
   }

   protected void stop() throws Exception {
   }

   protected void prepare() throws Exception {
   }

   protected void resume() {
   }

   protected void startUp() throws Exception {
   }

   protected void clear() throws Exception {
   }
}
