package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class MenuUtils {
	public static boolean enabled;
	public int[] heights;
}
