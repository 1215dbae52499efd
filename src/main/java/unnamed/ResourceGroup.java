package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ResourceGroup {
	public int[] contexts;
	public int[] entries;
	public int[] groups;
}
