package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ScriptCursor {
	public static int cursor;
	public static int intPointer;
	public static int intSp;
	public static int intStackSize;
	public static int position;
	public static int selected;
	public static int stackPointer;
}
