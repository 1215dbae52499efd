/*
 * Forwards requests for a pooled vector to PlayerCompositionOverride.
 */
package unnamed;

/**
 * Hands out pooled vectors.
 */
public class InvManager {

	static Vector3 obtainVector(float x, float y, float z, byte dummy) {
		return PlayerCompositionOverride.obtainVector3(x, y, z, (byte) -27);
	}
}
