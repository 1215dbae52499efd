package unnamed;

/**
 * Builds the chat tags that put a player's rank icon before a name.
 */
public class ActionRegistry {
	/**
	 * The image tag for the given icon index.
	 */
	static String imageTag(int icon, int dummy) {
		return "<img=" + icon + ">";
	}

	static String lookupAction(int icon, int dummy) {
		return imageTag(icon, dummy);
	}

	/**
	 * A client script made from its file in the cache.
	 */
	static ScriptContext decode(byte[] data, short dummy) {
		return new ScriptContext();
	}
}
