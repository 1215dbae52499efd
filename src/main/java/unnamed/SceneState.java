package unnamed;

/**
 * The state of a world view's scene: the cycle it was last drawn on and its origin tile.
 */
public class SceneState {
	public static ActorHooks loader;
	public static int plane;
	/**
	 * These are per world view; loader and plane are static and shared by all of them.
	 */
	public int timeStamp;
	public int originX;
	public int originY;
}
