package unnamed;

/**
 * Another name under which callers wrap a runtime failure with a location tag; see
 * ExceptionWrapper.
 */
public class TaggedException {

	public static RunException wrap(RuntimeException e, String tag) {
		// Only returns the wrapper; the caller must throw it.
		return ExceptionWrapper.wrap(e, tag);
	}
}
