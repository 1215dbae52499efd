package unnamed;

/**
 * A client script loaded from the cache and kept in a cache by id; also the script ops 1700 to
 * 1707, which read the item, count, child index and enabled state of the component that the
 * script runs on.
 */
public class ScriptContext extends LinkedDualNode {
	public static EvictingHashTable cache = new EvictingHashTable(128);
	/** The numbers of int and string arguments, and of int and string locals (arguments first). */
	int intArgCount;
	int stringArgCount;
	int intLocalCount;
	int stringLocalCount;
	/** Per instruction: its opcode, and its int or string operand. */
	int[] opcodes;
	int[] intOperands;
	String[] stringOperands;

	static int runContextOp(int opcode, ScriptContext context, boolean flag, int dummy) {
		// With flag set, ops act on the second component (the current child) instead of the
		// current component.
		ScriptContext2 widget = (ScriptContext2) (flag ? ColorTools.currentChild : DefaultComponentSet.currentComponent);
		int value;
		if (opcode == 1700) {
			value = 671506267 * widget.itemId;
		} else if (opcode == 1701) {
			// An empty slot (item id -1) reports a quantity of 0 whatever the stored count is.
			value = -1 != 671506267 * widget.itemId ? widget.itemQuantity * 845678283 : 0;
		} else if (opcode == 1702) {
			value = widget.childIndex * 2106540799;
		} else if (opcode == 1707) {
			value = widget.isEnabled(-184442680) ? 1 : 0;
		} else {
			// 2 tells the caller that this opcode is not one of these; nothing is pushed.
			return 2;
		}
		// Moves the int stack pointer up first, then writes the new top slot.
		ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = value;
		return 1;
	}
}
