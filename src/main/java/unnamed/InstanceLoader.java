package unnamed;

/**
 * Loads the locations of the chunks of an instanced region, and holds the plane being built.
 */
public class InstanceLoader {
	/**
	 * Static, and separate from loadObjects' plane parameter, which hides it inside that method.
	 */
	public static int plane;

	/**
	 * Places the locations of one rotated 8 by 8 chunk of a region's location data on plane.
	 */
	static void loadObjects(ClientPlayer scene, byte[] data, int plane, int baseX, int baseY, int sourcePlane, int chunkX, int chunkY, int rotation) {
		SceneLoader.decodeLocations(scene, data, plane, baseX, baseY, sourcePlane, chunkX, chunkY, rotation);
	}
}
