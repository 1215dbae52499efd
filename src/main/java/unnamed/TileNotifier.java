package unnamed;

/**
 * Rebuilds what a tile shows after its contents change.
 */
public class TileNotifier {
	static void sendMessage(int plane, int x, int y, int dummy) {
		// The same call, with the same arguments, that TileUpdater.sendMessage makes.
		ClanChannelDelta.sendMessage(plane, x, y, dummy);
	}
}
