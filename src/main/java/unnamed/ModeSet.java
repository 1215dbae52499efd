package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ModeSet {
	/**
	 * Stays null, with no initializer, until some class assigns it.
	 */
	public static Archive modeOption;
}
