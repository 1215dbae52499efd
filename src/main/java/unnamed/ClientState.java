package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ClientState {
	/**
	 * Null until some other code assigns it.
	 */
	public static Actor loader;
}
