package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class MessageRegistry {
	public static int counter;
	public static java.util.HashMap groups = new java.util.HashMap();
	/**
	 * Made once when the class loads and shared by every reader.
	 */
	public static NodeHashTable idCache = new NodeHashTable(1024);
	public static DualNodeDeque linkQueue = new DualNodeDeque();
}
