package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class OptionSet {
	public static Object baseOption;
	public static int extraOption;
}
