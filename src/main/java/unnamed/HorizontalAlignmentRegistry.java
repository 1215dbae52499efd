package unnamed;

/**
 * Lists the horizontal alignments for lookups by id.
 */
public class HorizontalAlignmentRegistry {

	/**
	 * values() returns a fresh array on each call, so changing it affects no other caller.
	 */
	static HorizontalAlignment[] getFlagModes(int dummy) {
		return HorizontalAlignment.values();
	}
}
