package unnamed;

/**
 * Holds the login screen's cursor sprites and reads the on/off option that scripts set.
 */
public class LoginPacketHolder {
	public static CursorState cursorState;

	static boolean isReady(int dummy) {
		// Reads ToggleHandler.enabled directly; nothing is cached here.
		return ToggleHandler.enabled;
	}
}
