package unnamed;

/**
 * The bit-field entries (ids and values) stored under one mapping id, kept in a node hash table.
 */
public class VarpBitMapping extends LinkedNode {
	/**
	 * Starts as an empty array rather than null, so readers can take its length before any entry
	 * is stored.
	 */
	public int[] ids = new int[0];
	/**
	 * One table, created with size 64, that every mapping is filed in; it is shared by all
	 * instances.
	 */
	public static NodeHashTable mappings = new NodeHashTable(64);
	/**
	 * Kept alongside ids and also starts empty, so a new mapping reads as holding no entries.
	 */
	public int[] values = new int[0];
}
