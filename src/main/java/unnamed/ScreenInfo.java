package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ScreenInfo {
	/**
	 * Static, so every reader sees the same height and width.
	 */
	public static int height;
	public static int screenWidth;
}
