package unnamed;

/**
 * The queue of pending requests, and the flush that sends what the packet writer holds.
 */
public class RequestQueue {
	public static Object active;
	public static int count;
	public static Object pending;

	static void flushPendingRequests(int dummy) {
		LevelSortComparator.flushPendingRequests(dummy);
	}
}
