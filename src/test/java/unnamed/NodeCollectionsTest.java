/*
 * Exercises the client's node containers directly, with no server: two deques of linked nodes, two
 * keyed hash tables, a bounded cache and a deque with a front push. The deque and table walks use
 * a cursor held by the container, started by first and advanced by next with no argument. Several
 * tests check that unlinking the node a walk just returned does not break that cursor. Each test
 * builds its own containers, so none shares state with another.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Order, lookup and eviction of the linked lists, hash tables and caches that hold the client's
 * nodes.
 */
class NodeCollectionsTest {

	/**
	 * Collects the nodes through the deque's own cursor; calling first restarts it, so the order
	 * seen is the deque's head-to-tail order.
	 */
	private static List<Object> walk(NodeDequeImpl deque) {
		List<Object> nodes = new ArrayList<>();
		for (LinkedNode node = deque.first(); node != null; node = deque.next()) {
			nodes.add(node);
		}
		return nodes;
	}

	@Test
	void dequeKeepsAddOrderAndRemovesFromBothEnds() {
		NodeDequeImpl deque = new NodeDequeImpl();
		LinkedNode a = new LinkedNode();
		LinkedNode b = new LinkedNode();
		LinkedNode c = new LinkedNode();
		deque.add(a);
		deque.add(b);
		// prependNode puts c ahead of the two added nodes, so the order is c, a, b.
		deque.prependNode(c);

		assertEquals(List.of(c, a, b), walk(deque));
		assertSame(c, deque.removeFirst());
		// removeLastNode takes b from the tail, and the c removed from the head is no longer
		// linked, which leaves only a.
		assertSame(b, deque.removeLastNode());
		assertFalse(c.isLinked());
		assertEquals(List.of(a), walk(deque));
		assertSame(a, deque.removeFirst());
		// Once the deque is empty, removeFirst and first both return null.
		assertNull(deque.removeFirst());
		assertNull(deque.first());
	}

	@Test
	void addingALinkedNodeMovesItInsteadOfLinkingItTwice() {
		NodeDequeImpl first = new NodeDequeImpl();
		NodeDequeImpl second = new NodeDequeImpl();
		LinkedNode a = new LinkedNode();
		LinkedNode b = new LinkedNode();
		first.add(a);
		first.add(b);
		// Adding a while it is still linked in first moves it, so first keeps only b and a is not
		// linked into two lists.
		second.add(a);

		assertEquals(List.of(b), walk(first));
		assertEquals(List.of(a), walk(second));
	}

	@Test
	void dequeWalkSurvivesUnlinkingTheReturnedNode() {
		NodeDequeImpl deque = new NodeDequeImpl();
		LinkedNode a = new LinkedNode();
		LinkedNode b = new LinkedNode();
		LinkedNode c = new LinkedNode();
		deque.add(a);
		deque.add(b);
		deque.add(c);

		List<Object> seen = new ArrayList<>();
		for (LinkedNode node = deque.first(); node != null; node = deque.next()) {
			seen.add(node);
			// Each node is unlinked right after it is returned; for next to still reach b and c,
			// the walk must not depend on the removed node's links.
			node.unlinkAndDetach();
		}

		assertEquals(List.of(a, b, c), seen);
		// Every node has been unlinked, so the deque is empty.
		assertNull(deque.first());
	}

	@Test
	void dequeIteratorVisitsHeadToTail() {
		NodeDequeImpl deque = new NodeDequeImpl();
		LinkedNode a = new LinkedNode();
		LinkedNode b = new LinkedNode();
		deque.add(a);
		deque.add(b);

		List<Object> seen = new ArrayList<>();
		for (Iterator it = deque.iterator(); it.hasNext();) {
			seen.add(it.next());
		}
		assertEquals(List.of(a, b), seen);
		// A fresh deque's iterator has nothing to give.
		assertFalse(new NodeDequeImpl().iterator().hasNext());
	}

	@Test
	void linkDequeKeepsOrderAndLetsEntriesLeaveDuringAWalk() {
		NodeDeque2 deque = new NodeDeque2();
		LinkNode a = new LinkNode();
		LinkNode b = new LinkNode();
		LinkNode c = new LinkNode();
		deque.addLast(a);
		deque.addLast(b);
		deque.addLast(c);

		List<Object> seen = new ArrayList<>();
		for (LinkNode node = deque.getFirst(); node != null; node = deque.getNext()) {
			seen.add(node);
			if (node == b) {
				// b leaves in the middle of the walk, yet c is still reached.
				node.unlink();
			}
		}
		assertEquals(List.of(a, b, c), seen);

		seen.clear();
		// The second walk uses the first and next pair, and b is gone, leaving a and c.
		for (LinkNode node = deque.first(); node != null; node = deque.next()) {
			seen.add(node);
		}
		assertEquals(List.of(a, c), seen);
	}

