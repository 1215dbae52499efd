/*
 * Pairs a world map view with four bounds fields and holds static helpers: one reads an entry of
 * PackedRecordBuffer.values, and one tests whether a MinimapRenderer or any of its children has a
 * linkedId reading other than -1.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapRectangle;

public final class WorldMapRectangle implements RSWorldMapRectangle {

	final WorldMapView worldMapView;
	int minX;
	int minY;
	int maxX;
	int maxY;
	public static final int DEFAULT_LEVEL = 11;

	WorldMapRectangle(WorldMapView view) {
		this.worldMapView = view;
	}

	public static long lookupLong(int id, int guard) {
		try {
			// An id outside the values array throws, and the exception is rethrown wrapped with
			// the "ll.at" context.
			return PackedRecordBuffer.values[id];
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ll.at(" + ')');
		}
	}

	static boolean hasValidIds(MinimapRenderer rivalOptions, byte guard) {
		try {
			// When childIds is set, only the children are checked, so an empty array yields false
			// even if the parent's own linkedId is set.
			if (null != rivalOptions.childIds) {
				if (guard == -1) {
					throw new IllegalStateException();
				}

				int[] rivals = rivalOptions.childIds;
				for (int index = 0; index < rivals.length; ++index) {
					if (guard == -1) {
						throw new IllegalStateException();
					}

					int rivalId = rivals[index];
					if (-1 != -2095029315 * HttpMethod.lookup(rivalId, 929440863).linkedId) {
						return true;
					}
				}
			} else if (rivalOptions.linkedId * -2095029315 != -1) {
				if (guard == -1) {
					throw new IllegalStateException();
				}

				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "ll.ba(" + ')');
		}
	}

	static boolean hasMapIcon(MinimapRenderer definition, byte guard) {
		return hasValidIds(definition, guard);
	}
}
