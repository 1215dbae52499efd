package unnamed;

/**
 * Which tile the scene is drawn around: the camera's (the first mode) or the target's.
 */
public class TileRenderMode {
	/**
	 * Starts on the first mode, which draws around the camera's tile.
	 */
	public Mode mode = Mode.first;

	public void setTileRenderMode(Mode mode) {
		this.mode = mode;
	}
}
