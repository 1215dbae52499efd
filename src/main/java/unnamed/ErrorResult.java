package unnamed;

/**
 * The result of a REST query that failed, with the message saying why; also holds a few
 * shared values.
 */
public class ErrorResult {
	public static Object focusedActor;
	public static Position localPosition;
	public static Object logo;
	/**
	 * toString returns this as it is, so a null message gives a null string.
	 */
	public final String message;

	public ErrorResult(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return this.message;
	}
}
