package unnamed;

/**
 * Tells which characters count as blank at the ends of a display name.
 */
public class Whitespace {

	/**
	 * The dummy argument is never read.
	 */
	public static boolean isWhitespace(char c, int dummy) {
		// Besides space, the no-break space (U+00A0), underscore and hyphen count as blank; tab
		// and newline do not.
		return c == ' ' || c == '\u00a0' || c == '_' || c == '-';
	}
}
