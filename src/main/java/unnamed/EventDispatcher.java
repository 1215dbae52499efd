/*
 * Builds a disk action carrying the given hash, archive and listener with a fixed type code. It
 * appends the action to the disk worker's shared request queue while holding the queue's own lock,
 * then notifies the worker.
 */
package unnamed;

public class EventDispatcher {
	static final int PRIORITY = 4;
	static ComparisonMode hostHandle = ComparisonMode.DEFAULT;

	EventDispatcher() throws Throwable {
		throw new Error();
	}

	static void postEvent(int hash, DiskArchive archive, CacheArchive listener,
			byte marker) {
		try {
			ArchiveDiskAction action = new ArchiveDiskAction();
			action.type = -542388069;
			action.hash = hash;
			action.archive = archive;
			action.listener = listener;
			synchronized (ArchiveDiskWorker.requestQueue) {
				ArchiveDiskWorker.requestQueue.add(action);
			}

			// The worker is notified only after the action is in the queue, so a woken worker can
			// already find it.
			Notifier.notifyWorker(528834233);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kn.ab(" + ')');
		}
	}
}
