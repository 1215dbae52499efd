package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ViewportMouse {
	/**
	 * Null until assigned; declared as Object, so readers must cast to whatever type was stored.
	 */
	public static Object anchorX;
	public static Object anchorY;
	/**
	 * Both flags start false and are shared by every class that reads them.
	 */
	public static boolean isActive;
	public static boolean projectionDone;
	/**
	 * Declared as Object, like the anchors above, and null until set.
	 */
	public static Object stackSize;
}
