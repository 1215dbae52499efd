package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ObjectMapIds {
	public static int[] ids;
	public static int[] mapIds;
}
