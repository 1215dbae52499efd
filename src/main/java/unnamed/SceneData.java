package unnamed;

/**
 * A world view seen as a scene: its ground item lists, scene graph and heights under the names
 * that the scene code reads them by.
 */
public class SceneData extends WorldView {
	public NodeDequeImpl[][][] tiles;
	public NodeDequeImpl[][][] locLists;
	public NodeDequeImpl[][][] locNodes;
	public int[][][] heights;
	public NodeDequeImpl objectNodes;
	public MenuUtils sceneGraph;
	public MenuUtils sceneTiles;
	public int tickCounter;

	/**
	 * Whether a decoration of this type is a wall: types 0 to 3.
	 */
	static boolean isWall(int type, int dummy) {
		// Negative types and types from 4 up are not walls.
		return type >= 0 && type <= 3;
	}
}
