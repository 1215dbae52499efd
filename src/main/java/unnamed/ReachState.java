package unnamed;

/**
 * Clears the walk destination flag once the local player stands on its tile.
 */
public class ReachState {
	/**
	 * Clears the destination when the local player's tile is the destination tile.
	 */
	static void clearIfReached(byte dummy) {
		Actor player = RestRequest.loader;
		if (player != null && player.x * -2138138423 >> 7 == client.destinationX * -1064589619 && player.y * -1494548179 >> 7 == client.destinationY * 1754051817) {
			client.destinationX = 0;
			client.destinationY = 0;
		}
	}
}
