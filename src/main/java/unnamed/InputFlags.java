/*
 * Holds input flag constants as bit values. The constructor always throws Error, which its
 * RuntimeException handler does not catch.
 */
package unnamed;

public class InputFlags {

	public static final int FLAG_SHIFT_ONLY = 1;
	static final int NONE = 0;
	public static final int FLAG_SHIFT = 32;
	public static final int FLAG_CTRL = 128;
	public static final int FLAG_ALT = 4;

	InputFlags() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "rx.<init>(" + ')');
		}
	}
}
