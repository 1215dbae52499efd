package unnamed;

/**
 * Reads one tile of a map square's terrain stream.
 */
public class HeightSampler {

	/**
	 * Forwards to SceneLoader.decodeTileSettings; dummy is dropped.
	 */
	public static void decodeTileAt(ClientPlayer scene, PacketBuffer buffer, int level, int x, int y, int worldX, int worldY, int rotation, byte dummy) {
		SceneLoader.decodeTileSettings(scene, buffer, level, x, y, worldX, worldY, rotation);
	}
}
