package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ScrollBar {
	public static Object instanceCount;
	public static CursorState panelSprite;
}
