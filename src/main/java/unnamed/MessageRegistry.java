package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class MessageRegistry {
	public static Object counter;
	public static Object groups;
	public static Object idCache;
	public static Object linkQueue;
}
