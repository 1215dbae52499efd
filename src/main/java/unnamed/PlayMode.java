package unnamed;

/**
 * Reports the window mode sent to the server: 1 fixed, 2 resizable.
 */
public class PlayMode {

	public static int getDisplayMode(int guard) {
		// guard passes through unchanged, and the mode is whatever SlotKind returns.
		return SlotKind.getDisplayMode(guard);
	}
}
