/*
 * Implements a fixed-size hash table of LinkedNode entries in which each bucket is a sentinel node
 * heading a circular doubly linked list. Insertion appends a node at its bucket's tail after
 * unlinking it from any list it was on. Lookup scans one bucket for an equal hash, and traversal
 * walks bucket by bucket using cursor fields kept on the table itself. Because those cursors are
 * shared, only one traversal or lookup sequence can be in progress at a time. Several put, take,
 * count and iteration methods are exact copies of one another.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.runelite.api.Node;
import net.runelite.rs.api.RSNode;
import net.runelite.rs.api.RSNodeHashTable;

public final class NodeHashTable2 implements RSNodeHashTable {

	/**
	 * Holds one sentinel per bucket. An empty bucket is a sentinel whose next and previous both
	 * point at itself.
	 */
	LinkedNode[] buckets;
	/**
	 * Holds the next node the traversal will hand out. It equals the current bucket's sentinel
	 * once that bucket is exhausted.
	 */
	LinkedNode cursorNext;
	LinkedNode cursorBucket;
	int bucketCount;
	/**
	 * Points one past the bucket the traversal is in, so 0 means no bucket has been entered yet.
	 */
	int bucketIndex = 0;


	public LinkedNode nextNode() {
		// While inside a bucket and not yet back at its sentinel, return the cursor node and step
		// the cursor forward. Otherwise move on to the next non-empty bucket, returning null once
		// all buckets are exhausted.
		if (bucketIndex > 0 && this.cursorNext != buckets[bucketIndex - 1]) {
			LinkedNode current = this.cursorNext;
			this.cursorNext = current.next;
			return current;
		} else {
			while (bucketIndex < bucketCount) {
				LinkedNode first = buckets[bucketIndex++].next;
				if (first != buckets[bucketIndex - 1]) {
					this.cursorNext = first.next;
					return first;
				}
			}

			return null;
		}
	}

	public NodeHashTable2(int bucketCount) {
		this.bucketCount = bucketCount;
		this.buckets = new LinkedNode[bucketCount];

		// Each sentinel links to itself, which is what makes the emptiness tests in the scans
		// work.
		for (int i = 0; i < bucketCount; i++) {
			LinkedNode bucket = this.buckets[i] = new LinkedNode();
			bucket.next = bucket;
			bucket.previous = bucket;
		}
	}

	public void putNode(LinkedNode node, long hash) {
		// A node already on a list (previous set) is detached first, so re-inserting moves it
		// rather than linking it twice.
		if (node.previous != null) {
			node.unlinkAndDetach();
		}

		// The mask picks the bucket, so bucketCount must be a power of two for every bucket to be
		// reachable. For example, with 8 buckets hash 13 lands in 13 & 7 = 5, and negative hashes
		// still give a non-negative index.
		LinkedNode bucket = this.buckets[(int) (hash & (long) (this.bucketCount - 1))];
		// Links the node between the bucket's last node and its sentinel, at the tail, so nodes
		// sharing a hash keep their insertion order.
		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = hash;
	}

	public void putNodeAlt(LinkedNode node, long hash) {
		if (node.previous != null) {
			node.unlinkAndDetach();
		}

		LinkedNode bucket = this.buckets[(int) (hash & (long) (this.bucketCount - 1))];
		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = hash;
	}

	public LinkedNode firstNode() {
		// Resetting bucketIndex to 0 forces nextNode into its bucket-scanning branch and discards
		// any earlier traversal position.
		bucketIndex = 0;
		return nextNode();
	}

	public LinkedNode takeNode(long hash) {
		LinkedNode bucket = this.buckets[(int) (hash & (long) (this.bucketCount - 1))];
		// Despite the name, the match is not removed. The scan starts at the bucket head, so the
		// earliest inserted node with this hash is the one returned.
		this.cursorBucket = bucket.next;

		while (this.cursorBucket != bucket) {
			if (this.cursorBucket.hash == hash) {
				LinkedNode node = this.cursorBucket;
				// Leaves cursorBucket on the node after the match. It is cleared to null when
				// nothing matches.
				this.cursorBucket = this.cursorBucket.next;
				return node;
			}

			this.cursorBucket = this.cursorBucket.next;
		}

		this.cursorBucket = null;
		return null;
	}

	public LinkedNode takeNodeAlt(long hash) {
		LinkedNode bucket = this.buckets[(int) (hash & (long) (this.bucketCount - 1))];
		this.cursorBucket = bucket.next;

		while (this.cursorBucket != bucket) {
			if (this.cursorBucket.hash == hash) {
				LinkedNode node = this.cursorBucket;
				this.cursorBucket = this.cursorBucket.next;
				return node;
			}

			this.cursorBucket = this.cursorBucket.next;
		}

		this.cursorBucket = null;
		return null;
	}

	public LinkedNode takeNodeB(long hash) {
		LinkedNode bucket = this.buckets[(int) (hash & (long) (this.bucketCount - 1))];
		this.cursorBucket = bucket.next;

		while (this.cursorBucket != bucket) {
			if (this.cursorBucket.hash == hash) {
				LinkedNode node = this.cursorBucket;
				this.cursorBucket = this.cursorBucket.next;
				return node;
			}

			this.cursorBucket = this.cursorBucket.next;
		}

		this.cursorBucket = null;
		return null;
	}

	public int countNodes() {
		int count = 0;

		// Counting walks every bucket list, so its cost grows with the bucket count plus the
		// number of stored nodes.
		for (int i = 0; i < this.bucketCount; i++) {
			LinkedNode bucket = this.buckets[i];

			for (LinkedNode node = bucket.next; node != bucket; node = node.next) {
				count++;
			}
		}

		return count;
	}

	public void putNodeB(LinkedNode node, long hash) {
		if (node.previous != null) {
			node.unlinkAndDetach();
		}

		LinkedNode bucket = this.buckets[(int) (hash & (long) (this.bucketCount - 1))];
		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = hash;
	}

	public void putNodeC(LinkedNode node, long hash) {
		if (node.previous != null) {
			node.unlinkAndDetach();
		}

		LinkedNode bucket = this.buckets[(int) (hash & (long) (this.bucketCount - 1))];
		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = hash;
	}

	/**
	 * Number of stored nodes, unlike getSize.
	 */
	public int size() {
		return this.countNodes();
	}

	public int countNodesAlt() {
		int count = 0;
		for (int i = 0; i < this.bucketCount; i++) {
			LinkedNode bucket = this.buckets[i];
			for (LinkedNode node = bucket.next; node != bucket; node = node.next) {
				count++;
			}
		}
		return count;
	}

	public void putNodeD(LinkedNode node, long hash) {
		if (node.previous != null) {
			node.unlinkAndDetach();
		}
		LinkedNode bucket = this.buckets[(int) (hash & (long) (this.bucketCount - 1))];
		node.previous = bucket.previous;
		node.next = bucket;
		node.previous.next = node;
		node.next.previous = node;
		node.hash = hash;
	}

	public LinkedNode firstNodeAlt() {
		bucketIndex = 0;
		return nextNode();
	}

	public LinkedNode nextNodeAlt() {
		if (bucketIndex > 0 && this.cursorNext != buckets[bucketIndex - 1]) {
			LinkedNode current = this.cursorNext;
			this.cursorNext = current.next;
			return current;
		} else {
			while (bucketIndex < bucketCount) {
				LinkedNode first = buckets[bucketIndex++].next;
				if (first != buckets[bucketIndex - 1]) {
					this.cursorNext = first.next;
					return first;
				}
			}

			return null;
		}
	}

	@Override
	public Iterator iterator() {
		return new RuneLiteIterableNodeHashTable(this);
	}

	/**
	 * Builds a new list through the RSNode view of the same buckets, in bucket order and then in
	 * insertion order within each bucket.
	 */
	public Collection getNodes() {
		List nodes = new ArrayList();
		RSNode[] buckets = this.getBuckets();

		for (int i = 0; i < buckets.length; i++) {
			Node bucket = buckets[i];

			for (Node node = bucket.getNext(); node != bucket; node = node.getNext()) {
				nodes.add(node);
			}
		}

		return nodes;

	}

	/**
	 * Returns the number of buckets, not the number of stored nodes.
	 */
	public int getSize() {
		return bucketCount;
	}

	@Override
	public RSNode[] getBuckets() {
		return buckets;
	}

	@Override
	public RSNode get(long key) {
		return takeNode(key);
	}

	public LinkedNode first() {
		return firstNode();
	}

	public LinkedNode next() {
		return nextNode();
	}
}
