package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class Revision {
	public static int originY;
	public static int value;
	public static int[] values;
}
