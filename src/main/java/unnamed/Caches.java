package unnamed;

/**
 * Three small evicting caches that are emptied together.
 */
public class Caches {
	/**
	 * All three are built with the same size, 64.
	 */
	public static EvictingHashTable primary = new EvictingHashTable(64);
	public static EvictingHashTable secondary = new EvictingHashTable(64);
	public static EvictingHashTable tertiary = new EvictingHashTable(64);
}
