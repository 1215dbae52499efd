package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ArchiveRegistry {
	public static Object archive;
	public static Object instance;
	public static Object modelArchive;
	public static Object registry;
	public static int[] scrollbarSprites;
	public static Object sharedList;
}
