package unnamed;

/**
 * One item container (an inventory): the values of its slots, kept in a table by container id.
 */
public class AudioSettings extends LinkedNode {
	/**
	 * Both tables start with 32 buckets.
	 */
	public static NodeHashTable2 cache = new NodeHashTable2(32);
	public static RasterFont font;
	public int[] values;
	public static NodeHashTable2 widgetFlags = new NodeHashTable2(32);
}
