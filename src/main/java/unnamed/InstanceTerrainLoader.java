package unnamed;

/**
 * Copies one rotated 8 by 8 chunk of a region's terrain into the scene.
 */
public class InstanceTerrainLoader {

	/**
	 * Forwards to SceneLoader.decodeTileOverlays; the short dummy is dropped.
	 */
	static void load(ClientPlayer scene, byte[] data, int plane, int baseX, int baseY, int sourcePlane, int chunkX, int chunkY, int rotation, int offsetX, int offsetY, short dummy) {
		SceneLoader.decodeTileOverlays(scene, data, plane, baseX, baseY, sourcePlane, chunkX, chunkY, rotation, offsetX, offsetY);
	}
}
