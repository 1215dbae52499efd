/*
 * Mixes a set of child PCM streams into one output and runs timed listeners at exact sample
 * positions within that output. Child streams live in subStreams. Every write-style method mixes
 * them into the caller's buffer and every skip-style method advances them, but both split the
 * request at the next listener deadline. Listeners sit in delayQueue sorted by their
 * remaining-sample count, samplesUntilNext mirrors the head's count or is -1 when none wait, and
 * pendingSkip counts samples already played since those counts were last reduced. Each deadline
 * that is reached calls the listener's readSamples, whose result either reschedules the listener
 * or drops it.
 */
package unnamed;

import net.runelite.rs.api.RSPcmStream;
import net.runelite.rs.api.RSPcmStreamMixer;

public class PcmStreamMixer extends PcmStream implements RSPcmStreamMixer {

	/**
	 * Child streams that are summed on each write and advanced on each skip, walked with peekFirst
	 * followed by advanceNext.
	 */
	NodeDequeImpl subStreams;
	/**
	 * Listeners ordered by ascending channel, which holds the samples remaining until each one
	 * fires, counted from the point where pendingSkip was last folded in.
	 */
	NodeDequeImpl delayQueue;
	/**
	 * Samples consumed since the listener counts were last reduced; a block that ends before the
	 * next deadline only adds here instead of rewriting every listener.
	 */
	int pendingSkip;
	/**
	 * Channel of the head listener, or -1 when delayQueue is empty; the write and skip loops
	 * compare pendingSkip plus the request against it.
	 */
	int samplesUntilNext;

	public PcmStreamMixer() {
		this.subStreams = new NodeDequeImpl();
		this.delayQueue = new NodeDequeImpl();
		this.pendingSkip = 0;
		// -1 marks an empty delay queue, so the first writes mix straight through.
		this.samplesUntilNext = -1;
	}

	/**
	 * Links the stream into subStreams through prependNode; insertSubStream, appendSubStream and
	 * linkSubStream do exactly the same, all synchronized on the mixer like the mixing methods.
	 */
	public final synchronized void queueSubStream(PcmStream stream) {
		this.subStreams.prependNode(stream);
	}

	public final synchronized void insertSubStream(PcmStream stream) {
		this.subStreams.prependNode(stream);
	}

	/**
	 * Unlinks the stream from the deque that holds it; releaseSubStreamNow,
	 * releaseSubStreamDeferred, releaseSubStreamQueued and releaseSubStreamLater do the same under
	 * the mixer's lock.
	 */
	public final synchronized void releaseSubStream(PcmStream stream) {
		stream.unlinkAndDetach();
	}

	/**
	 * Not synchronized itself; it takes the mixer's lock through queueSubStream, as removeStream
	 * does through releaseSubStream.
	 */
	public final void addStream(PcmStream stream) {
		this.queueSubStream(stream);
	}

	public final void removeStream(PcmStream stream) {
		this.releaseSubStream(stream);
	}

	/**
	 * Takes a sound's stream out of the mix; anything that is not a stream is left alone.
	 */
	public final void release(Object stream) {
		if (stream instanceof PcmStream) {
			this.removeStream((PcmStream) stream);
		}
	}

	public final synchronized void appendSubStream(PcmStream stream) {
		this.subStreams.prependNode(stream);
	}

	public final synchronized void linkSubStream(PcmStream stream) {
		this.subStreams.prependNode(stream);
	}

	/**
	 * Folds pendingSkip into every listener's count and into samplesUntilNext, then clears it. For
	 * example, counts 100 and 250 with pendingSkip 100 become 0 and 150, so the head is due now.
	 */
	void drainPending() {
		if (this.pendingSkip > 0) {
			for (AbstractPcmListener listener = (AbstractPcmListener) this.delayQueue.peekFirst(); listener != null; listener = (AbstractPcmListener) this.delayQueue
					.advanceNext())
				listener.channel -= this.pendingSkip;
			this.samplesUntilNext -= this.pendingSkip;
			this.pendingSkip = 0;
		}
	}

	public final synchronized void releaseSubStreamNow(PcmStream stream) {
		stream.unlinkAndDetach();
	}

