package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class RequestQueue {
	public static Object active;
	public static Object count;
	public static Object pending;
}
