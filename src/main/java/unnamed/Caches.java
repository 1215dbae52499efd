package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class Caches {
	public static Object primary;
	public static Object secondary;
	public static Object tertiary;
}
