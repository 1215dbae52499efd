package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class HoverTargets {
	/**
	 * Null until some code assigns a string.
	 */
	public static String current;
}
