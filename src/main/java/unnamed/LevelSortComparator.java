package unnamed;

import java.io.IOException;

/**
 * Orders user entries by the world they are on, both entries being on a world; other pairs and
 * ties go to the next comparator. Also holds helpers for the map loader: flushing queued
 * packets, checking region data and number text.
 */
public class LevelSortComparator extends SortableBase {
	final boolean descending;

	LevelSortComparator(boolean descending) {
		this.descending = descending;
	}

	@Override
	public int compare(Object first, Object second) {
		return this.compareWorlds((WorldListEntry) first, (WorldListEntry) second);
	}

	int compareWorlds(WorldListEntry first, WorldListEntry second) {
		int firstWorld = first.worldId * -393183661;
		int secondWorld = second.worldId * -393183661;
		// A world of 0 counts as no world, so such pairs and equal worlds fall through to
		// compareItems.
		if (firstWorld != 0 && secondWorld != 0 && firstWorld != secondWorld) {
			// With descending true, world 3 sorts before world 5, since 3 - 5 gives -2.
			return this.descending ? firstWorld - secondWorld : secondWorld - firstWorld;
		}
		return this.compareItems(first, second, (byte) 32);
	}

	/**
	 * True when a script has hidden the component.
	 */
	static boolean isFlagged(ScriptContext2 component, int dummy) {
		return component.hidden;
	}
	static void flushPendingRequests(int dummy) {
		// With no packet writer set, this returns without doing anything.
		if (client.packetWriter == null) {
			return;
		}
		// An IOException from the flush is swallowed, so callers never see it.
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
