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
		// Both caches are emptied together, so neither keeps entries the other has dropped.
		primaryCache.clear();
		secondaryCache.clear();
	}

	/**
	 * The animation sequence with the given id, read from group 10 of the config archive; one
	 * with no frames when the archive lacks it.
	 */
	static UiStateHolder load(int id, int dummy) {
		// Sequences are cached by id as a long; on a miss, the sequence is decoded and cached even
		// with no data, so the archive is not asked again while it stays cached.
		UiStateHolder sequence = (UiStateHolder) primaryCache.get((long) id);
		if (sequence == null) {
			sequence = new UiStateHolder();
			// With no config archive yet, or with the file still loading, the data is null and a
			// sequence with no frames is cached.
			byte[] data = ObjectDefinition.archive == null ? null : ObjectDefinition.archive.takeFile(10, id, (byte) 0);
			if (data != null) {
				sequence.decode(new Buffer(data));
			}
			primaryCache.put(sequence, (long) id);
		}
		return sequence;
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
