package unnamed;

/**
 * Integer noise used to vary the generated terrain.
 */
public class NoiseSampler {
	static int sampleAt(int x, int y, int dummy) {
		int n = x + y * 57;
		n ^= n << 13;
		int value = n * (n * n * 15731 + 789221) + 1376312589 & Integer.MAX_VALUE;
		// The result is always between 0 and 255.
		return value >> 19 & 255;
	}
}
