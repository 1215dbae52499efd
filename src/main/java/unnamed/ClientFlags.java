package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ClientFlags {
	public static Object calendar;
	public static int[] dayNames;
	public static boolean hideGroundItemOptions;
	public static int[] monthNames;
}
