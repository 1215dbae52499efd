package unnamed;

/**
 * Sleeps of the calling thread that an interrupt cuts short without an exception.
 */
public class ThreadUtil {

	public static void sleep(long millis) {
		// Thread.sleep throws on negative values, so these return at once.
		if (millis <= 0L) {
			return;
		}
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}

	public static void sleep(int millis) {
		sleep((long) millis);
	}
}
