package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class PanelRenderer {
	/**
	 * A static field that stays null until some code assigns it.
	 */
	public static CacheArchive archive;
}
