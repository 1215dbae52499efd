package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ArchiveStore {
	/**
	 * No initializer here, so it stays null until some code assigns it.
	 */
	public static Archive archive;
}
