package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ColorTools {
	/**
	 * Null until another class assigns it; nothing here sets it.
	 */
	public static ChatLine currentChild;
}
