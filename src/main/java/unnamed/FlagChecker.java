package unnamed;

/**
 * A non-player character in the scene, with its definition and position; also draws widget scrollbars.
 */
public class FlagChecker implements Renderable {
	public int definition;
	public int model;
	public int x;
	public int y;

	static void drawScrollbar(int x, int y, int scrollPosition, int height, int scrollHeight, short key) {
		SceneKind.drawScrollbar(x, y, scrollPosition, height, scrollHeight, key);
	}
}
