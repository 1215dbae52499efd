package unnamed;

import java.io.IOException;

/**
 * Helpers for the map loader: flushing queued packets, checking region data and number text.
 */
public class LevelSortComparator {
	static void flushPendingRequests(int dummy) {
		if (client.packetWriter == null) {
			return;
		}
		try {
			client.packetWriter.flush((byte) 40);
		} catch (IOException e) {
		}
	}

	static boolean isPrintableText(String text, int dummy) {
		return StringChecks.isNumeric(text, -1053830224);
	}

	static boolean loadMapRegionTiles(byte[] data, int regionX, int regionY, int dummy) {
		return RegionLoader.objectsReady(data, regionX, regionY, dummy);
	}
}
