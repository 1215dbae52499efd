package unnamed;

public abstract class PoolableNode implements Poolable {
	static Model3 model;
	/**
	 * Cursor state picked by the cursor lookup for its second choice.
	 */
	static CursorState sharedHandle;
	protected int id;
	static CacheArchive cacheRef;

	// Takes an instance from the pool, or creates one when the pool is empty.
	public static Quaternion acquire(int guard) {
		try {
			synchronized(Quaternion.pool) {
				if(0 == Quaternion.size * 1349560017) {
					return new Quaternion();
				} else {
					// size is decremented before indexing, so the top pooled slot is reset and
					// handed out.
					Quaternion.pool[(Quaternion.size -= -713592271) * 1349560017].reset(671261046);
					return Quaternion.pool[1349560017 * Quaternion.size];
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "lb.aw(" + ')');
		}
	}

	protected PoolableNode(EventDispatcher dispatcher, ConnectionConfig config, int id) {
		super();
		this.id = id * -451834769;
	}
}
