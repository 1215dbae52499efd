package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class TextConstants {
	public static Object SETTING_KEY;
	/**
	 * Not final, so code may replace this default text at run time.
	 */
	public static String defaultMenuOption = "Cancel";
	public static int hoverIndex = 778802953;
	public static int maxScroll;
	public static int origin;
	public static int pendingId;
	public static String pendingName;
	public static int scrollRow;
	public static String separator = " ";
}
