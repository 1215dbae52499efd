package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ModelCaches {
	/**
	 * Built with 64 and static, so every caller shares this one cache.
	 */
	public static LruCache cache = new LruCache(64);
}
