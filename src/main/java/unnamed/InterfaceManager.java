package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class InterfaceManager {
	public static int activeViewId;
	public static String osName;
	public static Object playerFactory;
	public static int selectedIndex;
}
