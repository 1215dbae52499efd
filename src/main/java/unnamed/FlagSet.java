package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class FlagSet {
	/**
	 * Null until assigned.
	 */
	public static Archive flagOption;
}
