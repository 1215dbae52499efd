package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class MapRenderer {
	/**
	 * Null until assigned; one cursor state per star.
	 */
	public static CursorState[] stars;
}
