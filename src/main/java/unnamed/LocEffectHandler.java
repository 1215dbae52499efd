package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class LocEffectHandler {
	/**
	 * Sets which ground options the first item of itemId on the tile offers, then refreshes the
	 * tile's pile.
	 */
	static void handle(int plane, int x, int y, int itemId, int optionFlags, byte dummy) {
		NodeDequeImpl items = ProjectionRenderer.scene.groundItems[plane][x][y];
		// A tile with no item list returns early and sends no tile update.
		if (items == null) {
			return;
		}
		for (GroundItem item = (GroundItem) items.first(); item != null; item = (GroundItem) items.next()) {
			// Only the low 15 bits of itemId are compared, so any higher bits are ignored.
			if (1090320351 * item.id == (itemId & 0x7fff)) {
				item.setFlags(optionFlags, (byte) -28);
				// Stops at the first match, so later items with the same id keep their flags.
				break;
			}
		}
		TileUpdater.sendMessage(plane, x, y, 1930551253);
	}
}
