package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ScriptPool {
	public static Position focus;
	public static Position localPlayer;
	public static Object logo;
	public static Object mi;
	public static Object sharedState;
	public static int[] yOffsets;
}
