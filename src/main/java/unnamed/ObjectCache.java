package unnamed;

/**
 * Empties the caches of object models before a new map is built.
 */
public class ObjectCache {

	/**
	 * Clears all three model caches; the dummy argument is never read.
	 */
	static void clear(byte dummy) {
		MinimapRenderer.secondaryCache.clear();
		MinimapRenderer.tertiaryCache.clear();
		MinimapRenderer.quaternaryCache.clear();
	}
}
