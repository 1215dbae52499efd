package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class SlotHolder {
	public static CacheArchive slot;
}
