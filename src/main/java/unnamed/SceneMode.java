package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class SceneMode {
	/**
	 * Both are static and start as null.
	 */
	public static SceneMode first;
	public static SceneMode second;
}
