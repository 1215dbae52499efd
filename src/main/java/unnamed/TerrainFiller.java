package unnamed;

/**
 * Fills the part of the scene that a region without terrain data covers.
 */
public class TerrainFiller {

	/**
	 * Makes a flat patch of width by length tiles whose edges meet the ground around it.
	 */
	static void fillBlank(ClientPlayer scene, int startX, int startY, int width, int length, int dummy) {
		// width and length count tiles from (startX, startY).
		SceneLoader.flattenRegionEdges(scene, startX, startY, width, length);
	}
}
