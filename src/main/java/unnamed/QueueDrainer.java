/*
 * Drains a PcmMidiStream's shared priority queue of MusicTasks on the thread that calls it. Each
 * task is removed under the queue's lock and run outside it. The loop stops when the queue is
 * empty or the shared cancelled flag is set.
 */
package unnamed;

import java.util.PriorityQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

class QueueDrainer implements Callable {

    /**
     * Shared with whoever created the drainer; setting it stops the drain before the next task.
     */
    final AtomicBoolean cancelled;
    final PcmMidiStream owner;

    static final int DEFAULT_PRIORITY = -2;

    @Override
    public Object call() {
        try {
            return this.runTasks();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "nm.call(" + ')');
        }
    }

    QueueDrainer(PcmMidiStream owner, AtomicBoolean cancelled) {
        this.owner = owner;
        this.cancelled = cancelled;
    }

	/**
	 * Running each task outside the lock lets other threads add to the queue while it runs. This
	 * always returns null.
	 */
	public Object runTasks() {
		PriorityQueue queue = this.owner.pendingEvents;
		for(;;) {
			MusicTask task;
			synchronized(queue) {
				if(queue.isEmpty() || this.cancelled.get()) {
					return null;
				}

				task = (MusicTask)queue.remove();
			}

			task.runner.execute(-95599119);
		}
	}
   /**
    * Behaves the same as runTasks.
    */
   public Object drainQueue() {
	   PriorityQueue queue = this.owner.pendingEvents;
	   		for(;;) {
	   		MusicTask task;
	   		synchronized(queue) {
				if(queue.isEmpty() || this.cancelled.get()) {
					return null;
				}

			task = (MusicTask)queue.remove();
	   }

		task.runner.execute(-95599119);
	}
   }
   /**
    * Behaves the same as runTasks.
    */
   public Object drainTasksCopy() {
		PriorityQueue queue = this.owner.pendingEvents;
		for(;;) {
			MusicTask task;
			synchronized(queue) {
				if(queue.isEmpty() || this.cancelled.get()) {
					return null;
				}

				task = (MusicTask)queue.remove();
			}

			task.runner.execute(-95599119);
		}
	}

}
