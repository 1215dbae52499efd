package unnamed;

/**
 * Holds the current scene and marks interface components for a redraw.
 */
public class SceneHolder {
	public static SceneData scene;

	/**
	 * Forwards to ScriptOps.flagRegionUpdate with the guard passed on unchanged.
	 */
	static void flagRegionUpdate(ScriptContext2 component, int guard) {
		ScriptOps.flagRegionUpdate(component, guard);
	}
}
