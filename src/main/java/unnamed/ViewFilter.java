package unnamed;

/**
 * The scene view's limits: the distance weights for each camera pitch step, the nearest and
 * farthest distances, and the view size they were worked out for.
 */
public class ViewFilter {
	/**
	 * This filter's own copy of the weights, set by apply; the caller's array is not shared.
	 */
	public int[] weights;
	/**
	 * Set by apply together with maxDistance; nothing here checks that minDistance stays below it.
	 */
	public int minDistance;
	public int maxDistance;
	/**
	 * The view size the weights were worked out for, stored as apply was given it.
	 */
	public int viewWidth;
	public int viewHeight;

	/**
	 * Keeps a copy of the weights with the distances and view size.
	 */
	public void apply(int[] weights, int minDistance, int maxDistance, int viewWidth, int viewHeight) {
		// Cloned so that later writes to the caller's array leave this filter unchanged; a null
		// array throws NullPointerException before any field is set.
		this.weights = weights.clone();
		this.minDistance = minDistance;
		this.maxDistance = maxDistance;
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
	}
}
