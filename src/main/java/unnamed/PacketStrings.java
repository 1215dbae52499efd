/*
 * Adds up the slot value from RegionUtil.getTileValue for every slot of the inventory that holds
 * the item.
 */
package unnamed;

/**
 * Totals the items in an inventory.
 */
public class PacketStrings {

	static int computeValue(int inventoryId, int itemId, int dummy) {
		AudioSettings inventory = (AudioSettings) AudioSettings.cache.get(inventoryId);
		// An uncached inventory or an item id of -1 totals 0.
		if (inventory == null || itemId == -1) {
			return 0;
		}
		int total = 0;
		for (int slot = 0; slot < inventory.values.length; ++slot) {
			if (inventory.values[slot] == itemId) {
				total += RegionUtil.getTileValue(inventoryId, slot, 1439607133);
			}
		}
		return total;
	}
}
