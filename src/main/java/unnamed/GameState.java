package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class GameState {
	public static Object camera;
	public static Object entityTable;
	public static int localPlayer;
	public static int scene;
	public static SceneData topLevelScene;
}
