package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class LightingTables {
	/**
	 * Null until assigned; one lookup table per row.
	 */
	public static int[][] lookupTables;
}
