package unnamed;

/**
 * Holds the right-arrow sprite of the world list.
 */
public class Palette2 {
	/**
	 * A static field that stays null until some code assigns it.
	 */
	public static Sprite sceneHandle;
}
