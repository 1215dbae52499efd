package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class LoginPacketHolder {
	public static CursorState cursorState;
	public static CursorState fallbackCursor;
}
