package unnamed;

/**
 * Reads fields of a packed scene tag.
 */
public class BitUtil2 {

	static int getId(long tag) {
		// Bits 17 to 48 of the tag, as an int.
		return (int) (tag >>> 17 & 4294967295L);
	}
}
