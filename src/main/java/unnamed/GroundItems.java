package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class GroundItems {
	/**
	 * Drops from the view's tiles the ground items whose end cycle has passed and refreshes the
	 * piles of the tiles that lost one.
	 */
	static void refreshGroundItems(ClientPlayer view, int dummy) {
		if (view.groundItems == null) {
			return;
		}
		// An item expires once its end cycle falls below this cycle.
		int cycle = client.gameCycle * -1109345317;
		for (int plane = 0; plane < view.groundItems.length; ++plane) {
			for (int x = 0; x < view.groundItems[plane].length; ++x) {
				for (int y = 0; y < view.groundItems[plane][x].length; ++y) {
					NodeDequeImpl items = view.groundItems[plane][x][y];
					if (items == null) {
						continue;
					}
					boolean removed = false;
					for (GroundItem item = (GroundItem) items.first(); item != null; item = (GroundItem) items.next()) {
						int endCycle = item.endCycle * 1442836949;
						// An end cycle of 0 or less means the item never expires.
						if (endCycle > 0 && endCycle < cycle) {
							item.remove(-1);
							removed = true;
						}
					}
					// The pile is refreshed once per tile after the scan, not once per removed
					// item.
					if (removed) {
						TileUpdater.sendMessage(plane, x, y, 1930551253);
					}
				}
			}
		}
	}
}
