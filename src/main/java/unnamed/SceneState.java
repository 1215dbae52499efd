package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class SceneState {
	public static ActorHooks loader;
	public static int plane;
}
