package unnamed;

/**
 * An item lying on a scene tile, with the menu options it offers.
 */
public class GroundItemNode extends GroundItem {
	/**
	 * Whether the item offers ground option 0 to 4: the bit of that option in its flags.
	 */
	boolean isOptionEnabled(int option, int dummy) {
		// Java masks the shift count to 0 to 31, so option 32 tests bit 0 again.
		return (this.flags & 1 << option) != 0;
	}
}
