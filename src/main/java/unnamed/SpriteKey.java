package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class SpriteKey {
	public static int focusY;
	public static int[] mapSquares;
	public Object name;
}
