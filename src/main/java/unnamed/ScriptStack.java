package unnamed;

/**
 * The script engine's stacks, with small helpers that the script opcodes and the renderer call.
 */
public class ScriptStack {
	public static int[] arraySizes;
	public static int[][] arrays;
	public static int eventCount;
	public static boolean flagBlocked;
	public static boolean flagRaised;
	/**
	 * Both stacks hold 1000 slots; a pointer past 999 throws.
	 */
	public static int[] intStack = new int[1000];
	public static java.util.List<RenderCoords> renderQueue = new java.util.ArrayList<>();
	public static Object stackSize;
	public static String[] stringStack = new String[1000];
	public static int stringStackPointer;

	static OutgoingPacket obtain(int dummy) {
		return OutgoingPacket.acquire();
	}

	/**
	 * The value with bits start through end set.
	 */
	static int setBitRange(int value, int start, int end, int dummy) {
		// The mask is end - start + 1 bits wide and shifted up to start before the OR; for
		// example, start 4 and end 7 OR in a 4-bit mask shifted left by 4.
		return value | BitMasks.maxValue(end - start + 1, -884407281) << start;
	}

	static int computeSpan(int x, int z, int cos, int sin, byte dummy) {
		return ScreenProjection.rotateYawX(x, z, cos, sin, dummy);
	}
}