	@Test
	void hashTableFindsEachKeyOfACollisionBucket() {
		NodeHashTable2 table = new NodeHashTable2(8);
		LinkedNode three = new LinkedNode();
		LinkedNode eleven = new LinkedNode();
		LinkedNode nineteen = new LinkedNode();
		LinkedNode four = new LinkedNode();
		// 3, 11 and 19 all fall in bucket 3 of 8.
		table.putNode(three, 3);
		table.putNode(eleven, 11);
		table.putNode(nineteen, 19);
		table.putNode(four, 4);

		// The colliding keys all count, so the size is 4; 27 also falls in bucket 3 of 8 but was
		// never put, so its lookup gives null.
		assertEquals(4, table.size());
		assertSame(three, table.takeNode(3));
		assertSame(eleven, table.takeNode(11));
		assertSame(nineteen, table.takeNode(19));
		assertSame(four, table.takeNode(4));
		assertNull(table.takeNode(27));

		// Unlinking the node itself takes it out of its bucket without any call on the table.
		eleven.unlinkAndDetach();
		assertNull(table.takeNode(11));
		// takeNode did not remove what it found, so 3 and 19 are still there; only the unlinked 11
		// is gone and the size drops to 3.
		assertSame(three, table.takeNode(3));
		assertSame(nineteen, table.takeNode(19));
		assertEquals(3, table.size());
	}

	@Test
	void hashTableWalksAndIteratesEveryNodeOnce() {
		NodeHashTable2 table = new NodeHashTable2(4);
		List<LinkedNode> nodes = new ArrayList<>();
		for (int key = 0; key < 6; key++) {
			LinkedNode node = new LinkedNode();
			nodes.add(node);
			// Keys 0, 2, 4, 6, 8 and 10 over 4 buckets land only in buckets 0 and 2, so the walk
			// has to skip two empty buckets.
			table.putNode(node, key * 2);
		}

		List<Object> walked = new ArrayList<>();
		for (LinkedNode node = table.firstNode(); node != null; node = table.nextNode()) {
			walked.add(node);
		}
		List<Object> iterated = new ArrayList<>();
		for (Iterator it = table.iterator(); it.hasNext();) {
			iterated.add(it.next());
		}

		assertEquals(6, walked.size());
		assertTrue(walked.containsAll(nodes));
		// The cursor walk and the iterator visit the nodes in the same order.
		assertEquals(walked, iterated);
		assertFalse(new NodeHashTable2(4).iterator().hasNext());
	}

	@Test
	void otherHashTableFindsCollidingKeys() {
		NodeHashTable table = new NodeHashTable(4);
		LinkedNode one = new LinkedNode();
		LinkedNode five = new LinkedNode();
		table.insertNode(one, 1);
		// 1 and 5 share a bucket of 4; 9 would share it too but was never inserted.
		table.insertNode(five, 5);

		assertSame(one, table.findNode(1));
		assertSame(five, table.findNode(5));
		assertNull(table.findNode(9));
		one.unlinkAndDetach();
		assertNull(table.findNode(1));
		assertSame(five, table.findNode(5));
	}

	@Test
	void cacheEvictsItsOldestEntryWhenFull() {
		LruCache cache = new LruCache(2);
		cache.put("one", 1);
		cache.putNode("two", 2);
		// put and putNode both insert; in a cache of 2 the third entry evicts key 1, the first in.
		cache.put("three", 3);

		assertNull(cache.getNode(1));
		assertEquals("two", cache.get(2));
		assertEquals("three", cache.get(3));
	}

	@Test
	void cacheLookupMakesAnEntryTheNewest() {
		LruCache cache = new LruCache(2);
		cache.put("one", 1);
		cache.put("two", 2);
		// Looking up key 1 makes it the newest, so the third put evicts key 2 instead.
		assertEquals("one", cache.getNode(1));
		cache.put("three", 3);

		assertNull(cache.get(2));
		assertEquals("one", cache.get(1));
		assertEquals("three", cache.get(3));
	}

	@Test
	void cacheReplacesAnEntryPutAgainUnderTheSameKey() {
		LruCache cache = new LruCache(2);
		cache.put("one", 1);
		// A second put under key 1 replaces "one", so the cache still holds one entry and adding
		// key 2 evicts nothing.
		cache.put("uno", 1);
		cache.put("two", 2);

		assertEquals("uno", cache.get(1));
		assertEquals("two", cache.get(2));
	}

	@Test
	void cacheKeepsEntriesThatAgeWhileStillReferenced() {
		LruCache cache = new LruCache(4);
		String value = new String("kept");
		cache.put(value, 7);
		for (int pass = 0; pass < 8; pass++) {
			// Eight trims age the entry, yet the same object comes back because the test still
			// holds value; flush then empties the cache outright.
			cache.trim(5);
		}

		assertSame(value, cache.get(7));
		cache.flush();
		assertNull(cache.get(7));
	}

	@Test
	void dualNodeDequeServesPushedNodesBeforeAppendedOnes() {
		DualNodeDeque deque = new DualNodeDeque();
		LinkedDualNode appended = new LinkedDualNode();
		LinkedDualNode pushed = new LinkedDualNode();
		deque.appendLast(appended);
		assertSame(appended, deque.peekHead());
		deque.pushFront(pushed);
		assertSame(pushed, deque.peekHead());
		// pushFront put the node ahead of the appended one; once it is unlinked, the head is the
		// appended node again.
		pushed.unlinkFromList();
		assertSame(appended, deque.peekHead());
	}
}
