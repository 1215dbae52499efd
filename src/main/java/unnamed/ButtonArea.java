package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ButtonArea {
	/**
	 * Read and written by other classes; nothing in this class sets it.
	 */
	public static int inputValue;
	public static Object scratchX;
}
