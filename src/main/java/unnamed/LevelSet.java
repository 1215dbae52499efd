package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class LevelSet {
	/**
	 * Null until assigned; the archive read for level options.
	 */
	public static Archive levelOption;
}
