package unnamed;

/**
 * Empties the cache of scene object definitions.
 */
public class ItemActionHandler {
	/**
	 * Clears only ConfigIndex.cache; no interface is touched here.
	 */
	static void closeOpenInterfaces(int dummy) {
		ConfigIndex.cache.clear();
	}
}
