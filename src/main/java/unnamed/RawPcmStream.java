package unnamed;

/**
 * Makes the streams that play a sample at a rate, volume and pan.
 */
public class RawPcmStream {
	static SampleStream create(PcmSample sample, int rate, int volume, int pan) {
		// Each call makes a separate stream, even for the same sample.
		return new SampleStream(sample, rate, volume, pan);
	}
}
