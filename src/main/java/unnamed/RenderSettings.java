package unnamed;

/**
 * The scene renderer's settings: its view limits and its tile render mode.
 */
public class RenderSettings {
	/**
	 * Each instance gets its own filter and tile mode.
	 */
	public ViewFilter filter = new ViewFilter();
	public TileRenderMode tileMode = new TileRenderMode();
}
