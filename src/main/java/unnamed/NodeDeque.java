/*
 * Keeps nodes in a circular doubly linked ring closed by a sentinel, so an empty deque is the
 * sentinel linked to itself. Insertion unlinks a node that already has a previous link, then
 * splices it in at either end or after a given node. A shared cursor, current, drives two walks:
 * peekFirst or nextAfter followed by nextNode-style calls goes forward, and last followed by
 * previous goes backward. Counting, copying to arrays and emptiness checks all work from the
 * sentinel, while many Collection methods simply throw RuntimeException.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

import net.runelite.rs.api.RSIterableNodeDeque;
import net.runelite.rs.api.RSNode;

public class NodeDeque implements Iterable, Collection, RSIterableNodeDeque
{
	/**
	 * Holds the node the next step of a walk will return; it is left null once a walk reaches the
	 * sentinel.
	 */
	LinkedNode current;
	/**
	 * Its next is the first node and its previous is the last; it is never returned as an element.
	 */
	LinkedNode sentinel = new LinkedNode();

	public boolean batchRemove(Collection collection) {
		throw new RuntimeException();
	}

	public void addLast(LinkedNode next) {
		// A node that still has a previous link is unlinked from where it sits before being
		// relinked here.
		if (next.previous != null) {
			next.unlinkAndDetach();
		}

		// Splices the node between the old last node and the sentinel; when the deque is empty,
		// sentinel.previous is the sentinel, so the node becomes both first and last.
		next.previous = sentinel.previous;
		next.next = sentinel;
		next.previous.next = next;
		next.next.previous = next;
	}

	public LinkedNode peekFirst() {
		// Restarts the forward walk: returns the first node, or null when empty, and leaves the
		// cursor on its successor.
		return nextAfter(null);
	}

	public void addFirst(LinkedNode next) {
		if (next.previous != null) {
			next.unlinkAndDetach();
		}

		// Splices the node between the sentinel and the old first node.
		next.previous = sentinel;
		next.next = sentinel.next;
		next.previous.next = next;
		next.next.previous = next;
	}

	public static void linkAfter(LinkedNode node, LinkedNode previous) {
		if (node.previous != null) {
			node.unlinkAndDetach();
		}

		// previous must already sit in a ring, because its next link is read and rewritten.
		node.previous = previous;
		node.next = previous.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	public boolean add(Object o) {
		// Because of the cast, any object that is not a LinkedNode fails with ClassCastException.
		return addNode((LinkedNode)o);
	}

	LinkedNode nextAfter(LinkedNode start) {
		LinkedNode node;
		// A null start means the first node; otherwise the walk starts at start itself, which is
		// returned.
		if (start == null) {
			node = sentinel.next;
		} else {
			node = start;
		}

		if (node == sentinel) {
			current = null;
			return null;
		} else {
			current = node.next;
			return node;
		}
	}

	public LinkedNode nextNode() {
		LinkedNode node = current;
		// Example: with nodes A then B, peekFirst returns A and sets current to B, nextNode
		// returns B and sets it to the sentinel, and the next call returns null.
		if (node == sentinel) {
			current = null;
			return null;
		}

		current = node.next;
		return node;
	}

	boolean appendNode(LinkedNode node) {
		addLast(node);
		return true;
	}

	public LinkedNode advanceNode() {
		LinkedNode node = current;
		if (node == sentinel) {
			current = null;
			return null;
		}

		current = node.next;
		return node;
	}

	LinkedNode[] toNodeArray() {
		// Walks the ring twice, once to size the array and once to fill it.
		LinkedNode[] nodes = new LinkedNode[nodeTotal()];
		int index = 0;
		for (LinkedNode node = sentinel.next; node != sentinel; node = node.next) {
			nodes[index++] = node;
		}
		return nodes;
	}

	public boolean batchInsert(Collection collection) {
		throw new RuntimeException();
	}

	public int size() {
		return nodeTotal();
	}

	public boolean isEmpty() {
		return isVoid();
	}

	public void drainNodes() {
		// Keeps unlinking the first node until the sentinel points at itself again.
		for (;;) {
			LinkedNode next = this.sentinel.next;
			if (next == sentinel) {
				break;
			}

			next.unlinkAndDetach();
		}
	}

	/**
	 * Returns the LinkedNode array itself, so a caller storing a non-node into it gets an
	 * ArrayStoreException.
	 */
	public Object[] toArray() {
		return toNodeArray();
	}

	public boolean batchContains(Collection collection) {
		throw new RuntimeException();
	}

	public NodeDeque() {
		// The self-linked sentinel is the empty state that every walk loop and emptiness test
		// checks for.
		sentinel.next = sentinel;
		sentinel.previous = sentinel;
	}

	public boolean remove(Object o) {
		throw new RuntimeException();
	}

	public boolean containsAll(Collection collection) {
		throw new RuntimeException();
	}

	public boolean addAll(Collection collection) {
		throw new RuntimeException();
	}

	public Iterator iterator() {
		return new NodeDequeIterator(this);
	}

	public boolean retainAll(Collection collection) {
		throw new RuntimeException();
	}

	public void clear() {
		unlinkAll();
	}

	public boolean contains(Object o) {
		throw new RuntimeException();
	}

	public int getNodeCount() {
		return nodeTotal();
	}

	public int hashCode() {
		// Uses the identity hash from Object; a runtime failure is rethrown, wrapped with a tag
		// naming this method.
		try {
			return super.hashCode();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("pc.hashCode(").append(')').toString());
		}
	}

	public void resetNodes() {
		unlinkAll();
	}

	public boolean referenceEquals(Object o) {
		return super.equals(o);
	}

	public Iterator newIterator() {
		return new NodeDequeIterator(this);
	}

	public Iterator cursorIterator() {
		return new NodeDequeIterator(this);
	}

	public Iterator nodeIterator() {
		return new NodeDequeIterator(this);
	}

	public int rawHashCode() {
		return super.hashCode();
	}

	public Object[] toArrayCopy() {
		return toNodeArray();
	}

	public int totalNodes() {
		return nodeTotal();
	}

	public boolean containsObject(Object o) {
		throw new RuntimeException();
	}

	public void linkLast(LinkedNode next) {
		if (next.previous != null) {
			next.unlinkAndDetach();
		}

		next.previous = sentinel.previous;
		next.next = sentinel;
		next.previous.next = next;
		next.next.previous = next;
	}

	public void linkFirst(LinkedNode next) {
		if (next.previous != null) {
			next.unlinkAndDetach();
		}

		next.previous = sentinel;
		next.next = sentinel.next;
		next.previous.next = next;
		next.next.previous = next;
	}

	public LinkedNode nextFirst() {
		return nextAfter(null);
	}

	LinkedNode advanceBack(LinkedNode start) {
		LinkedNode node;
		if (start == null) {
			node = sentinel.next;
		} else {
			node = start;
		}

		if (node == sentinel) {
			current = null;
			return null;
		} else {
			current = node.next;
			return node;
		}
	}

	public boolean identityEquals(Object o) {
		return super.equals(o);
	}

	public LinkedNode pollNext() {
		LinkedNode node = current;
		if (node == sentinel) {
			current = null;
			return null;
		}

		current = node.next;
		return node;
	}

	public LinkedNode stepNode() {
		LinkedNode node = current;
		if (node == sentinel) {
			current = null;
			return null;
		}

		current = node.next;
		return node;
	}

	int countNodes() {
		// Counting walks the whole ring, so each size call costs time linear in the number of
		// nodes.
		int count = 0;
		for (LinkedNode node = sentinel.next; node != sentinel; node = node.next) {
			count++;
		}

		return count;
	}

	public boolean isEmptyList() {
		// This emptiness test takes constant time, unlike size, which walks the ring.
		return sentinel.next == sentinel;
	}

	int countLinked() {
		int count = 0;
		for (LinkedNode node = sentinel.next; node != sentinel; node = node.next) {
			count++;
		}

		return count;
	}

	public boolean hasNoElements() {
		return sentinel.next == sentinel;
	}

	public Object[] toArray(Object[] os) {
		// Writes nodes from index 0 without checking the array's length or marking the end, so the
		// caller must supply room for every node; the same array is returned.
		int index = 0;

		LinkedNode node;
		for (node = this.sentinel.next; node != this.sentinel; node = node.next) {
			os[index++] = node;
		}

		return os;
	}

	public boolean emptyState() {
		return sentinel.next == sentinel;
	}

	LinkedNode[] toNodeArrayCopy() {
		LinkedNode[] nodes = new LinkedNode[nodeTotal()];
		int index = 0;
		for (LinkedNode node = sentinel.next; node != sentinel; node = node.next) {
			nodes[index++] = node;
		}
		return nodes;
	}

	public int countAll() {
		return nodeTotal();
	}

	int nodeTotal() {
		int count = 0;
		for (LinkedNode node = sentinel.next; node != sentinel; node = node.next) {
			count++;
		}

		return count;
	}

	public boolean batchUpdate(Collection collection) {
		throw new RuntimeException();
	}

	public int numberOfNodes() {
		return nodeTotal();
	}

	public boolean discard(Object o) {
		throw new RuntimeException();
	}

	public Object[] fillNodes(Object[] os) {
		int index = 0;

		LinkedNode node;
		for (node = this.sentinel.next; node != this.sentinel; node = node.next) {
			os[index++] = node;
		}

		return os;
	}

	public boolean batchDelete(Collection collection) {
		throw new RuntimeException();
	}

	public Object[] writeNodes(Object[] os) {
		int index = 0;

		LinkedNode node;
		for (node = sentinel.next; node != sentinel; node = node.next) {
			os[index++] = node;
		}

		return os;
	}

	public Object[] pourNodes(Object[] os) {
		int index = 0;

		LinkedNode node;
		for (node = sentinel.next; node != sentinel; node = node.next) {
			os[index++] = node;
		}

		return os;
	}

	public boolean removeAll(Collection collection) {
		throw new RuntimeException();
	}

	public Object[] copyNodes(Object[] os) {
		int index = 0;

		LinkedNode node;
		for (node = sentinel.next; node != sentinel; node = node.next) {
			os[index++] = node;
		}

		return os;
	}

	boolean pushNode(LinkedNode node) {
		addLast(node);
		return true;
	}

	LinkedNode advanceFrom(LinkedNode start) {
		LinkedNode node;
		if (start == null) {
			node = sentinel.next;
		} else {
			node = start;
		}

		if (node == sentinel) {
			current = null;
			return null;
		} else {
			current = node.next;
			return node;
		}
	}

	boolean enqueueNode(LinkedNode node) {
		addLast(node);
		return true;
	}

	public boolean evictObject(Object o) {
		throw new RuntimeException();
	}

	public boolean eraseObject(Object o) {
		throw new RuntimeException();
	}

	public boolean matchesObject(Object o) {
		throw new RuntimeException();
	}

	public void linkNodeAt(LinkedNode next) {
		if (next.previous != null) {
			next.unlinkAndDetach();
		}

		next.previous = sentinel.previous;
		next.next = sentinel;
		next.previous.next = next;
		next.next.previous = next;
	}

	boolean addNode(LinkedNode node) {
		// Always reports true, since appending always changes the deque.
		addLast(node);
		return true;
	}

	public boolean batchAppend(Collection collection) {
		throw new RuntimeException();
	}

	public boolean addItem(Object o) {
		return addNode((LinkedNode)o);
	}

	public void unlinkAll() {
		for (;;) {
			LinkedNode next = sentinel.next;
			if (next == sentinel) {
				break;
			}

			next.unlinkAndDetach();
		}
	}

	public boolean equals(Object o) {
		// Uses identity equality, wrapped on failure the same way as hashCode.
		try {
			return super.equals(o);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("pc.equals(").append(')').toString());
		}
	}

	public boolean lookupObject(Object o) {
		throw new RuntimeException();
	}

	public boolean batchSwap(Collection collection) {
		throw new RuntimeException();
	}

	public boolean batchMerge(Collection collection) {
		throw new RuntimeException();
	}

	public int rawHash() {
		return super.hashCode();
	}

	public boolean batchClear(Collection collection) {
		throw new RuntimeException();
	}

	public boolean insertItem(Object o) {
		return addNode((LinkedNode)o);
	}

	public boolean appendItem(Object o) {
		return addNode((LinkedNode)o);
	}

	public void resetAll() {
		unlinkAll();
	}

	public boolean isVoid() {
		return sentinel.next == sentinel;
	}

	public Object[] toArraySnapshot() {
		return toNodeArray();
	}

	public RSNode getCurrent() {
		return current;
	}

	public RSNode getLast() {
		// Looks at the last node without moving the cursor, and returns null when the deque is
		// empty.
		LinkedNode node = sentinel.previous;
		return node == sentinel ? null : node;
	}

	public void enqueue(LinkedNode node) {
		addLast(node);
	}

	public LinkedNode first() {
		return peekFirst();
	}

	public LinkedNode firstNode() {
		return peekFirst();
	}

	public LinkedNode next() {
		return nextNode();
	}

	/**
	 * Starts a walk from the last node towards the first; previous continues it.
	 */
	public LinkedNode last() {
		LinkedNode node = sentinel.previous;
		if (node == sentinel) {
			current = null;
			return null;
		}

		// The cursor moves to the previous link, so previous continues toward the first node.
		// Example: with A then B, last returns B and leaves current at A, previous returns A and
		// leaves the sentinel, and the next call returns null.
		current = node.previous;
		return node;
	}

	public LinkedNode previous() {
		LinkedNode node = current;
		if (node == sentinel) {
			// Reaching the sentinel ends the backward walk just as it ends the forward one.
			current = null;
			return null;
		}

		current = node.previous;
		return node;
	}
}
