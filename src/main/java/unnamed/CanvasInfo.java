package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class CanvasInfo {
	/**
	 * Zero until another class assigns it.
	 */
	public static int width;
}
