package unnamed;

/**
 * Adds entries for chat messages to the right-click menu.
 */
public class MessageSender {
	/**
	 * Hands every argument, unchanged, to SceneUtil2.computeHash and returns its result.
	 */
	static int computeHash(String option, String target, int opcode, int param0, int param1, int widgetId, int dummy) {
		return SceneUtil2.computeHash(option, target, opcode, param0, param1, widgetId, dummy);
	}
}
