package unnamed;

/**
 * Removes a location from a tile of the current scene.
 */
public class LocationRemover {
	static void removeLocation(int plane, int x, int y, int locKey, int locId, int dummy) {
		// Forwards all arguments, dummy included, to SceneUtil2.removeLocation.
		SceneUtil2.removeLocation(plane, x, y, locKey, locId, dummy);
	}
}
