package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class Definition {
	public static Object archive;
	public static Object cache;
	public static Object resultTask;
}
