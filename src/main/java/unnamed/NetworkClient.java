package unnamed;

/**
 * Holds the file that the client's identifying record is written to.
 */
public class NetworkClient {
	/**
	 * Static, null until assigned.
	 */
	public static AccessFile socket;
}
