package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class SlotEntry {
	public static Object METHOD_INDEX_0;
}
