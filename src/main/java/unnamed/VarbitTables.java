package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class VarbitTables {
	public static int[] BIT_MASKS;
	public static int[] varpBits;
}
