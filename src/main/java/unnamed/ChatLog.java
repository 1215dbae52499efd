package unnamed;

/**
 * Shows messages in the login screen's message box.
 */
public class ChatLog {
	public static Object currentName;
	public static Object separator;

	static void addMessage(String line1, String line2, String line3, byte dummy) {
		// The dummy is passed on unchanged.
		DialogBox.setMessage(line1, line2, line3, dummy);
	}
}
