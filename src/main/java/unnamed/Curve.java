package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class Curve {
	public int multiplier;
	public Object points;
	public static int[] ranges;
	public static int[] volumeTable;
}
