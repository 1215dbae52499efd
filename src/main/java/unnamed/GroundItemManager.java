package unnamed;

/**
 * Refreshes the ground item pile drawn on a scene tile after its items changed.
 */
public class GroundItemManager {

	/**
	 * Only forwards; dummy reaches updateTile as it is.
	 */
	static void refresh(int level, int x, int y, int dummy) {
		TileUpdater.updateTile(level, x, y, dummy);
	}
}
