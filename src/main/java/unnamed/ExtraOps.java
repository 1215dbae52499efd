package unnamed;

/**
 * The script opcodes 7100 to 7199.
 */
public class ExtraOps {
	/**
	 * No opcode of this range is known to the client; 2 tells the interpreter so.
	 */
	static int runExtraOp(int opcode, ScriptContext context, boolean secondary, byte dummy) {
		// Neither the opcode nor the context is read.
		return 2;
	}
}
