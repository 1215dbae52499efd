package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class DirtySlots {
	public static int[] dirtyFlags;
	public static int[] dirtyValues;
}
