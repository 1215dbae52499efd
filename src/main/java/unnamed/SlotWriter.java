/*
 * A Callable task that finishes one SegmentTable and files it into its owning FrameSequence. It
 * builds the curve's table, then stores the curve in frames when kind is ItemSlot.ONE and in
 * auxFrames otherwise. The row comes from index and the column from indexer.getPlaneAt. call and
 * the three store methods repeat these steps and return null, with only call wrapping failures.
 * Two static helpers sit alongside: one reports whether ArchiveRegistry has a current handle, the
 * other stops every active track and empties the list.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.Callable;

public class SlotWriter implements Callable {

    final FrameSequence owner;
    final ItemSlot kind;
    final SceneKind indexer;

    public static final int MAX_BLOCK = 2048;

    final SegmentTable curve;

    static final int SHIFT_A = 18;

    static final int SHIFT_B = 21;

    static final int SHIFT_C = 43;

    /**
     * Stored multiplied by a constant in the constructor and multiplied by another at each use, so
     * the raw field is not the row number.
     */
    final int index;

    /**
     * Returns true exactly when ArchiveRegistry.instance.getCurrent() is non-null; the argument is
     * ignored.
     */
    public static boolean isLoaded(int dummy) {
        try {
            if ((Handle) ArchiveRegistry.instance.getCurrent() == null) {
                return false;
            }
            return true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "fj.aw(" + ')');
        }
    }

    public Object storeFirst() {
        // The table is built before the curve goes into the array, so whatever reads that cell
        // finds a prepared curve.
        this.curve.buildTable((byte) -31);
        SegmentTable[][] target;
        if (ItemSlot.ONE == this.kind) {
            target = this.owner.frames;
        } else {
            target = this.owner.auxFrames;
        }

        target[this.index * 1181092049][this.indexer.getPlaneAt(-1225719201)] = this.curve;
        return null;
    }

    public Object storeSecond() {
        this.curve.buildTable((byte) 36);
        SegmentTable[][] target;
        if (ItemSlot.ONE == this.kind) {
            target = this.owner.frames;
        } else {
            target = this.owner.auxFrames;
        }

        target[this.index * 1181092049][this.indexer.getPlaneAt(-551671715)] = this.curve;
        return null;
    }

    public Object storeThird() {
        this.curve.buildTable((byte) -23);
        SegmentTable[][] target;
        if (ItemSlot.ONE == this.kind) {
            target = this.owner.frames;
        } else {
            target = this.owner.auxFrames;
        }

        target[this.index * 1181092049][this.indexer.getPlaneAt(-942844472)] = this.curve;
        return null;
    }

    SlotWriter(FrameSequence owner, SegmentTable curve, ItemSlot kind, SceneKind indexer, int idx) {
        this.owner = owner;
        this.curve = curve;
        this.kind = kind;
        this.indexer = indexer;
        this.index = idx * -2046341071;
    }

    @Override
    public Object call() {
        try {
            // Each task fills exactly one cell, overwriting any curve already stored at that row
            // and plane.
            this.curve.buildTable((byte) 34);
            SegmentTable[][] target;
            if (ItemSlot.ONE == this.kind) {
                target = this.owner.frames;
            } else {
                target = this.owner.auxFrames;
            }

            target[this.index * 1181092049][this.indexer.getPlaneAt(-1537310450)] = this.curve;
            return null;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "fj.call(" + ')');
        }
    }

    // Stops and resets every active track, then clears the list.
    static void flushPending(byte dummy) {
        try {
            Iterator iterator = MidiManager.activeTracks.iterator();

            // When the list is non-empty, dummy must be 0 or IllegalStateException is thrown on
            // the first pass; with dummy 0, null entries are skipped.
            while (iterator.hasNext()) {
                if (dummy != 0) {
                    throw new IllegalStateException();
                }

                MusicTrack trackInfo = (MusicTrack) iterator.next();
                if (null == trackInfo) {
                    if (dummy != 0) {
                        return;
                    }
                } else {
                    // Each live track's manager is stopped, reset, set to volume 0 and has its
                    // pendingCount cleared, and listeners are then told the track's archive and
                    // group ids.
                    trackInfo.manager.stop(-1159240308);
                    trackInfo.manager.reset(2053682426);
                    trackInfo.manager.setVolume(0, 425499116);
                    trackInfo.manager.pendingCount = 0;
                    ProjectionRenderer.notifyListeners(trackInfo.archiveId * 569126653, 1075562881 * trackInfo.groupId, -1988900381);
                }
            }

            // The list is cleared only after every track has been visited, so the reset runs for
            // each entry before the list empties.
            MidiManager.activeTracks.clear();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "fj.ar(" + ')');
        }
    }
}
