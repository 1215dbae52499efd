package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class AlphaConfig {
	/**
	 * These start at 0 until some class sets them.
	 */
	public static int alpha;
	public static int screenSize;
	public static int value;
	public static int width;
}
