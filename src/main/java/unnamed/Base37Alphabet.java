package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class Base37Alphabet {
	public static int[] chars;
}
