package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class VarpBitMapping {
	public int[] ids;
	public static Object mappings;
	public int[] values;
}
