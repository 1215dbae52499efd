package unnamed;

import java.util.concurrent.locks.ReentrantLock;

/**
 * A cached sound entry: a Vorbis sample and the PCM sample decoded from it, guarded by a lock.
 */
public class SoundContext extends LinkedNode {

	PcmSample stream;
	ReentrantLock lock;
	static final int CHANNEL_LIMIT = 9;
	public static final int BUFFER_SIZE = 4096;
	VorbisSample context;
	static String tag;
	static String label;
	static String cacheSuffix;
	/**
	 * Zeroes frameIndex and frameCycle on every non-null entry of slot n, and returns early if
	 * that slot is not loaded. Any check at or above -124679335 makes each branch that tests it
	 * throw.
	 */
	static final void resetSlotBuffers(int n, int check) {
		try {
			if (!ClientUtils.cache.isLoaded(n, 2009565481)) {
				if (check >= -124679335) {
					throw new IllegalStateException();
				}
				return;
			}
			ScriptContext2[] entries = ClientUtils.cache.contexts[n];
			for (int index = 0; index < entries.length; index++) {
				if (check >= -124679335) {
					throw new IllegalStateException();
				}
				ScriptContext2 entry = entries[index];

				if(entry == null)
				{
					if (check >= -124679335) {
						throw new IllegalStateException();
					}
				} else {
					entry.frameIndex = 0;
					entry.frameCycle = 0;
				}
			}
			return;
		} catch (RuntimeException exception) {
			throw ExceptionWrapper.wrap(exception, new StringBuilder().append("bf.nq(").append(')').toString());
		}
	}
	SoundContext(VorbisSample context, PcmSample stream) {
		this.context = context;
		this.stream = stream;
		this.lock = new ReentrantLock();
	}
	SoundContext() {
		this(null, null);
	}
	SoundContext(PcmSample stream) {
		this(null, stream);
	}
	SoundContext(VorbisSample context) {
		this(context, null);
	}
	/**
	 * Returns the PCM sample, decoding the Vorbis sample into it on first use.
	 */
	PcmSample getPcmSample(byte dummy) {
		this.lock.lock();
		try {
			if (this.stream == null && this.context != null) {
				this.stream = this.context.decodeSamples(null);
				this.context = null;
			}
			return this.stream;
		} finally {
			this.lock.unlock();
		}
	}
	PcmSample getSample(byte dummy) {
		return this.getPcmSample(dummy);
	}
	/**
	 * Whether the entry holds neither a Vorbis nor a PCM sample.
	 */
	boolean isInvalid(int dummy) {
		this.lock.lock();
		try {
			return this.context == null && this.stream == null;
		} finally {
			this.lock.unlock();
		}
	}
	/**
	 * Decodes the sample ahead of use, as a queued synthesizer task.
	 */
	void execute(int dummy) {
		this.getPcmSample((byte) 0);
	}
}