	/**
	 * Skips amount samples on every child stream without producing any output.
	 */
	void advanceSubStreams(int amount) {
		for (Object stream = this.subStreams.peekFirst(); stream != null; stream = this.subStreams.advanceNext()) {
			((PcmStream) stream).skipSamples(amount);
		}
	}

	public final synchronized void releaseSubStreamDeferred(PcmStream stream) {
		stream.unlinkAndDetach();
	}

	public final synchronized void releaseSubStreamQueued(PcmStream stream) {
		stream.unlinkAndDetach();
	}

	public final synchronized void releaseSubStreamLater(PcmStream stream) {
		stream.unlinkAndDetach();
	}

	/**
	 * Unlinks and stops a listener, then resets samplesUntilNext from the new head, or to -1 if
	 * the queue is now empty; removeDelayedAndRefresh2, removeDelayedFinished and
	 * unlinkDelayedNext are identical.
	 */
	void removeDelayedAndRefresh(AbstractPcmListener removed) {
		removed.unlinkAndDetach();
		removed.stop();
		// sentinel.next is the first real node, and it equals the sentinel only when the queue is
		// empty.
		LinkedNode next = this.delayQueue.sentinel.next;
		if (next == this.delayQueue.sentinel)
			this.samplesUntilNext = -1;
		else
			this.samplesUntilNext = ((AbstractPcmListener) next).channel;
	}

	void advanceSubStreamsNext(int amount) {
		for (Object stream = this.subStreams.peekFirst(); stream != null; stream = this.subStreams.advanceNext()) {
			((PcmStream) stream).skipSamples(amount);
		}
	}

	/**
	 * Mixes length samples into samples[offset..] but stops at each listener deadline to run that
	 * listener. For example, with samplesUntilNext 100, pendingSkip 30 and length 200, 70 samples
	 * are mixed and pendingSkip reaches 100. That is folded in so the head's count is 0, the head
	 * runs, and the remaining 130 samples loop again against the new head. writeRaw,
	 * writeFiltered, writeSamplesFast, writeMixed and writeChunk share this body.
	 */
	@Override
	public synchronized final void writeSamples(int[] samples, int offset, int length) {
		do {
			// No listener is waiting, so the whole block is mixed in one call.
			if (samplesUntilNext < 0) {
				mixSubStreams(samples, offset, length);
				return;
			}

			// The test is strictly less, so a block that ends exactly on the deadline takes the
			// path below and the listener fires right after it.
			if (pendingSkip + length < samplesUntilNext) {
				pendingSkip += length;
				mixSubStreams(samples, offset, length);
				return;
			}

			// Samples left before the head is due; they are mixed first so the listener runs at
			// its exact position in the buffer.
			int chunk = samplesUntilNext - pendingSkip;
			mixSubStreams(samples, offset, chunk);
			offset += chunk;
			length -= chunk;
			pendingSkip += chunk;
			// Must come before the peek so the head's channel reads 0 and the later listeners keep
			// correct relative counts.
			advancePending();
			AbstractPcmListener listener = (AbstractPcmListener) delayQueue.peekFirst();
			// Held while the listener runs and its count is rewritten, so any code locking the
			// same listener sees that update as one step.
			synchronized (listener) {
				// The listener receives the mixer and returns the number of samples until it
				// should run again; a negative value ends it.
				int delay = listener.readSamples(PcmStreamMixer.this);
				if (delay < 0) {
					listener.channel = 0;
					removeDelayedFinished(listener);
				} else {
					listener.channel = delay;
					// Re-sorts the listener by its new count, scanning from the node after it.
					insertDelayed(listener.next, listener);
				}
			}
		} while (length != 0);
	}

	/**
	 * Adds each child's samples into the buffer through mixSamples; mixSubStreamsChunk,
	 * mixSubStreams and mixSubStreamsDirect are identical.
	 */
	void mixSubStreamsLocal(int[] samples, int offset, int length) {
		for (Object next = subStreams.peekFirst(); next != null; next = subStreams.advanceNext()) {
			((PcmStream)  next).mixSamples(samples, offset, length);
		}
	}

