package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class TextFormatter {
	/**
	 * Static with no initializer, so null until a value is stored.
	 */
	public static CursorState loadingSprite;
}
