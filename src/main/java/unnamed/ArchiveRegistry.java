package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ArchiveRegistry {
	public static Archive archive;
	public static Object instance;
	public static Archive modelArchive;
	public static Object registry;
	public static Sprite[] scrollbarSprites;
	public static Object sharedList;
}
