/*
 * Character tests: ASCII letters are checked inline, and alphanumerics are handed to ClientLoader.
 */
package unnamed;

public class CharUtils {

	static LoginFireAnimation sFont;
	static final int MAX_A = 100;
	static final int MAX_B = 100;

	/**
	 * True only for 65 to 90 and 97 to 122, the ASCII A to Z and a to z ranges. Any char from 65
	 * up also needs check to be -1868343462, or a wrapped IllegalStateException is thrown.
	 */
	public static boolean isAsciiLetter(char c, int check) {
		try {
			if (c >= 65) {
				if (check != -1868343462) {
					throw new IllegalStateException();
				}

				if (c <= 90) {
					return true;
				}

				if (check != -1868343462) {
					throw new IllegalStateException();
				}
			}

			if (c >= 97) {
				if (check != -1868343462) {
					throw new IllegalStateException();
				}

				if (c <= 122) {
					if (check != -1868343462) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "dx.av(" + ')');
		}
	}

	/**
	 * Throwing here means the class is used only through its statics.
	 */
	CharUtils() throws Throwable {
		throw new Error();
	}

	public static boolean isAlphanumeric(char c, int check) {
		return ClientLoader.isAlphanumeric(c, (byte) 0);
	}
}
