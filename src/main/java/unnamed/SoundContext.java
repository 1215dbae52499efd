package unnamed;

import java.util.concurrent.locks.ReentrantLock;

public class SoundContext {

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
}
