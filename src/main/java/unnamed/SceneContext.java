package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class SceneContext {
	public static WorldView active;
}
