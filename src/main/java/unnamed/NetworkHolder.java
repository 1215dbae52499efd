package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class NetworkHolder {
	public int depth;
	public Object flags;
	public int height;
	public Object label;
	public int originX;
	public int originY;
	public int stride;
	public int width;
}
