package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ChatRankLevel2 {
	public static Object BLOCKED;
	public static Object RESTRICTED;
}
