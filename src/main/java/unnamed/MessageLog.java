package unnamed;

/**
 * Adds lines to the chat box.
 */
public class MessageLog {
	/**
	 * Passes every argument on unchanged to ColorConverter.logMessage.
	 */
	static void addMessage(int type, String name, String text, int dummy) {
		ColorConverter.logMessage(type, name, text, dummy);
	}
}
