/*
 * Walks a DualNodeQueue backwards from the node just before its head, following previousNode links
 * and treating the head as the end marker. The next-style methods (next, stepForward, nextElement)
 * return a node and remember it as current. The remove-style methods unlink that node and clear
 * current, so each returned node can be removed at most once.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSIterableDualNodeQueueIterator;

public class DualNodeQueueIterator implements Iterator, RSIterableDualNodeQueueIterator
{
	DualNodeQueue queue;
	LinkedDualNode next;
	LinkedDualNode current = null;

	DualNodeQueueIterator(DualNodeQueue queue) {
		this.queue = queue;
		this.next = this.queue.head.previousNode;
		this.current = null;
	}

	public Object next() {
		LinkedDualNode node = next;
		// Arriving back at the head ends the walk: null is returned, and both next and current
		// become null.
		if (node == queue.head) {
			node = null;
			next = null;
		} else {
			next = node.previousNode;
		}

		current = node;
		return node;
	}

	public void removeCurrent() {
		// Throws before the first next, after the walk has ended, and on a second removal of the
		// same node.
		if (current == null) {
			throw new IllegalStateException();
		}

		// The walk is unaffected because next already points past this node.
		current.unlinkFromList();
		current = null;
	}

	public void unlinkCurrent() {
		if (current == null) {
			throw new IllegalStateException();
		}

		current.unlinkFromList();
		current = null;
	}

	public Object stepForward() {
		LinkedDualNode node = next;
		if (node == queue.head) {
			node = null;
			next = null;
		} else {
			next = node.previousNode;
		}

		current = node;
		return node;
	}

	public Object nextElement() {
		LinkedDualNode node = next;
		if (node == queue.head) {
			node = null;
			next = null;
		} else {
			next = node.previousNode;
		}

		current = node;
		return node;
	}

	public boolean hasMoreNodes() {
		return next != queue.head;
	}

	public boolean hasRemaining() {
		return next != queue.head;
	}

	public boolean hasNext() {
		return next != queue.head;
	}

	public void remove() {
		if (current == null) {
			throw new IllegalStateException();
		}

		current.unlinkFromList();
		current = null;
	}

	public void deleteCurrent() {
		if (current == null) {
			throw new IllegalStateException();
		}

		current.unlinkFromList();
		current = null;
	}

	public void dropCurrent() {
		if (current == null) {
			throw new IllegalStateException();
		}

		current.unlinkFromList();
		current = null;
	}
}
