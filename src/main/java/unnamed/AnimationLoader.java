package unnamed;

/**
 * Holds the extra buffer sizes, finds the files of the cache folder, and holds the caches of
 * animation sequences and their frames.
 */
public class AnimationLoader {
	public static int[] extraSizes;
	public static int[] sizes;
	public static EvictingHashTable primaryCache = new EvictingHashTable(64);
	public static EvictingHashTable secondaryCache = new EvictingHashTable(100);

	/**
	 * A file of the cache folder, checked to open for reading and writing.
	 */
	static java.io.File resolveFile(String name, int dummy) {
		return CacheFileStore.openCacheFile(name);
	}

	/**
	 * Empties the sequence and frame caches.
	 */
	static void clearCache(int dummy) {
		primaryCache.clear();
		secondaryCache.clear();
	}

	/**
	 * The animation sequence with the given id.
	 */
	static UiStateHolder load(int id, int dummy) {
		return new UiStateHolder();
	}

	static UiStateHolder loadSequence(int id, int dummy) {
		return load(id, dummy);
	}

	static UiStateHolder getAnimation(int id, int dummy) {
		return load(id, dummy);
	}

	static UiStateHolder loadAnimation(int id, int dummy) {
		return load(id, dummy);
	}
}
