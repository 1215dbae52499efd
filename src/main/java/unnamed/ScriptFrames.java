package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ScriptFrames {
	public static int[] pool;
}
