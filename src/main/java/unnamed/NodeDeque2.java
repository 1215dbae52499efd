package unnamed;

import net.runelite.api.Deque;

/**
 * Circular doubly linked list of LinkNodes around a sentinel that links to itself when the list
 * is empty. current is the cursor of a walk started by getFirst and continued by getNext.
 */
public class NodeDeque2 implements Deque {
	LinkNode sentinel = new LinkNode();
	LinkNode current;

	public NodeDeque2() {
		this.sentinel.previous = this.sentinel;
		this.sentinel.next = this.sentinel;
	}

	/**
	 * Puts node at the tail, first taking it out of any list that holds it.
	 */
	public void addLast(LinkNode node) {
		// A non-null next means the node is in a list; unlinking it first keeps that list's links
		// whole.
		if (node.next != null) {
			node.unlink();
		}

		// The node's own links are set before its neighbours point to it.
		node.previous = this.sentinel.previous;
		node.next = this.sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Returns the head, or null when empty, and parks the cursor on the node after it, so the
	 * returned node may be unlinked before getNext is called.
	 */
	public LinkNode getFirst() {
		LinkNode node = this.sentinel.next;
		if (node == this.sentinel) {
			this.current = null;
			return null;
		}

		this.current = node.next;
		return node;
	}

	public LinkNode getNext() {
		LinkNode node = this.current;
		// Coming back to the sentinel ends the walk.
		if (node == this.sentinel) {
			this.current = null;
			return null;
		}

		// The cursor moves on before the node is returned, so the caller may unlink that node.
		this.current = node.next;
		return node;
	}

	public LinkNode first() {
		return this.getFirst();
	}

	public LinkNode next() {
		return this.getNext();
	}
}
