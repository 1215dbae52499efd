package unnamed;

/**
 * The scene that the renderers draw: the tile heights of its planes.
 */
public class MenuUtils extends CollisionMap {
	public static boolean enabled;
	public int[][][] heights;
}
