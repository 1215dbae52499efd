package unnamed;

/**
 * Adds the right-click menu entries of chat lines.
 */
public class ChatRenderer {
	static int dispatchMenuOption(String option, String target, int opcode, int param0, int param1, int widgetId, int itemIndex, boolean shiftMod, int clientMod, int dummy) {
		// The caller's dummy is not passed on; a fixed value is sent instead.
		return LoginFireAnimation.dispatchMenuOption(option, target, opcode, param0, param1, widgetId, itemIndex, shiftMod, clientMod, 1824133089);
	}
}
