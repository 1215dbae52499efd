package unnamed;

/**
 * An on/off option that scripts set.
 */
public class ToggleHandler {
	/**
	 * Starts false; apply overwrites it and does nothing else.
	 */
	static boolean enabled;

	static void apply(boolean on, int dummy) {
		enabled = on;
	}
}
