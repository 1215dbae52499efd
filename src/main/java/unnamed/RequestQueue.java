package unnamed;

/**
 * The queue of pending requests, and the flush that sends what the packet writer holds.
 */
public class RequestQueue {
	public static SharedCache active = new SharedCache();
	public static int count;
	public static NodeDeque pending = new NodeDeque();

	/**
	 * The flush is passed on, with dummy unchanged.
	 */
	static void flushPendingRequests(int dummy) {
		LevelSortComparator.flushPendingRequests(dummy);
	}
}
