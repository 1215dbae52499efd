package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class MouseState {
	/**
	 * Written by MouseListeners.poll at the start of a cycle.
	 */
	public static int mouseX;
	public static int mouseY;
	public static long timestamp;
}
