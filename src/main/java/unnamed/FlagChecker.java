package unnamed;

/**
 * A non-player character in the scene, with its definition and position; also draws widget scrollbars.
 */
public class FlagChecker extends Renderable {
	public int model;

	/**
	 * Whether bit 22 of a component's click mask is set.
	 */
	static boolean isFlagged(int clickMask, int dummy) {
		// The bit test is done in MusicTrack.
		return MusicTrack.isFlagged(clickMask, dummy);
	}

	static void drawScrollbar(int x, int y, int scrollPosition, int height, int scrollHeight, short key) {
		// All the arguments go to SceneKind unchanged.
		SceneKind.drawScrollbar(x, y, scrollPosition, height, scrollHeight, key);
	}
}
