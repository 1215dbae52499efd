package unnamed;

/**
 * The script ops 2500 to 2505, which read the position, size, hidden flag and parent of an
 * interface component given by id.
 */
public class MiscOps {
	static int runMiscOp(int opcode, ScriptContext context, boolean secondary, byte dummy) {
		// Any other opcode returns 2 without touching the stack.
		if (opcode < 2500 || opcode > 2505) {
			return 2;
		}
		ScriptContext2 widget = ClientUtils.cache.lookup(ScriptStack.intStack[(PrivateChatMode.selected -= 2009565481) * 957031193], 1429728291);
		int value;
		if (opcode == 2500) {
			value = widget.x * 1718256525;
		} else if (opcode == 2501) {
			value = widget.y * 390829513;
		} else if (opcode == 2502) {
			value = widget.width * 1063514007;
		} else if (opcode == 2503) {
			value = widget.height * 1899982693;
		} else if (opcode == 2504) {
			// The stack holds ints, so the flag is stored as 1 or 0.
			value = widget.hidden ? 1 : 0;
		} else {
			value = widget.parentId * -551280523;
		}
		ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = value;
		// 1 reports that the op was handled.
		return 1;
	}
}
