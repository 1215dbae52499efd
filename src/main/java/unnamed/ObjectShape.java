package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ObjectShape {
	public static Object CORNER_WALL;
	public static Object DIAGONAL_WALL;
	public static int FIRST_DECORATION;
	public static Object FLOOR_DECORATION;
	public static Object LAST_DECORATION;
	public static Object L_WALL;
	public static Object STRAIGHT_WALL;
}
