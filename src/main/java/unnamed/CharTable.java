package unnamed;

/**
 * The characters that text bytes 128 to 159 stand for (the same table as Buffer's), and the
 * entry point that adds a chat message.
 */
public class CharTable {

	/**
	 * The same array as Buffer.CP1252_HIGH, so a write through table or extraChars changes
	 * Buffer's table too.
	 */
	public static final char[] table = Buffer.CP1252_HIGH;

	public static final char[] extraChars = table;

	public static void appendMessage(int type, String sender, String text, String prefix, int dummy) {
		ListenerRegistry.addMessage(type, sender, text, prefix);
	}

	/**
	 * Same as appendMessage; the dummy is not passed on to the registry.
	 */
	public static void addMessage(int type, String sender, String text, String prefix, int dummy) {
		appendMessage(type, sender, text, prefix, dummy);
	}
}
