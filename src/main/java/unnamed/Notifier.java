package unnamed;

/**
 * Wakes the disk worker and holds other shared notices.
 */
public class Notifier {

	/**
	 * Starts the disk worker thread, or keeps the running one awake.
	 */
	static void wake(int dummy) {
		ArchiveDiskWorker.startThread();
	}

	static void notifyWorker(int dummy) {
		wake(dummy);
	}

	/**
	 * The paletted pictures of one sprite group, or null when it is missing.
	 */
	static CursorState[] loadModelSet(Archive archive, int group, int file, int dummy) {
		return SpriteDecoder.loadModels(archive, group, file);
	}
}
