package unnamed;

/**
 * Places a loc read from the map data on a tile of the scene and in its collision map.
 */
public class TileWriter {

	static void applyTile(SceneData scene, int level, int x, int y, int locId, int rotation, int type, PathNode collisionMap, byte dummy) {
		// The cast throws ClassCastException unless scene is a ClientPlayer.
		LocPlacer.placeLocation((ClientPlayer) scene, level, x, y, locId, rotation, type, collisionMap, dummy);
	}
}
