package unnamed;

/**
 * Tells the player that a name could not be added because the list is full.
 */
public class BlockNotices {
	static void notifyBlocked(int dummy) {
		// Type 30, with an empty string as the second argument.
		MessageLog.addMessage(30, "", "Your list is full. Remove a name before adding another.", dummy);
	}
}
