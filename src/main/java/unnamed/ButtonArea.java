package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ButtonArea {
	public static Object inputValue;
	public static Object scratchX;
}
