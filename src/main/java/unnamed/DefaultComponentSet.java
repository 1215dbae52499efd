package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class DefaultComponentSet {
	/**
	 * Both null until another class assigns them; nothing here does.
	 */
	public static CacheArchive cacheRef;
	public static ChatLine currentComponent;
}
