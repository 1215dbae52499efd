package unnamed;

/**
 * Prepares the scene's per-level tile arrays before the regions' terrain is decoded into them.
 */
public class SceneBuilder {

	static void init(int dummy) {
		SceneLoader.initMapData();
	}
}
