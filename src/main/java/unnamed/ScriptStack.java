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
	public static int[] intStack;
	public static int[] intValues;
	public static java.util.List<RenderCoords> renderQueue = new java.util.ArrayList<>();
	public static int[] stack;
	public static Object stackSize;
	public static int stringPointer;
	public static int stringSp;
	public static String[] stringStack;
	public static int stringStackPointer;
	public static int stringStackSize;
	public static int stringStackTop;
	public static int[] values;

	static OutgoingPacket obtain(int dummy) {
		return OutgoingPacket.acquire();
	}

	/**
	 * The value with bits start through end set.
	 */
	static int setBitRange(int value, int start, int end, int dummy) {
		return value | BitMasks.maxValue(end - start + 1, -884407281) << start;
	}

	static int computeSpan(int x, int z, int cos, int sin, byte dummy) {
		return ScreenProjection.rotateYawX(x, z, cos, sin, dummy);
	}
}
