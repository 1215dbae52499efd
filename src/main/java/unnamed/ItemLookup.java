package unnamed;

/**
 * Hands out pooled vectors.
 */
public class ItemLookup {
	/**
	 * Forwards dummy unchanged to MapDecoration.obtainBuffer.
	 */
	static Vector3 obtainBuffer(int dummy) {
		return MapDecoration.obtainBuffer(dummy);
	}
}
