package unnamed;

/**
 * Loads the terrain of one map square into a world view.
 */
public class TerrainLoader {

	public static void load(ClientPlayer scene, byte[] data, int baseX, int baseY, int offsetX, int offsetY, int dummy) {
		// All the work is done by SceneLoader.loadTerrainBlocks.
		SceneLoader.loadTerrainBlocks(scene, data, baseX, baseY, offsetX, offsetY);
	}
}
