package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class FlagChecker {
	public int definition;
	public int model;
	public int x;
	public int y;
}
