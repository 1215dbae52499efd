package unnamed;

/**
 * Session data kept across a login that is dropped when the game session resets.
 */
public class SharedCache {
	/**
	 * Drops the session's data; the cache keeps none of its own yet.
	 */
	void reset(int dummy) {
	}
}
