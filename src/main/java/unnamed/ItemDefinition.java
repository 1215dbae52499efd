package unnamed;

/**
 * An item's definition as the interface and script code read it: name, stacking, trading and its
 * variants by quantity.
 */
public class ItemDefinition extends Cache {
	public int stackable;
	public boolean tradeable;

	/**
	 * The definition drawn for a pile of quantity items: the last of the ten quantity thresholds
	 * that the quantity reaches picks the variant, else the item itself.
	 */
	CacheFileMover getCountVariant(int quantity, byte dummy) {
		// The cast throws unless this object is a CacheFileMover.
		CacheFileMover item = (CacheFileMover) this;
		// A quantity of 1 or less always draws the item itself.
		if (item.subIds != null && quantity > 1) {
			int variantId = -1;
			for (int i = 0; i < 10; ++i) {
				// A threshold of 0 marks an unused slot, and a later slot that is met wins. For
				// example, thresholds 2, 5 and 10 with quantity 7 pick the second.
				if (quantity >= item.subLevels[i] && item.subLevels[i] != 0) {
					variantId = item.subIds[i];
				}
			}
			if (variantId != -1) {
				return Position.loadDefinition(variantId, 765493465);
			}
		}
		return item;
	}
}
