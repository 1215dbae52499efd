package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class PendingRequest {
	/**
	 * A static field that stays null until some code assigns it.
	 */
	public static CacheArchive sharedBuffer;
}
