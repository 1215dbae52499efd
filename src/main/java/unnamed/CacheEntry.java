package unnamed;

/**
 * A friend's pending login or logout notice: the friend's name, the world moved to (0 when the
 * friend went offline) and the time in seconds at which the change arrived.
 */
public class CacheEntry extends LinkNode {
	Username key;
	Username name;
	int state;
	int count;
	int timestamp;

	/**
	 * key and name are the same name, and state and count the same world, read under two names.
	 */
	CacheEntry(Username username, int world) {
		// Milliseconds are divided by 1000 before the int cast, so only whole seconds are kept.
		this.timestamp = (int)(Resampler.getAdjustedTime(-843417297) / 1000L) * 1381221271;
		this.key = username;
		this.name = username;
		this.state = world;
		this.count = world;
	}

	public void invalidate() {
		this.unlink();
	}

	public void expire() {
		this.unlink();
	}
}
