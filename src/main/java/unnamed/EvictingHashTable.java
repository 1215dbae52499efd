package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSDualNode;
import net.runelite.rs.api.RSEvictingDualNodeHashTable;
import net.runelite.rs.api.RSIterableDualNodeQueue;
import net.runelite.rs.api.RSIterableNodeHashTable;

/**
 * Least-recently-used cache: a hash table finds nodes and a queue orders them by use.
 * remainingCapacity counts free slots.
 */
public final class EvictingHashTable implements RSEvictingDualNodeHashTable
{

	NodeHashTable hashTable;

	LinkedDualNode sentinel = new LinkedDualNode();

	int remainingCapacity;

	int capacity;

	DualNodeQueue deque = new DualNodeQueue();

	public float threshold;

	public int tmpCapacity;

	/**
	 * Retrieves and updates the access time of a node in the table.
	 * 
	 * @param i
	 *            The ID key.
	 * @return The node, or <code>null</code> if not found.
	 */
	public LinkedDualNode getAndMoveToFront(long i)
	{
		LinkedDualNode node = (LinkedDualNode) hashTable.findNode(i);
		if (node != null)
			deque.addLast(node);
		return node;
	}

	/**
	 * Retrieves and updates the access time of a node in the table.
	 * 
	 * @param i
	 *            The ID key.
	 * @return The node, or <code>null</code> if not found.
	 */
	public LinkedDualNode getAndPromote(long i)
	{
		LinkedDualNode node = (LinkedDualNode) hashTable.findNode(i);
		if (node != null)
			deque.addLast(node);
		return node;
	}

	/**
	 * Removes a node from the table.
	 * 
	 * @param i
	 *            The ID key.
	 */
	public void removeNode(long i)
	{
		LinkedDualNode node = (LinkedDualNode) hashTable.findNode(i);
		if (node != null)
		{
			node.unlinkAndDetach();
			node.unlinkFromList();
			// Frees one slot; an unknown key changes nothing.
			++remainingCapacity;
		}
	}

	/**
	 * Retrieves and updates the access time of a node in the table.
	 * 
	 * @param i
	 *            The ID key.
	 * @return The node, or <code>null</code> if not found.
	 */
	public LinkedDualNode getNode(long i)
	{
		LinkedDualNode node = (LinkedDualNode) hashTable.findNode(i);
		if (node != null)
			deque.addLast(node);
		return node;
	}

	/**
	 * Clears all entries from the cache.
	 */
	public void clearAll()
	{
		deque.clear();
		hashTable.resetAll();
		// A new sentinel is made on every clear, and all slots become free again.
		sentinel = new LinkedDualNode();
		remainingCapacity = capacity;
	}

	/**
	 * Retrieves and updates the access time of a node in the table.
	 * 
	 * @param i
	 *            The ID key.
	 * @return The node, or <code>null</code> if not found.
	 */
	public LinkedDualNode fetchTouch(long i)
	{
		LinkedDualNode node = (LinkedDualNode) hashTable.findNode(i);
		if (node != null)
			deque.addLast(node);
		return node;
	}

	/**
	 * Inserts a node into the table with cache eviction if at capacity.
	 * 
	 * @param node
	 *            The node to insert.
	 * @param i
	 *            The ID key.
	 */
	public void putEvicting(final LinkedDualNode node, final long i)
	{
		if (remainingCapacity == 0)
		{
			LinkedDualNode evicted = deque.pollFirst();
			evicted.unlinkAndDetach();
			evicted.unlinkFromList();
			// The sentinel is not a real entry. Polling it evicts one more node, so a real slot is
			// freed.
			if (evicted == sentinel)
			{
				LinkedDualNode evicted2 = deque.pollFirst();
				evicted2.unlinkAndDetach();
				evicted2.unlinkFromList();
			}
		}
		else
		{
			// There is no check for an existing key; every insert below capacity uses one slot.
			--remainingCapacity;
		}
		hashTable.insertNode(node, i);
		deque.addLast(node);
	}

	/**
	 * Constructs a new cache with the specified capacity.
	 * 
	 * @param i
	 *            The maximum capacity of the cache.
	 */
	public EvictingHashTable(final int i)
	{
		capacity = i;
		remainingCapacity = i;
		int size;
		// Buckets: the largest power of two whose double reaches capacity, e.g. capacity 100 gives
		// 64 and capacity 1 gives 1.
		for (size = 1; size + size < i; size += size)
		{
		}
		hashTable = new NodeHashTable(size);
		initTmpCapacity();
	}

	/**
	 * Retrieves and updates the access time of a node in the table.
	 * 
	 * @param i
	 *            The ID key.
	 * @return The node, or <code>null</code> if not found.
	 */
	public LinkedDualNode lookupTouch(long i)
	{
		LinkedDualNode node = (LinkedDualNode) hashTable.findNode(i);
		if (node != null)
			deque.addLast(node);
		return node;
	}

	/**
	 * Retrieves and updates the access time of a node in the table.
	 * 
	 * @param i
	 *            The ID key.
	 * @return The node, or <code>null</code> if not found.
	 */
	public LinkedDualNode findTouch(long i)
	{
		LinkedDualNode node = (LinkedDualNode) hashTable.findNode(i);
		if (node != null)
			deque.addLast(node);
		return node;
	}

