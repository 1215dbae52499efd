package unnamed;

/**
 * A synthesized sample at its own rate that a resampler can bring to the output rate.
 */
public class SynthSample extends PcmSample {

	SynthSample(int rate, byte[] samples, int loopStart, int loopEnd, boolean hasLoop) {
		super(rate, samples, loopStart, loopEnd, hasLoop);
	}

	/**
	 * The sample converted by resampler when it is a LocSpawner; any other value leaves it as it
	 * is.
	 */
	PcmSample resample(Object resampler) {
		if (!(resampler instanceof LocSpawner)) {
			// Returns this same object, not a copy.
			return this;
		}
		LocSpawner decimator = (LocSpawner)resampler;
		byte[] converted = decimator.resample(this.samples, (byte)0);
		// Rate and both loop points are rescaled together; hasLoop is carried over as it is.
		return new PcmSample(decimator.scale(this.rate), converted, decimator.scalePadded(this.loopStart), decimator.scalePadded(this.loopEnd), this.hasLoop);
	}
}
