package unnamed;

/**
 * Noise samples that vary the height of generated terrain.
 */
public class TerrainNoise {

	static int sampleNoise(int x, int y, int dummy) {
		// Gives whatever NoiseSampler.sampleAt gives for the same point.
		return NoiseSampler.sampleAt(x, y, dummy);
	}
}
