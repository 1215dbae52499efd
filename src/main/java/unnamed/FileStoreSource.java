package unnamed;

/**
 * Hands out positions for new transforms.
 */
public class FileStoreSource {
	public static CacheArchive cacheRef;

	static Position3 acquire(int dummy) {
		// A new instance on every call; nothing is pooled or reused.
		return new Position3();
	}
}
