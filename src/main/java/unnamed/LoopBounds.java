package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class LoopBounds {
	public int maxX;
	public int maxY;
	public int minX;
	public int minY;
}
