package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class MapRegionLayers {
	public static Object layers;
	public static int[] rowValues;
}
