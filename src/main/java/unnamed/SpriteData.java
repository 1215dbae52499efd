package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class SpriteData {
	public Object lastUpdate;
	/**
	 * Each instance gets its own Position, so this is never null after construction.
	 */
	public Position position = new Position();
}
