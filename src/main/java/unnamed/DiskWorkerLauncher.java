package unnamed;

/**
 * Starts the disk worker thread.
 */
public class DiskWorkerLauncher {

	static void ensureStarted(int dummy) {
		// The dummy value is passed through unchanged.
		Notifier.wake(dummy);
	}
}
