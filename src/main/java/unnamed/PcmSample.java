package unnamed;

/**
 * A decoded sound: signed 8-bit samples at a sample rate, with an optional loop from loopStart to
 * loopEnd.
 */
public class PcmSample {
	public int rate;
	public byte[] samples;
	public int loopStart;
	public int loopEnd;
	public boolean hasLoop;

	PcmSample(int rate, byte[] samples, int loopStart, int loopEnd, boolean hasLoop) {
		this.rate = rate;
		this.samples = samples;
		this.loopStart = loopStart;
		this.loopEnd = loopEnd;
		this.hasLoop = hasLoop;
	}

	PcmSample(int rate, byte[] samples, int loopStart, int loopEnd) {
		// The loop bounds are kept, but hasLoop is false, so the sample is marked as not looping.
		this(rate, samples, loopStart, loopEnd, false);
	}
}
