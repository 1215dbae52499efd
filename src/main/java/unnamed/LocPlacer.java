package unnamed;

/**
 * Places one location of a map square into a world view.
 */
public class LocPlacer {

	public static void placeLocation(ClientPlayer scene, int level, int x, int y, int locId, int rotation, int type, PathNode collisionMap, byte dummy) {
		// Forwards every argument except dummy to SceneLoader.addLocation, in the same order.
		SceneLoader.addLocation(scene, level, x, y, locId, rotation, type, collisionMap);
	}
}
