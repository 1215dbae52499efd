package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ScriptStack2 {
	public static int count;
	public static int[] kinds;
	public int number;
	public int population;
	public int slot;
	public static int[] variants;
}
