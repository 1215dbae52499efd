package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class LoadingText {
	/**
	 * All three are null until assigned, and callers must cast them.
	 */
	public static Object infix;
	public static Object prefix;
	public static Object suffix;
}
