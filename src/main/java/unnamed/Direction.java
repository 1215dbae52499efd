package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class Direction {
	/**
	 * Both fields start at 0 and are set by other classes.
	 */
	public int id;
	public int x;
}
