package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class LabelText {
	/**
	 * Null until something assigns it; the character metrics read through this class.
	 */
	public static CharMetrics assetIndex;
	public static int lastUpdate;
}
