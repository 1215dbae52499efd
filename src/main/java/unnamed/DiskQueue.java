package unnamed;

/**
 * Queues reads from the disk cache for the disk worker.
 */
public class DiskQueue {

	/**
	 * Queues a read of one entry of a disk archive; the listener gets it from drainCompleted.
	 */
	static void requestRead(int id, DiskArchive disk, CacheArchive listener, int dummy) {
		// Returns once queued; the listener receives the entry later.
		EventDispatcher.postEvent(id, disk, listener, (byte) 0);
	}
}
