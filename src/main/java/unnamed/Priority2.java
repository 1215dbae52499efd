package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class Priority2 {
	public static Priority2 HIGH;
	public static Priority2 LOW;
	public static Priority2 MEDIUM;
}
