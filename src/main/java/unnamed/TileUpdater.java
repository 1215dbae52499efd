package unnamed;

/**
 * Refreshes the item pile drawn on a scene tile.
 */
public class TileUpdater {
	static void sendMessage(int plane, int x, int y, int dummy) {
		ClanChannelDelta.sendMessage(plane, x, y, dummy);
	}

	static void updateTile(int plane, int x, int y, int dummy) {
		// The same effect as sendMessage; both end in ClanChannelDelta.sendMessage.
		sendMessage(plane, x, y, dummy);
	}
}
