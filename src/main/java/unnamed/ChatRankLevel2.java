package unnamed;

/**
 * The kind of a world view that decides which scene and entity menu options it allows: a blocked
 * view none of them, a restricted view those that ByteUtil allows; a view of no kind all.
 */
public class ChatRankLevel2 {
	/**
	 * Kinds are told apart only by identity; they hold no data.
	 */
	public static Object BLOCKED = new ChatRankLevel2();
	public static Object RESTRICTED = new ChatRankLevel2();
}
