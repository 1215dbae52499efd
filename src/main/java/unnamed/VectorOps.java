package unnamed;

/**
 * Vector arithmetic on pooled vectors.
 */
public class VectorOps {
	/**
	 * Returns first minus second through Vector3.difference; the dummy byte is never read.
	 */
	static Vector3 subtract(Vector3 first, Vector3 second, byte dummy) {
		// The operand order matters: swapping first and second gives the opposite vector.
		return Vector3.difference(first, second);
	}
}
