package unnamed;

/**
 * Holds the list of worlds that the world select screen shows.
 */
public class ScriptFrames {
	/**
	 * Static and null until it is assigned.
	 */
	public static ScriptStack2[] pool;
}
