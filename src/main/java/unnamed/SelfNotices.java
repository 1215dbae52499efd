package unnamed;

/**
 * The notice shown when the friend list has no room left.
 */
public class SelfNotices {
	static void notify(int dummy) {
		// Type 30 with an empty sender name; the text is fixed.
		MessageLog.addMessage(30, "", "Your friend list is full. Remove a friend before adding another.", dummy);
	}
}
