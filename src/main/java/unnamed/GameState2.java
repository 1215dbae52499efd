package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class GameState2 {
	/**
	 * Typed Object, so readers must cast it; null until assigned.
	 */
	public static Object current;
}
