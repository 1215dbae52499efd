package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class Sprites {
	/**
	 * Static with no initializer, so null until some code stores an array.
	 */
	public static Sprite[] caches;
}
