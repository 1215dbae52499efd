package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class FocusPoint {
	public static int focusY;
}
