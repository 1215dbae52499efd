package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ChatLog {
	public static Object currentName;
	public static Object separator;
}