	// keeps the delay queue sorted by remaining samples
	void insertDelayed(LinkedNode node, AbstractPcmListener listener) {
		// Starting from the given node, walks past every listener whose count is less than or
		// equal to the new one, so equal counts keep arrival order; it stops at the sentinel when
		// the new count is the largest. For example, with counts 0, 40, 40, 90, a new count of 40
		// is inserted before 90.
		for (; node != delayQueue.sentinel && ((AbstractPcmListener) node).channel <= listener.channel; node = node.next)
			;
		NodeDequeImpl.insertBeforeNode(listener, node);
		// The head may have changed, so samplesUntilNext is re-read from the first node; the queue
		// cannot be empty here because a listener was just inserted.
		samplesUntilNext = ((AbstractPcmListener) delayQueue.sentinel.next).channel;
	}

	void removeDelayedFinished(AbstractPcmListener listener) {
		listener.unlinkAndDetach();
		listener.stop();
		LinkedNode next = delayQueue.sentinel.next;
		if (next == delayQueue.sentinel) {
			samplesUntilNext = -1;
		} else {
			samplesUntilNext = ((AbstractPcmListener) next).channel;
		}
	}

	/**
	 * Reports 0 for the position; getLength does the same for the length.
	 */
	@Override
	protected int getPosition() {

		return 0;
	}

	/**
	 * getTarget, getLeft, getOutput and getSource all return the first child stream.
	 */
	@Override
	protected PcmStream getTarget() {

		return (PcmStream) this.subStreams.peekFirst();
	}

	@Override
	protected PcmStream getLeft() {

		return (PcmStream) this.subStreams.peekFirst();
	}

	/**
	 * Returns the child after the deque's current iteration point, continuing a walk begun with
	 * peekFirst; getNextStream, getRight and getPrevious2 do the same.
	 */
	@Override
	protected PcmStream getInput() {

		return (PcmStream) this.subStreams.advanceNext();
	}

	@Override
	protected PcmStream getNextStream() {

		return (PcmStream) this.subStreams.advanceNext();
	}

	@Override
	protected PcmStream getRight() {

		return (PcmStream) this.subStreams.advanceNext();
	}

	@Override
	protected PcmStream getPrevious2() {

		return (PcmStream) this.subStreams.advanceNext();
	}

	@Override
	protected PcmStream getOutput() {

		return (PcmStream) this.subStreams.peekFirst();
	}

	@Override
	protected PcmStream getSource() {

		return (PcmStream) this.subStreams.peekFirst();
	}

	@Override
	protected int getLength() {

		return 0;
	}

	void removeDelayedAndRefresh2(AbstractPcmListener listener) {
		listener.unlinkAndDetach();
		listener.stop();
		LinkedNode next = this.delayQueue.sentinel.next;
		if (next == this.delayQueue.sentinel)
			this.samplesUntilNext = -1;
		else
			this.samplesUntilNext = ((AbstractPcmListener) next).channel;
	}

	/**
	 * Casts the interface stream to PcmStream and links it under the mixer's lock.
	 */
	@Override
	public void addSubStream(RSPcmStream stream) {
		linkSubStream((PcmStream) stream);
	}

	/**
	 * Treats count as a number of samples and advances time the same way skipSamples does:
	 * children are skipped instead of mixed, but listener deadlines inside the span still fire in
	 * order. setVolume and setPan run this same loop.
	 */
	@Override
	public synchronized final void setRate(int count) {
		do {
			if (this.samplesUntilNext < 0) {
				this.advanceStreamsAll(count);

				return;
			}

			if (this.pendingSkip + count < this.samplesUntilNext) {
				this.pendingSkip += count;
				this.advanceStreamsAll(count);

				return;
			}

			// For example, with samplesUntilNext 50, pendingSkip 20 and count 100, 30 samples are
			// skipped, the head fires, and the remaining 70 loop against the next deadline.
			int chunk = this.samplesUntilNext - this.pendingSkip;
			this.advanceStreamsAll(chunk);
			count -= chunk;
			this.pendingSkip += chunk;
			this.advancePending();
			AbstractPcmListener listener = (AbstractPcmListener) this.delayQueue.peekFirst();
			synchronized (listener) {
				int delay = listener.readSamples(this);

				if (delay < 0) {
					listener.channel = 0;
					this.removeDelayedFinished(listener);
				} else {
					listener.channel = delay;
					this.insertDelayed(listener.next, listener);
				}
			}
		} while (count != 0);

	}

