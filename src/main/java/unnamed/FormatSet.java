package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class FormatSet {
	/**
	 * Null until assigned.
	 */
	public static Archive formatOption;
}
