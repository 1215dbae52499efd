package unnamed;

/**
 * Reads the tile coordinates of an entry on the packed tag stack.
 */
public class PackedCoords {
	public static CacheArchive objectCache;

	/**
	 * The dummy argument is unused; only the entry is read.
	 */
	static int getTileX(int entry, byte dummy) {
		return PackedRecordBuffer.entryType(entry);
	}

	static int getTileY(int entry, int dummy) {
		return PackedRecordBuffer.getSubIndex(entry);
	}
}
