package unnamed;

/**
 * Builds the loaded map data of a world view into its scene.
 */
public class SceneLighting {

	/**
	 * The dummy value is not passed on; only the scene is.
	 */
	static void apply(ClientPlayer scene, int dummy) {
		SceneLoader.renderScene(scene);
	}
}
