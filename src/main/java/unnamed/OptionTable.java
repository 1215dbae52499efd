package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class OptionTable {
	/**
	 * Starts null, so readers must allow for that.
	 */
	public static Archive tableOption;
}
