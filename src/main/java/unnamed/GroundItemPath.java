package unnamed;

/**
 * Reaches the ground item stacks of a tile for the scene packets that change them.
 */
public class GroundItemPath {
	/**
	 * Changes the quantity of the first stack on the tile whose id and quantity match.
	 */
	static void removeGroundItems(int level, int x, int y, int id, int quantity, int currentQuantity, int check) {
		// All arguments, check included, go unchanged to WorldMapRegion.removeGroundItems.
		WorldMapRegion.removeGroundItems(level, x, y, id, quantity, currentQuantity, check);
	}
}
