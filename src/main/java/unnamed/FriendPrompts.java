package unnamed;

/**
 * Messages that refuse a friend-list change.
 */
public class FriendPrompts {

	public static void openUrlOrNothing(String name, int dummy) {
		RestQueryTask.showMessage("Please remove " + name + " from your ignore list first", (byte) 0);
	}
}
