package unnamed;

/**
 * Wakes the disk worker, loads sprite groups, and orders zone sizes from the smallest area up.
 */
public class Notifier implements java.util.Comparator<ZoneSize> {

	/**
	 * Starts the disk worker thread, or keeps the running one awake.
	 */
	static void wake(int dummy) {
		ArchiveDiskWorker.startThread();
	}

	/**
	 * The same as wake.
	 */
	static void notifyWorker(int dummy) {
		wake(dummy);
	}

	/**
	 * The paletted pictures of one sprite group, or null when it is missing.
	 */
	static CursorState[] loadModelSet(Archive archive, int group, int file, int dummy) {
		return SpriteDecoder.loadModels(archive, group, file);
	}

	static CursorState[] loadAll(Archive archive, int group, int file, int dummy) {
		return loadModelSet(archive, group, file, dummy);
	}

	/**
	 * The smallest area comes first; Integer.compare does not overflow.
	 */
	public int compare(ZoneSize a, ZoneSize b) {
		return Integer.compare(a.getArea((byte) 0), b.getArea((byte) 0));
	}
}
