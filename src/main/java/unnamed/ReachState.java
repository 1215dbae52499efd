package unnamed;

/**
 * Clears the walk destination flag once the local player stands on its tile.
 */
public class ReachState {
	/**
	 * Clears the destination when the local player's tile is the destination tile; the same as
	 * ClickMarker.clearHintIfReached.
	 */
	static void clearIfReached(byte dummy) {
		// Nothing happens while RestRequest.loader is null.
		if (RestRequest.loader != null) {
			ClickMarker.clearHintIfReached((byte) 0);
		}
	}
}
