package unnamed;

/**
 * The login screen's fields and messages, the expansion of value tags in interface text, and the
 * script ops that read the active component's position and size.
 */
public class AudioConfig {
	public static Sprite buttonModel;
	public static int centerX;
	public static boolean compact;
	public static CursorState[] cursorModels;
	public static boolean cursorSheet;
	public static boolean cursorSheetAlt;
	public static CursorState cursorState;
	public static String enteredText;
	public static int errorMode;
	public static boolean fieldFlag;
	public static int flagState;
	public static String labelHeader;
	public static int level;
	public static String line1;
	public static String line2;
	public static String line3;
	public static Sprite listBox;
	public static String localUsername;
	public static int loginSubState;
	public static String messageText;
	public static CharSequence nameInput;
	public static int panelX;
	public static String pendingText;
	public static int progress;
	public static int screenState;
	public static int selected;
	public static int selectionIndex;
	public static String[] slots = new String[8];
	public static String strippedValue;
	public static String titleText;

	/**
	 * Replaces each tag %1 to %5 in the text with the value of the component's script of that
	 * number, or with * when the script fails.
	 */
	static String expandText(String text, ScriptContext2 widget, int dummy) {
		// Tags go in order %1 to %5, so "%10" matches %1 and keeps the "0": with a value of 7 it
		// becomes "70".
		for (int i = 1; i <= 5; i++) {
			String tag = "%" + i;
			int at = text.indexOf(tag);
			while (at != -1) {
				// The script runs again for each occurrence of the tag, not once per tag.
				int value = ScriptVarEvaluator.evaluateScript(widget, i - 1, 0);
				text = text.substring(0, at) + (value == -1 ? "*" : Integer.toString(value)) + text.substring(at + tag.length());
				// Searching from at + 1 is enough, because the inserted digits or * never contain
				// '%'.
				at = text.indexOf(tag, at + 1);
			}
		}
		return text;
	}

	/**
	 * The script ops 1500 to 1505: the position, size, hidden flag and parent of the active
	 * component, as ops 2500 to 2505 give them for a component named by id.
	 */
	static int runAudioOp(int opcode, ScriptContext context, boolean secondary, int dummy) {
		// Any other opcode leaves the stack untouched and returns 2; the handled ones return 1.
		if (opcode < 1500 || opcode > 1505) {
			return 2;
		}
		// secondary picks ColorTools.currentChild, otherwise DefaultComponentSet.currentComponent.
		ScriptContext2 widget = (ScriptContext2) (secondary ? ColorTools.currentChild : DefaultComponentSet.currentComponent);
		int value;
		if (opcode == 1500) {
			value = widget.x * 1718256525;
		} else if (opcode == 1501) {
			value = widget.y * 390829513;
		} else if (opcode == 1502) {
			value = widget.width * 1063514007;
		} else if (opcode == 1503) {
			value = widget.height * 1899982693;
		} else if (opcode == 1504) {
			value = widget.hidden ? 1 : 0;
		} else {
			value = widget.parentId * -551280523;
		}
		// The stack counter grows before the write, and the value goes just below its new top.
		ScriptStack.intStack[(PrivateChatMode.selected += 2009565481) * 957031193 - 1] = value;
		return 1;
	}
}