	/**
	 * Uses the same deadline-splitting loop as writeSamples, except that each chunk is skipped on
	 * the children rather than mixed.
	 */
	@Override
	public synchronized final void skipSamples(int count) {
		do {
			if (this.samplesUntilNext < 0) {
				this.advanceStreamsAll(count);

				return;
			}

			if (this.pendingSkip + count < this.samplesUntilNext) {
				this.pendingSkip += count;
				this.advanceStreamsAll(count);

				return;
			}

			int chunk = this.samplesUntilNext - this.pendingSkip;
			this.advanceStreamsAll(chunk);
			count -= chunk;
			this.pendingSkip += chunk;
			this.advancePending();
			AbstractPcmListener listener = (AbstractPcmListener) this.delayQueue.peekFirst();
			synchronized (listener) {
				int delay = listener.readSamples(this);

				if (delay < 0) {
					listener.channel = 0;
					this.removeDelayedFinished(listener);
				} else {
					listener.channel = delay;
					this.insertDelayed(listener.next, listener);
				}
			}
		} while (count != 0);

	}

	@Override
	public synchronized final void setVolume(int count) {
		do {
			if (this.samplesUntilNext < 0) {
				this.advanceStreamsAll(count);

				return;
			}

			if (this.pendingSkip + count < this.samplesUntilNext) {
				this.pendingSkip += count;
				this.advanceStreamsAll(count);

				return;
			}

			int chunk = this.samplesUntilNext - this.pendingSkip;
			this.advanceStreamsAll(chunk);
			count -= chunk;
			this.pendingSkip += chunk;
			this.advancePending();
			AbstractPcmListener listener = (AbstractPcmListener) this.delayQueue.peekFirst();
			synchronized (listener) {
				int delay = listener.readSamples(this);

				if (delay < 0) {
					listener.channel = 0;
					this.removeDelayedFinished(listener);
				} else {
					listener.channel = delay;
					this.insertDelayed(listener.next, listener);
				}
			}
		} while (count != 0);

	}

	@Override
	public synchronized final void setPan(int count) {
		do {
			if (this.samplesUntilNext < 0) {
				this.advanceStreamsAll(count);

				return;
			}

			if (this.pendingSkip + count < this.samplesUntilNext) {
				this.pendingSkip += count;
				this.advanceStreamsAll(count);

				return;
			}

			int chunk = this.samplesUntilNext - this.pendingSkip;
			this.advanceStreamsAll(chunk);
			count -= chunk;
			this.pendingSkip += chunk;
			this.advancePending();
			AbstractPcmListener listener = (AbstractPcmListener) this.delayQueue.peekFirst();
			synchronized (listener) {
				int delay = listener.readSamples(this);

				if (delay < 0) {
					listener.channel = 0;
					this.removeDelayedFinished(listener);
				} else {
					listener.channel = delay;
					this.insertDelayed(listener.next, listener);
				}
			}
		} while (count != 0);

	}

	@Override
	public synchronized final void writeRaw(int[] samples, int offset, int length) {
		do {
			if (samplesUntilNext < 0) {
				mixSubStreams(samples, offset, length);
				return;
			}

			if (pendingSkip + length < samplesUntilNext) {
				pendingSkip += length;
				mixSubStreams(samples, offset, length);
				return;
			}

			int chunk = samplesUntilNext - pendingSkip;
			mixSubStreams(samples, offset, chunk);
			offset += chunk;
			length -= chunk;
			pendingSkip += chunk;
			advancePending();
			AbstractPcmListener listener = (AbstractPcmListener) delayQueue.peekFirst();
			synchronized (listener) {
				int delay = listener.readSamples(PcmStreamMixer.this);
				if (delay < 0) {
					listener.channel = 0;
					removeDelayedFinished(listener);
				} else {
					listener.channel = delay;
					insertDelayed(listener.next, listener);
				}
			}
		} while (length != 0);
	}

