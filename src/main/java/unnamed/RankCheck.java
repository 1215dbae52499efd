package unnamed;

/**
 * Tests whether a menu opcode is the fifth option of a scene object, 1001.
 */
public class RankCheck {
	public static Object DEFAULT;
	public int id;

	static boolean isSpecialMode(int opcode, int dummy) {
		// Only 1001 passes, and dummy is ignored.
		return opcode == 1001;
	}
}
