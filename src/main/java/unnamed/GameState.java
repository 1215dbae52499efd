package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class GameState {
	/**
	 * These start null, as static object fields do, until some code assigns them.
	 */
	public static WorldView camera;
	public static WorldView entityTable;
	public static WorldView localPlayer;
	public static ClientPlayer scene;
	public static SceneData topLevelScene;
}
