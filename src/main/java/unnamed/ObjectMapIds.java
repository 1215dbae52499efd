package unnamed;

/**
 * Holds the object and map id lists, and flags the root widgets that a screen area overlaps.
 */
public class ObjectMapIds {
	public static int[] ids;
	public static int[] mapIds;

	/**
	 * Flags every root widget that overlaps the area for redraw on the next pass.
	 */
	static void markDirty(int x, int y, int width, int height, byte dummy) {
		for (int index = 0; index < client.rootWidgetCount * -929237235; ++index) {
			// Edges are exclusive, so a widget that only touches the area's border is not flagged.
			if (client.rootWidgetWidths[index] + client.rootWidgetXs[index] > x && client.rootWidgetXs[index] < x + width
					&& client.rootWidgetYs[index] + client.rootWidgetHeights[index] > y && client.rootWidgetYs[index] < y + height) {
				client.rootWidgetDirty[index] = true;
			}
		}
	}
}
