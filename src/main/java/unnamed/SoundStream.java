package unnamed;

/**
 * A sample stream for a sound of the world: a SampleStream made at a speed in percent, centred.
 */
public class SoundStream extends SampleStream {

	SoundStream(PcmSample sample, int rate, int volume, int pan) {
		super(sample, rate, volume, pan);
	}

	/**
	 * A stream of sample played at speedPercent of its own rate and at volume; null when the
	 * sample is empty.
	 */
	static SoundStream create(PcmSample sample, int speedPercent, int volume) {
		// The speed becomes a rate out of 256: 100 percent gives 256 and 150 gives 384, with the
		// division truncating. 8192 is the centred pan.
		return sample.samples != null && sample.samples.length != 0 ? new SoundStream(sample, speedPercent * 256 / 100, volume, 8192) : null;
	}

	void setLoopCount(int loops) {
		this.setLoops(loops);
	}
}
