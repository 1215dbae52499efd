package unnamed;

/**
 * An overlay image's placement (size, origin, depth, stride, label and flags), and the queue of
 * script events that input handlers hand to the client to run.
 */
public class NetworkHolder {
	static final NetworkHolder INSTANCE = new NetworkHolder();
	public int depth;
	public final java.util.ArrayDeque<ScriptEvent> events = new java.util.ArrayDeque<>();
	public Object flags;
	public int height;
	public Object label;
	public int originX;
	public int originY;
	public int stride;
	public int width;

	/**
	 * The one queue that script events are handed to.
	 */
	static NetworkHolder instance(int dummy) {
		return INSTANCE;
	}

	/**
	 * Queues the event; the client runs queued events in order.
	 */
	public void dispatch(ScriptEvent event) {
		// Events are added and taken on different threads, so both sides hold this lock.
		synchronized (this.events) {
			this.events.addLast(event);
		}
	}

	/**
	 * Takes the oldest queued event, or null when none waits.
	 */
	public ScriptEvent poll() {
		synchronized (this.events) {
			// Oldest first; null when the queue is empty.
			return this.events.pollFirst();
		}
	}
}
