package unnamed;

/**
 * Looks up world map elements by id.
 */
public class AbstractArchive {

	public static WorldMapElement getCachedObject(int id, int guard) {
		// Passes straight through to SceneLoader; the guard argument goes on unchanged.
		return SceneLoader.getCachedObject(id, guard);
	}
}
