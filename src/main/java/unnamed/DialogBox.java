package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class DialogBox {
	public static Object CLOSE_TAG;
	public static Object OPEN_TAG;
	public static Object SEPARATOR;
	public static Object SUFFIX;
	public static Object colorEnd;
	public static Object cursor;
	public static Object lineBreak;
}
