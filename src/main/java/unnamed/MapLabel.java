package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class MapLabel {
	public int height;
	public boolean size;
	public Object text;
	public int width;
}
