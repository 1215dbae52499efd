package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class MapLevelData {
	public static int[][][] levelGrid;
	public static Object levels;
}
