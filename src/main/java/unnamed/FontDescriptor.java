package unnamed;

/**
 * Names one font: the name of its group in the sprite archive and in the font metrics archive.
 * FontRepository loads fonts by these.
 */
public class FontDescriptor {

	static Archive defaultFont;

	static Archive archive;

	/**
	 * Fixed when the descriptor is made.
	 */
	public final String name;

	public FontDescriptor(String name) {
		this.name = name;
	}

	/**
	 * Tells the player in the chat box that they cannot add themselves.
	 */
	static void showNotice(int dummy) {
		RestQueryTask.showMessage(ChatStrings.SELF_ADD_ERROR, (byte) -51);
	}

	/**
	 * Script opcodes 3500 to 3599. No opcode of this range is known to the client, so each one
	 * comes back as unknown (2).
	 */
	static int runFontOp(int opcode, ScriptContext context, boolean primary, int dummy) {
		// Neither the opcode nor the context is read.
		return 2;
	}
}
