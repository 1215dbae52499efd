package unnamed;

/**
 * A runtime failure that carries a context string and the throwable that caused it.
 */
public class WrappedException extends RuntimeException {
	public String context;
	public Throwable original;

	/**
	 * The no-argument RuntimeException constructor runs, so getMessage() and getCause() return
	 * null; the text is only in context and the cause only in original.
	 */
	WrappedException(Throwable original, String context) {
		this.original = original;
		this.context = context;
	}
}
