package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public abstract class MapElement {
	public int coord;
	public Object position;
	public int screenX;
	public int screenY;
}
