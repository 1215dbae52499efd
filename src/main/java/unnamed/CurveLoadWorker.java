/*
 * Runs one contiguous slice of a shared SlotWriter job array as a Callable. Several workers given
 * disjoint start and end bounds over the same array can therefore split one batch across threads.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * Handles loading a range of curve element jobs as part of a parallel batch.
 */
class CurveLoadWorker implements Callable {

    final int workEnd;
    final FrameSequence frameSequence;
    final int workStart;
    static final int BATCH_SIZE = 34;
    final SlotWriter[] curveLoadJobs;
    static int[] sharedIndices;

    public Object runCurveJobs() {
        for (int i = this.workStart; i < this.workEnd; ++i) {
            this.curveLoadJobs[i].call();
        }
        return null;
    }

    @Override
    public Object call() {
        try {
            // The range is half-open, from workStart up to but excluding workEnd. A start at or
            // past the end runs nothing, and each job runs in index order.
            for (int i = this.workStart; i < this.workEnd; ++i) {
                this.curveLoadJobs[i].call();
            }
        } catch (RuntimeException runtimeException) {
            // Only call wraps a RuntimeException with a tag; the three run methods let exceptions
            // propagate unwrapped.
            throw ExceptionWrapper.wrap(runtimeException, "fr.call(" + ')');
        }
        return null;
    }

    CurveLoadWorker(final FrameSequence frameSequence, final int workStart, final int workEnd, final SlotWriter[] curveLoadJobs) {
        this.frameSequence = frameSequence;
        this.workStart = workStart;
        this.workEnd = workEnd;
        // The caller's array is kept by reference, so the jobs run are whatever the array holds at
        // call time.
        this.curveLoadJobs = curveLoadJobs;
    }

    public Object runCurveJobsSync() {
        for (int i = this.workStart; i < this.workEnd; ++i) {
            this.curveLoadJobs[i].call();
        }
        return null;
    }

    public Object runCurveJobsAsync() {
        for (int i = this.workStart; i < this.workEnd; ++i) {
            this.curveLoadJobs[i].call();
        }
        return null;
    }

}
