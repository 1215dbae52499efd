package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ClientHolder {
	/**
	 * Two separate fields: setting one does not set the other.
	 */
	public static client clientInstance;
	public static client instance;
}
