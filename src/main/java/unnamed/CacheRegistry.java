package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class CacheRegistry {
	/**
	 * Null until another class assigns it.
	 */
	public static ResourceCache activeCache;
	public static Object idCache;
}
