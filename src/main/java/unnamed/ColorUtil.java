package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ColorUtil {
	public static int[] mapFileIds;
	public static long timeOffset;
}
