package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks a NodeDequeImpl from the head to the tail, stopping at the sentinel. It keeps its own
 * position, so it does not disturb the deque's cursor.
 */
public class RuneLiteIterableNodeDeque implements Iterator {
	final NodeDequeImpl deque;
	LinkedNode nextNode;

	RuneLiteIterableNodeDeque(NodeDequeImpl deque) {
		this.deque = deque;
		this.nextNode = deque.sentinel.next;
	}

	@Override
	public boolean hasNext() {
		return this.nextNode != this.deque.sentinel;
	}

	@Override
	public Object next() {
		if (this.nextNode == this.deque.sentinel) {
			throw new NoSuchElementException();
		}

		LinkedNode node = this.nextNode;
		// The next node is taken before returning, so removing the returned node does not break
		// the walk.
		this.nextNode = node.next;
		return node;
	}
}
