package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ScriptStack {
	public static int[] arraySizes;
	public static int[] arrays;
	public static int eventCount;
	public static boolean flagBlocked;
	public static boolean flagRaised;
	public static int[] intStack;
	public static int[] intValues;
	public static Object renderQueue;
	public static int[] stack;
	public static Object stackSize;
	public static int stringPointer;
	public static int stringSp;
	public static String[] stringStack;
	public static int stringStackPointer;
	public static int stringStackSize;
	public static int stringStackTop;
	public static int[] values;
}
