package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class NameChars {
	/**
	 * Static arrays, null until assigned.
	 */
	public static char[] extra;
	public static char[] symbols;
}
