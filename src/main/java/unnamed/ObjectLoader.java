package unnamed;

/**
 * Loads the locations of one map square into a world view.
 */
public class ObjectLoader {

	public static void load(ClientPlayer scene, byte[] data, int baseX, int baseY, byte dummy) {
		// Only delegates; the dummy byte is not passed on.
		SceneLoader.decodeRegionLocations(scene, data, baseX, baseY);
	}
}
