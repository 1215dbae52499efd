package unnamed;

/**
 * Holds the extra buffer sizes and finds the files of the cache folder.
 */
public class AnimationLoader {
	public static int[] extraSizes;
	public static int[] sizes;

	/**
	 * A file of the cache folder, checked to open for reading and writing.
	 */
	static java.io.File resolveFile(String name, int dummy) {
		return CacheFileStore.openCacheFile(name);
	}
}
