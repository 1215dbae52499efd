package unnamed;

/**
 * Provides utility methods for cache maintenance operations.
 */
public class CacheUtils {

	public static final int LIMIT = 72;
	
	
	/**
	 * Clears the definition cache.
	 */
	public static void flushCache(final int n) {
		try {
			// The parameter is unused; this only empties the inventory definition cache.
			InvDefinition.cache.clear();
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "ft.ao(" + ')');
		}
	}
	
	CacheUtils() throws Throwable {
		// Always throws, so the class is used only through its static members.
		throw new Error();
	}
}
