package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class DefaultComponentSet {
	public static int cacheRef;
	public static Object currentComponent;
	public static Object fallbackTarget;
}
