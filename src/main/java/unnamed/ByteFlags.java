package unnamed;

/**
 * Tells whether a menu action is an option on an interface component.
 */
public class ByteFlags {

	/**
	 * Whether the menu action is an option on an interface component, 57 or 1007.
	 */
	static boolean hasFlag(int action, byte dummy) {
		// Exact match only, so neighbouring actions such as 58 give false.
		return action == 57 || action == 1007;
	}
}
