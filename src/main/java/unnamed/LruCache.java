package unnamed;

import net.runelite.rs.api.RSDemotingHashTable;

public final class LruCache implements RSDemotingHashTable
{
	public LruCache(final int capacity){
		this(capacity, capacity);
	}

	/**
	 * Bucket count is the largest power of two within both limits, at least 1. With 100 and 64 it
	 * is 64; with 100 and 16 it is 16.
	 */
	public LruCache(final int evictableCache, final int hashCapacity){
		maxSize = evictableCache;
		freeSpace = evictableCache;

		int capacity = 1;
		while (capacity + capacity < evictableCache && capacity < hashCapacity){
			capacity += capacity;
		}

		table = new NodeHashTable(capacity);
	}

	public Object get(final long key){
		final CacheNode node = (CacheNode) table.findNode(key);
		if (node == null){
			return null;
		}

		final Object result = node.getValue();
		if (result == null){
			// the referenced value was already collected
			node.unlinkAndDetach();
			node.unlinkFromList();
			freeSpace += node.size;
			return null;
		}

		// A soft entry is replaced by a strong one under the same hash and moved to the tail.
		if (node.isSoft() && result != null){
			// promote the softly held entry to a strongly held one
			final CacheNode replacement = new StrongEntry(result, node.size);
			table.insertNode(replacement, node.hash);
			queue.addLast(replacement);
			// hashKey counts expire passes since last use, so each access restarts it.
			replacement.hashKey = 0;
			node.unlinkAndDetach();
			node.unlinkFromList();
		} else {
			queue.addLast(node);
			node.hashKey = 0;
		}

		return result;
	}

	public Object getOrNull(final long key){
		return get(key);
	}
	public Object getStale(final long key){
		return get(key);
	}
	public Object getCached(final long key){
		return get(key);
	}
	public Object getEntry(final long key){
		return get(key);
	}

	public Object getNode(final long key){
		return get(key);
	}

	public void put(final Object value, final long key){
		put(value, key, 1);
	}
	public void putNode(final Object value, final long key){
		put(value, key, 1);
	}

	public void putSimple(final Object value, final long key){
		put(value, key, 1);
	}
	public void putDefault(final Object value, final long key){
		put(value, key, 1);
	}

	public void putNew(final Object value, final long key, final int size){
		put(value, key, size);
	}

	/**
	 * An entry larger than the whole cache could never fit, even after evicting everything.
	 */
	public void put(final Object value, final long key, final int size){
		if (size > maxSize){
			// that's not going to fit in our cache.
			throw new IllegalStateException();
		}

		// drop any existing entry for this key
		removeKey(key);
		// freeSpace may go negative here until enough old entries are evicted.
		freeSpace -= size;

		// evict the least recently used nodes until the new one fits
		while (freeSpace < 0){
			final CacheNode node = (CacheNode) queue.pollFirst();
			if (node == null){
				// The queue ran empty while still short of space.
				throw new RuntimeException("");
			}

			if (!node.isSoft()){
			}

			unlink(node);

			if (listener != null){
				// The value may be null if a soft entry's referent was collected.
				listener.onEvict(node.getValue());
			}
		}

		final CacheNode node = new StrongEntry(value, size);
		table.insertNode(node, key);
		queue.addLast(node);
		node.hashKey = 0;
	}


	void removeByKey(final long key){
		removeKey(key);
	}

	void unlinkNode(final CacheNode node){
		unlink(node);
	}

	void release(final CacheNode node){
		unlink(node);
	}

	void discard(final CacheNode node){
		unlink(node);
	}

	void removeKey(final long key){
		final CacheNode node = (CacheNode) table.findNode(key);

		if (node == null){
			return;
		}

		unlink(node);
	}

	void unlink(final CacheNode node){
		if (node != null){
			node.unlinkAndDetach();
			node.unlinkFromList();

			freeSpace += node.size;
		}
	}

	/**
	 * Drops everything without notifying the listener.
	 */
	public void clear(){
		queue.clear();
		table.resetAll();
		freeSpace = maxSize;
	}
	public void flush(){
		clear();
	}
	public void reset(){
		clear();
	}

	/**
	 * Each call ages strong entries. With threshold 2, the third call since last access makes one
	 * soft.
	 */
	public void expire(final int threshold){
		CacheNode node = (CacheNode) queue.peekFirst();
		while (node != null){
			if (node.isSoft()){
				if (node.getValue() == null){
					// the value was collected, so remove the node completely
					node.unlinkAndDetach();
					node.unlinkFromList();
					freeSpace += node.size;
				}
			} else {
				if (++node.hashKey > threshold){
					// past the threshold: replace it with a softly held node
					// so the value can be collected if it isn't used again
					final CacheNode replacement = new SoftCacheWrapper(node.getValue(), node.size);
					table.insertNode(replacement, node.hash);
					// The replacement takes the old node's place in use order.
					DualNodeQueue.insertAfter(replacement, node);
					node.unlinkAndDetach();
					node.unlinkFromList();
				}
			}
			node = (CacheNode) queue.takeCursorNext();
		}
	}

	public void trim(final int threshold){
		expire(threshold);
	}
	public void flush(final int threshold){
		expire(threshold);
	}

	public void expireOlder(final int threshold){
		expire(threshold);
	}
	public void expireOld(final int threshold){
		expire(threshold);
	}
	public void expireStale(final int threshold){
		expire(threshold);
	}

	// Space still available for entries.
	int freeSpace;

	// Nodes in order of use; the least recently used are at the head.
	DualNodeQueue queue = new DualNodeQueue();

	// The total space available for our data.
	int maxSize;

	// Nodes by key.
	NodeHashTable table;

	EvictionListener listener;
}
