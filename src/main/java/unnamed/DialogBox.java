package unnamed;

/**
 * The three message lines of the login screen's box and the tags of its text.
 */
public class DialogBox {
	public static String CLOSE_TAG;
	public static String OPEN_TAG;
	public static String SEPARATOR;
	public static String SUFFIX;
	public static String colorEnd;
	/**
	 * The only tag given a value here; the others stay null until set elsewhere.
	 */
	public static String cursor = "|";
	public static String lineBreak;

	static void setMessage(String line1, String line2, String line3, byte dummy) {
		// All three lines are replaced together, even when only one changes.
		AudioConfig.line1 = line1;
		AudioConfig.line2 = line2;
		AudioConfig.line3 = line3;
	}

	static void showLoginMessage(String line1, String line2, String line3, byte dummy) {
		setMessage(line1, line2, line3, dummy);
	}

	/**
	 * Asks the server to kick a member of a clan channel.
	 */
	static void handleMemberAction(int channelIndex, int memberIndex, byte dummy) {
		PackedFlags.sendWidgetAction(channelIndex, memberIndex, -838618155);
	}
}
