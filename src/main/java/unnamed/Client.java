package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class Client {
	/**
	 * Null until some other code assigns it.
	 */
	public static client clientInstance;
}
