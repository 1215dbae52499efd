package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class MouseInput {
	public static int dragX;
	public static int dragY;
	public static int dragging;
	public static int mouseX;
	public static int mouseY;
}
