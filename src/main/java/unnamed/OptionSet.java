package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class OptionSet {
	/**
	 * Both archives start null, so readers must allow for that.
	 */
	public static Archive baseOption;
	public static Archive extraOption;
}
