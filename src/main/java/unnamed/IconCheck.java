package unnamed;

/**
 * Tells the menu actions on scene objects apart, and holds a shared archive.
 */
public class IconCheck {
	public static Archive sharedCache;

	/**
	 * Whether the menu action is one of the actions on a scene object.
	 */
	static boolean isIcon(int action, int dummy) {
		// This equals 1 <= action <= 6, because && binds tighter than ||.
		return action == 1 || action == 2 || action >= 3 && action <= 6;
	}
}
