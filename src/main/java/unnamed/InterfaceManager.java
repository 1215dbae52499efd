package unnamed;

/**
 * Switches the game state, finds the scripts of interface triggers and formats numbers for display.
 */
public class InterfaceManager {
	/** The world view that entries and picks act in: -1 for the top-level view. */
	public static int activeViewId = 580701627;
	public static Object playerFactory;

	static void setGameState(int state, byte dummy) {
		// Setting the current state again does nothing, so state 0 resets loading only when it is
		// entered.
		if (state != client.gameState * -41867285) {
			client.gameState = state * 1234028739;
			if (state == 0) {
				// Entering state 0 restarts loading from step 0, with the archives not yet
				// started.
				client.loadingStep = 0;
				client.archivesStarted = false;
			}
		}
	}

	static void openInterface(int state, byte dummy) {
		setGameState(state, dummy);
	}

	/**
	 * Empties the varp definition cache and the cache of config group 33.
	 */
	static void clearCache(int dummy) {
		VarpDefinition.cache.clear();
		CachedDefinition.cache.clear();
	}

	static String formatNumber(int value, boolean signed, byte dummy) {
		// Only zero and positive values get a plus, since negatives already carry a minus. For
		// example, 5 with signed gives +5.
		return signed && value >= 0 ? "+" + value : Integer.toString(value);
	}

	static ScriptContext lookup(int key, int trigger, byte dummy) {
		// The key, as decimal text, names the group. A result of -1 means there is no such group,
		// which gives null.
		int id = ScriptTarget.store.getGroupId(Integer.toString(key), (byte) 0);
		return id == -1 ? null : ObjectDef.loadDefinition(id, (byte) 1);
	}
}