	@Override
	public synchronized final void writeFiltered(int[] samples, int offset, int length) {
		do {
			if (samplesUntilNext < 0) {
				mixSubStreams(samples, offset, length);
				return;
			}

			if (pendingSkip + length < samplesUntilNext) {
				pendingSkip += length;
				mixSubStreams(samples, offset, length);
				return;
			}

			int chunk = samplesUntilNext - pendingSkip;
			mixSubStreams(samples, offset, chunk);
			offset += chunk;
			length -= chunk;
			pendingSkip += chunk;
			advancePending();
			AbstractPcmListener listener = (AbstractPcmListener) delayQueue.peekFirst();
			synchronized (listener) {
				int delay = listener.readSamples(PcmStreamMixer.this);
				if (delay < 0) {
					listener.channel = 0;
					removeDelayedFinished(listener);
				} else {
					listener.channel = delay;
					insertDelayed(listener.next, listener);
				}
			}
		} while (length != 0);
	}

	@Override
	public synchronized final void writeSamplesFast(int[] samples, int offset, int length) {
		do {
			if (samplesUntilNext < 0) {
				mixSubStreams(samples, offset, length);
				return;
			}

			if (pendingSkip + length < samplesUntilNext) {
				pendingSkip += length;
				mixSubStreams(samples, offset, length);
				return;
			}

			int chunk = samplesUntilNext - pendingSkip;
			mixSubStreams(samples, offset, chunk);
			offset += chunk;
			length -= chunk;
			pendingSkip += chunk;
			advancePending();
			AbstractPcmListener listener = (AbstractPcmListener) delayQueue.peekFirst();
			synchronized (listener) {
				int delay = listener.readSamples(PcmStreamMixer.this);
				if (delay < 0) {
					listener.channel = 0;
					removeDelayedFinished(listener);
				} else {
					listener.channel = delay;
					insertDelayed(listener.next, listener);
				}
			}
		} while (length != 0);
	}

	@Override
	public synchronized final void writeMixed(int[] samples, int offset, int length) {
		do {
			if (samplesUntilNext < 0) {
				mixSubStreams(samples, offset, length);
				return;
			}

			if (pendingSkip + length < samplesUntilNext) {
				pendingSkip += length;
				mixSubStreams(samples, offset, length);
				return;
			}

			int chunk = samplesUntilNext - pendingSkip;
			mixSubStreams(samples, offset, chunk);
			offset += chunk;
			length -= chunk;
			pendingSkip += chunk;
			advancePending();
			AbstractPcmListener listener = (AbstractPcmListener) delayQueue.peekFirst();
			synchronized (listener) {
				int delay = listener.readSamples(PcmStreamMixer.this);
				if (delay < 0) {
					listener.channel = 0;
					removeDelayedFinished(listener);
				} else {
					listener.channel = delay;
					insertDelayed(listener.next, listener);
				}
			}
		} while (length != 0);
	}

	@Override
	public synchronized final void writeChunk(int[] samples, int offset, int length) {
		do {
			if (samplesUntilNext < 0) {
				mixSubStreams(samples, offset, length);
				return;
			}

			if (pendingSkip + length < samplesUntilNext) {
				pendingSkip += length;
				mixSubStreams(samples, offset, length);
				return;
			}

			int chunk = samplesUntilNext - pendingSkip;
			mixSubStreams(samples, offset, chunk);
			offset += chunk;
			length -= chunk;
			pendingSkip += chunk;
			advancePending();
			AbstractPcmListener listener = (AbstractPcmListener) delayQueue.peekFirst();
			synchronized (listener) {
				int delay = listener.readSamples(PcmStreamMixer.this);
				if (delay < 0) {
					listener.channel = 0;
					removeDelayedFinished(listener);
				} else {
					listener.channel = delay;
					insertDelayed(listener.next, listener);
				}
			}
		} while (length != 0);
	}

