package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class LayoutSet {
	/**
	 * Null until assigned; the archive read for layout options.
	 */
	public static Archive layoutOption;
}
