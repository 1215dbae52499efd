package unnamed;

/**
 * The reply of a REST request, holding its body text; also keeps the shared scene state.
 */
public class ScriptPool {
	public static Position focus = new Position();
	/** The local player's fine position, which the camera's focus follows: the same as focus. */
	public static Position localPlayer = focus;
	public static CursorState logo;
	public static Position mi = focus;
	public static Object sharedState;
	public static int[] yOffsets;
	public final String body;

	ScriptPool(String body) {
		this.body = body;
	}

	/**
	 * The script value whose scale is the given one: scales are 2 to the power of value / 256 + 7.
	 */
	static int revertScale(short scale, int dummy) {
		// Scale 128 gives 0, 256 gives 256 and 512 gives 512; the result is rounded to the nearest
		// int.
		return (int) Math.round((Math.log(scale) / Math.log(2.0D) - 7.0D) * 256.0D);
	}
}
