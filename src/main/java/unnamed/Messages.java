package unnamed;

/**
 * Texts shown on the loading screen, and the entry point that shows a text in the chat box.
 */
public class Messages {
	public static String loading;

	/**
	 * The dummy argument is ignored; RestQueryTask.showMessage always gets a byte of 0.
	 */
	public static void show(String text, int dummy) {
		RestQueryTask.showMessage(text, (byte) 0);
	}
}
