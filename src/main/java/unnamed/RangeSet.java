package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class RangeSet {
	/**
	 * A static field that stays null until some code assigns it.
	 */
	public static Archive rangeOption;
}
