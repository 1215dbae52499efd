package unnamed;

/**
 * Builds the chat tags that put a player's rank icon before a name.
 */
public class ActionRegistry {
	/**
	 * The image tag for the given icon index.
	 */
	static String imageTag(int icon, int dummy) {
		return "<img=" + icon + ">";
	}

	static String lookupAction(int icon, int dummy) {
		return imageTag(icon, dummy);
	}

	/**
	 * A client script made from its file in the cache: the numbers of int and string arguments
	 * and of int and string locals (shorts), the instruction count (short), then per instruction
	 * its opcode (short) and its operand: a string for ScriptRunner.PUSH_STRING, else an int.
	 */
	static ScriptContext decode(byte[] data, short dummy) {
		Buffer buffer = new Buffer(data);
		ScriptContext script = new ScriptContext();
		script.intArgCount = buffer.readUnsignedShort(0);
		script.stringArgCount = buffer.readUnsignedShort(0);
		script.intLocalCount = buffer.readUnsignedShort(0);
		script.stringLocalCount = buffer.readUnsignedShort(0);
		int count = buffer.readUnsignedShort(0);
		script.opcodes = new int[count];
		script.intOperands = new int[count];
		script.stringOperands = new String[count];
		for (int index = 0; index < count; ++index) {
			script.opcodes[index] = buffer.readUnsignedShort(0);
			if (script.opcodes[index] == ScriptRunner.PUSH_STRING) {
				script.stringOperands[index] = buffer.readString(0);
			} else {
				script.intOperands[index] = buffer.readInt(0);
			}
		}
		return script;
	}
}
