package unnamed;

/**
 * Reacts to changes of the item stacks lying on a tile.
 */
public class GroundItemEvents {
	/**
	 * A stack on the tile changed its quantity, so the tile's drawn pile is rebuilt.
	 */
	static void quantityChanged(int plane, int x, int y, int itemId, int quantity, byte dummy) {
		// Item id and quantity are ignored; only the tile position is passed on.
		ClanChannelDelta.sendMessage(plane, x, y, 465662181);
	}
}