	/**
	 * Discards a node from the table.
	 * 
	 * @param i
	 *            The ID key.
	 */
	public void discardNode(long i)
	{
		LinkedDualNode node = (LinkedDualNode) hashTable.findNode(i);
		if (node != null)
		{
			node.unlinkAndDetach();
			node.unlinkFromList();
			++remainingCapacity;
		}
	}

	/**
	 * Evicts a node from the table.
	 * 
	 * @param i
	 *            The ID key.
	 */
	public void evictNode(long i)
	{
		LinkedDualNode node = (LinkedDualNode) hashTable.findNode(i);
		if (node != null)
		{
			node.unlinkAndDetach();
			node.unlinkFromList();
			++remainingCapacity;
		}
	}

	/**
	 * Inserts a node into the table.
	 * 
	 * @param node
	 *            The node to insert.
	 * @param i
	 *            The ID key.
	 */
	public void putNode(final LinkedDualNode node, final long i)
	{
		if (remainingCapacity == 0)
		{
			LinkedDualNode evicted = deque.pollFirst();
			evicted.unlinkAndDetach();
			evicted.unlinkFromList();
			if (evicted == sentinel)
			{
				LinkedDualNode evicted2 = deque.pollFirst();
				evicted2.unlinkAndDetach();
				evicted2.unlinkFromList();
			}
		}
		else
		{
			--remainingCapacity;
		}
		hashTable.insertNode(node, i);
		deque.addLast(node);
	}

	/**
	 * Inserts a node into the table, evicting the oldest entry when full.
	 * 
	 * @param node
	 *            The node to insert.
	 * @param hash
	 *            The ID key.
	 */
	public void insertNode(final LinkedDualNode node, final long hash)
	{
		if (remainingCapacity == 0)
		{
			LinkedDualNode tmp = deque.pollFirst();
			tmp.unlinkAndDetach();
			tmp.unlinkFromList();
			if (tmp == sentinel)
			{
				tmp = deque.pollFirst();
				tmp.unlinkAndDetach();
				tmp.unlinkFromList();
			}
		}
		else
		{
			--remainingCapacity;
		}
		hashTable.insertNode(node, hash);
		deque.addLast(node);
	}

	public void clear()
	{
		clearAll();
	}

	public LinkedDualNode getCached(long i)
	{
		return getNode(i);
	}

	/**
	 * Clears all entries from the cache.
	 */
	public void clearEntries()
	{
		deque.clear();
		hashTable.resetAll();
		sentinel = new LinkedDualNode();
		remainingCapacity = capacity;
	}

	private void initTmpCapacity()
	{
		setTmpCapacity(getCapacity());
	}

	@Override
	public float getThreshold()
	{
		return threshold;
	}

	@Override
	public void setThreshold(final float threshold)
	{
		this.threshold = threshold;
	}

	@Override
	public int getTmpCapacity()
	{
		return tmpCapacity;
	}

	public void setTmpCapacity(final int tmpCapacity)
	{
		this.tmpCapacity = tmpCapacity;
	}

	@Override
	public boolean isTrashing()
	{
		// Full, and the sentinel has no previous node.
		return getRemainingCapacity() <= 0
				&& getDualNode().previousDual() == null;
	}

	@Override
	public void resize(final int c)
	{
		increaseCapacity(c);
		// tmpCapacity follows capacity even when the requested size is not larger.
		tmpCapacity = getCapacity();
	}

	@Override
	public void increaseCapacity(final int capacity)
	{
		// Capacity only grows, rounded up to a power of two, e.g. 100 becomes 128.
		if (capacity > getCapacity())
		{
			int newCapacity;
			final int i = capacity;
			for (newCapacity = 1; newCapacity < i; newCapacity += newCapacity)
			{
			}
			setCapacity(newCapacity);
			// Resetting drops every cached node and restores remainingCapacity to the new
			// capacity, so setCapacity must come first.
			reset();
			setHashTable(((RSClient) ClientHolder.clientInstance).createIterableNodeHashTable(newCapacity));
		}
	}

	@Override
	public RSDualNode getDualNode()
	{
		return sentinel;
	}

	@Override
	public int getCapacity()
	{
		return capacity;
	}

	public void setCapacity(final int capacity)
	{
		this.capacity = capacity;
	}

	public int getRemainingCapacity()
	{
		return remainingCapacity;
	}

	public void setRemainingCapacity(final int remainingCapacity)
	{
		this.remainingCapacity = remainingCapacity;
	}

	public void setHashTable(final RSIterableNodeHashTable nodeHashTable)
	{
		hashTable = (NodeHashTable) nodeHashTable;
	}

	@Override
	public RSIterableDualNodeQueue getDeque()
	{
		return deque;
	}

	@Override
	public RSDualNode get(final long key)
	{
		return getNode(key);
	}

	@Override
	public void put(final RSDualNode dualNode, final long key)
	{
		putNode((LinkedDualNode) dualNode, key);
	}

	@Override
	public void reset()
	{
		clearAll();
	}

}