	void mixSubStreamsChunk(int[] samples, int offset, int length) {
		for (Object next = subStreams.peekFirst(); next != null; next = subStreams.advanceNext()) {
			((PcmStream)  next).mixSamples(samples, offset, length);
		}
	}

	/**
	 * Sums each child into samples[offset..offset+length), visiting children in subStreams order.
	 */
	void mixSubStreams(int[] samples, int offset, int length) {
		for (Object sub = subStreams.peekFirst(); sub != null; sub = subStreams.advanceNext()) {
			((PcmStream) sub).mixSamples(samples, offset, length);
		}
	}

	void mixSubStreamsDirect(int[] samples, int offset, int length) {
		for (Object sub = subStreams.peekFirst(); sub != null; sub = subStreams.advanceNext()) {
			((PcmStream) sub).mixSamples(samples, offset, length);
		}
	}

	/**
	 * Performs the same fold as drainPending; the write and skip loops call this one just before
	 * they run the head listener.
	 */
	void advancePending() {
		if (pendingSkip > 0) {
			for (AbstractPcmListener listener = (AbstractPcmListener) delayQueue.peekFirst(); listener != null;
					listener = (AbstractPcmListener) delayQueue.advanceNext()) {
				listener.channel -= pendingSkip;
			}

			samplesUntilNext -= pendingSkip;
			pendingSkip = 0;
		}
	}

	/**
	 * Performs the same ordered insert as insertDelayed, updating samplesUntilNext from the head
	 * in the same way.
	 */
	void insertDelayedAt(LinkedNode node, AbstractPcmListener listener) {
		for (; node != delayQueue.sentinel && ((AbstractPcmListener) node).channel <= listener.channel; node = node.next)
			;
		NodeDequeImpl.insertBeforeNode(listener, node);
		samplesUntilNext = ((AbstractPcmListener) delayQueue.sentinel.next).channel;
	}

	void insertDelayedBefore(LinkedNode node, AbstractPcmListener listener) {
		for (; node != delayQueue.sentinel && ((AbstractPcmListener) node).channel <= listener.channel; node = node.next)
			;
		NodeDequeImpl.insertBeforeNode(listener, node);
		samplesUntilNext = ((AbstractPcmListener) delayQueue.sentinel.next).channel;
	}

	void unlinkDelayedNext(AbstractPcmListener listener) {
		listener.unlinkAndDetach();
		listener.stop();
		LinkedNode next = delayQueue.sentinel.next;
		if (next == delayQueue.sentinel) {
			samplesUntilNext = -1;
		} else {
			samplesUntilNext = ((AbstractPcmListener) next).channel;
		}
	}

	/**
	 * Called by the skip-style methods on each chunk; advanceSubStreams, advanceSubStreamsNext and
	 * advanceStreams are identical.
	 */
	void advanceStreamsAll(int amount) {
		for (Object stream = this.subStreams.peekFirst(); stream != null; stream = this.subStreams.advanceNext()) {
			((PcmStream) stream).skipSamples(amount);
		}
	}

	void advanceStreams(int amount) {
		for (Object stream = this.subStreams.peekFirst(); stream != null; stream = this.subStreams.advanceNext()) {
			((PcmStream) stream).skipSamples(amount);
		}
	}

	/**
	 * commitPending and flushPending perform the same fold as drainPending.
	 */
	void commitPending() {
		if (pendingSkip > 0) {
			for (AbstractPcmListener listener = (AbstractPcmListener) delayQueue.peekFirst(); listener != null;
					listener = (AbstractPcmListener) delayQueue.advanceNext()) {
				listener.channel -= pendingSkip;
			}

			samplesUntilNext -= pendingSkip;
			pendingSkip = 0;
		}
	}

	void flushPending() {
		if (pendingSkip > 0) {
			for (AbstractPcmListener listener = (AbstractPcmListener) delayQueue.peekFirst(); listener != null;
					listener = (AbstractPcmListener) delayQueue.advanceNext()) {
				listener.channel -= pendingSkip;
			}

			samplesUntilNext -= pendingSkip;
			pendingSkip = 0;
		}
	}
}
