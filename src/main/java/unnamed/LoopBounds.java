package unnamed;

/**
 * The tile bounds of a world map area: minimum and maximum x and y.
 */
public class LoopBounds {
	public int maxX;
	public int maxY;
	public int minX;
	public int minY;

	/**
	 * The view is ignored, so all four bounds start at 0.
	 */
	LoopBounds(WorldMapView view) {
	}
}
