package unnamed;

/**
 * Wraps a runtime failure in a RunException that names where it passed. A failure that is already
 * wrapped gets the new location tag appended, so the message lists the methods it left in order.
 */
public class ExceptionWrapper {

	public static Archive archive;
	public static LruCache cache = new LruCache(64);
	public static Archive packetBuffer;

	public static RunException wrap(Throwable e, String tag) {
		if (e instanceof RunException) {
			RunException wrapped = (RunException) e;
			wrapped.tags = wrapped.tags + ' ' + tag;
			return wrapped;
		}
		return new RunException(e, tag);
	}
}
