package unnamed;

/**
 * Converts view distances to depth-buffer values.
 */
public class AudioResampler {
	static float toDepth(int z, int dummy) {
		// Passes z straight to FixedMath.levelToFactorA; dummy is unused.
		return FixedMath.levelToFactorA(z);
	}
}
