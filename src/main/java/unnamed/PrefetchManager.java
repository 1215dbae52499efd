package unnamed;

/**
 * Vector arithmetic used when projecting points onto planes.
 */
public class PrefetchManager {
	static Vector3 scale(Vector3 vector, float factor, short dummy) {
		// The factor passes unchanged to Vector3.scaledBy.
		return Vector3.scaledBy(vector, factor);
	}
}
