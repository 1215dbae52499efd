package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class PooledEntry {
	/**
	 * Static ints that start at zero and are shared by every caller.
	 */
	public static int poolCapacity;
	public static int poolCount;
}
