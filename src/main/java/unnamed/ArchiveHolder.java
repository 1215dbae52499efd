package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ArchiveHolder {
	/**
	 * Static and shared, so every reader sees whichever archive was last assigned here.
	 */
	public static Archive archive;
}
