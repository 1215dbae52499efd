package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class GameStateManager {
	/**
	 * All three start at 0 until some code assigns them.
	 */
	public static int counter;
	public static int displayWidth;
	public static int state;
}
