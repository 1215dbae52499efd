/*
 * Groups cache file constants. The constructor always throws Error, which its RuntimeException
 * handler does not catch, so no instance is ever built.
 */
package unnamed;

public class CacheFileConstants {
	static final String CACHE_INDEX_FILE = "main_file_cache.idx";
	public static final int STATE_IDLE = 0;
	public static final int STATE_ACTIVE = 1;
	static final int INDEX_HEADER_SIZE = 11;

	CacheFileConstants() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rr.<init>(" + ')');
		}
	}
}
