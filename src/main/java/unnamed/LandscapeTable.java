package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class LandscapeTable {
	/**
	 * Null until assigned; holds landscape file ids, read by index.
	 */
	public static int[] landscapeFileIds;

	/**
	 * Script opcodes 3700 to 3799. No opcode of this range is known to the client, so each one
	 * comes back as unknown (2).
	 */
	static int runLandscapeOp(int opcode, ScriptContext context, boolean primary, int dummy) {
		return 2;
	}
}
