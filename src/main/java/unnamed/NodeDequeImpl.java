/*
 * Keeps nodes in a circular doubly linked list closed by a sentinel node. An empty deque is the
 * sentinel linked to itself, so no link operation needs a null check at either end. Linking
 * methods unlink a node that is already in a list (previous non-null) before splicing it between
 * two neighbours. The current field is a cursor: peek and take methods seed it from either end,
 * and advance methods return it and step it, yielding null and clearing it once the sentinel comes
 * round. Several methods share identical bodies, and the RuneLite interface methods delegate to
 * them.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSNode;
import net.runelite.rs.api.RSNodeDeque;

public class NodeDequeImpl implements RSNodeDeque {

    /**
     * The sentinel's next is the first element and its previous is the last; when both point back
     * to the sentinel, the deque is empty.
     */
    public LinkedNode sentinel = new LinkedNode();
    LinkedNode current;

    /**
     * Places node directly before target, which may be the sentinel (giving a tail insert) or any
     * linked node. Target must already be linked, because its previous is dereferenced. The last
     * two writes rely on the node's own pointers being set first.
     */
    public static void insertBefore(LinkedNode node, LinkedNode target) {
            if (node.previous != null) {
                node.unlinkAndDetach();
            }

            node.previous = target.previous;
            node.next = target;
            node.previous.next = node;
            node.next.previous = node;

    }


	/**
	 * Removes nothing. It sets current to the second element, or to the sentinel for a one-element
	 * deque, so a following advanceNext continues the walk. Example: for deque A,B, this returns A
	 * with current B; advanceNext then returns B with current the sentinel, and the next call
	 * returns null.
	 */
	public LinkedNode peekFirst() {
			LinkedNode node = this.sentinel.next;
			if (node == this.sentinel) {
				this.current = null;
				return null;
			} else {
				this.current = node.next;
				return node;
			}

	}


	/**
	 * Appends at the tail, between the old last element (sentinel.previous) and the sentinel.
	 */
	public void appendNode(LinkedNode node) {
			if (node.previous != null) {
				node.unlinkAndDetach();
			}

			node.previous = this.sentinel.previous;
			node.next = this.sentinel;
			node.previous.next = node;
			node.next.previous = node;

	}


	/**
	 * Links at the head, between the sentinel and the old first element.
	 */
	public void prependNode(LinkedNode node) {
			if (node.previous != null) {
				node.unlinkAndDetach();
			}

			node.previous = this.sentinel;
			node.next = this.sentinel.next;
			node.previous.next = node;
			node.next.previous = node;

	}

    public static void insertBeforeNode(LinkedNode node, LinkedNode target) {
            if (node.previous != null) {
                node.unlinkAndDetach();
            }

            node.previous = target.previous;
            node.next = target;
            node.previous.next = node;
            node.next.previous = node;

    }


	/**
	 * Unlinks and returns the first element, or returns null on an empty deque; the cursor is left
	 * unchanged.
	 */
	public LinkedNode removeFirst() {
			LinkedNode node = this.sentinel.next;
			if (node == this.sentinel) {
				return null;
			} else {
				node.unlinkAndDetach();
				return node;
			}

	}


	/**
	 * Tail counterpart of removeFirst: unlinks and returns the last element, or null when empty.
	 */
	public LinkedNode removeLastNode() {
			LinkedNode node = this.sentinel.previous;
			if (node == this.sentinel) {
				return null;
			} else {
				node.unlinkAndDetach();
				return node;
			}

	}

    // an empty deque is a sentinel linked to itself
    public NodeDequeImpl() {
        this.sentinel.next = this.sentinel;
        this.sentinel.previous = this.sentinel;
    }


	/**
	 * Mirrors peekFirst from the tail: current becomes the element before the returned one, so
	 * advancePrevious walks backwards.
	 */
	public LinkedNode peekLast() {
			LinkedNode node = this.sentinel.previous;
			if (node == this.sentinel) {
				this.current = null;
				return null;
			} else {
				this.current = node.previous;
				return node;
			}

	}


	/**
	 * Must follow a peek or take call, or an advance that did not return null, because current is
	 * read directly. Reaching the sentinel ends the walk and clears current.
	 */
	public LinkedNode advanceNext() {
			LinkedNode node = this.current;
			if (node == this.sentinel) {
				this.current = null;
				return null;
			} else {
				this.current = node.next;
				return node;
			}

	}


	/**
	 * Backward counterpart of advanceNext, stepping current to the previous element until the
	 * sentinel is reached.
	 */
	public LinkedNode advancePrevious() {
			LinkedNode node = this.current;
			if (node == this.sentinel) {
				this.current = null;
				return null;
			} else {
				this.current = node.previous;
				return node;
			}

	}


	/**
	 * Unlinks the head repeatedly until the sentinel points to itself, then drops the cursor so an
	 * advance call cannot return a node that has left the deque.
	 */
	public void unlinkAllFirst() {
			while (true) {
				LinkedNode node = this.sentinel.next;
				if (node == this.sentinel) {
					this.current = null;
					return;
				}

				node.unlinkAndDetach();
			}

	}


	public void unlinkAllNodes() {
			while (true) {
				LinkedNode node = this.sentinel.next;
				if (node == this.sentinel) {
					this.current = null;
					return;
				}

				node.unlinkAndDetach();
			}

	}


	public void appendLink(LinkedNode node) {
			if (node.previous != null) {
				node.unlinkAndDetach();
			}

			node.previous = this.sentinel.previous;
			node.next = this.sentinel;
			node.previous.next = node;
			node.next.previous = node;

	}


	public LinkedNode advancePreviousAlt() {
			LinkedNode node = this.current;
			if (node == this.sentinel) {
				this.current = null;
				return null;
			} else {
				this.current = node.previous;
				return node;
			}

	}

    public static void insertBeforeLink(LinkedNode node, LinkedNode target) {
            if (node.previous != null) {
                node.unlinkAndDetach();
            }

            node.previous = target.previous;
            node.next = target;
            node.previous.next = node;
            node.next.previous = node;

    }


	public LinkedNode advanceNextAlt() {
			LinkedNode node = this.current;
			if (node == this.sentinel) {
				this.current = null;
				return null;
			} else {
				this.current = node.next;
				return node;
			}

	}

	public LinkedNode advancePreviousBoth() {
			LinkedNode node = this.current;
			if (node == this.sentinel) {
				this.current = null;
				return null;
			} else {
				this.current = node.previous;
				return node;
			}
	}


	public LinkedNode removeFirstNode() {
			LinkedNode node = this.sentinel.next;
			if (node == this.sentinel) {
				return null;
			} else {
				node.unlinkAndDetach();
				return node;
			}

	}


	public LinkedNode takeFirst() {
			LinkedNode node = this.sentinel.next;
			if (node == this.sentinel) {
				this.current = null;
				return null;
			} else {
				this.current = node.next;
				return node;
			}

	}

	public LinkedNode removeLastAlt() {
			LinkedNode node = this.sentinel.previous;
			if (node == this.sentinel) {
				return null;
			} else {
				node.unlinkAndDetach();
				return node;
			}
	}


	public LinkedNode removeLastBoth() {
			LinkedNode node = this.sentinel.previous;
			if (node == this.sentinel) {
				return null;
			} else {
				node.unlinkAndDetach();
				return node;
			}

	}


	public LinkedNode removeLastThird() {
			LinkedNode node = this.sentinel.previous;
			if (node == this.sentinel) {
				return null;
			} else {
				node.unlinkAndDetach();
				return node;
			}

	}


	public LinkedNode advanceNextBoth() {
			LinkedNode node = this.current;
			if (node == this.sentinel) {
				this.current = null;
				return null;
			} else {
				this.current = node.next;
				return node;
			}

	}


	public void appendEntry(LinkedNode node) {
			if (node.previous != null) {
				node.unlinkAndDetach();
			}

			node.previous = this.sentinel.previous;
			node.next = this.sentinel;
			node.previous.next = node;
			node.next.previous = node;

	}

    public static void insertBeforeEntry(LinkedNode node, LinkedNode target) {
            if (node.previous != null) {
                node.unlinkAndDetach();
            }

            node.previous = target.previous;
            node.next = target;
            node.previous.next = node;
            node.next.previous = node;

    }


	public LinkedNode takeLast() {
			LinkedNode node = this.sentinel.previous;
			if (node == this.sentinel) {
				this.current = null;
				return null;
			} else {
				this.current = node.previous;
				return node;
			}

	}


	public LinkedNode removeFirstAlt() {
			LinkedNode node = this.sentinel.next;
			if (node == this.sentinel) {
				return null;
			} else {
				node.unlinkAndDetach();
				return node;
			}

	}


	public LinkedNode takeFirstAlt() {
			LinkedNode node = this.sentinel.next;
			if (node == this.sentinel) {
				this.current = null;
				return null;
			} else {
				this.current = node.next;
				return node;
			}

	}


	public LinkedNode advanceNextThird() {
			LinkedNode node = this.current;
			if (node == this.sentinel) {
				this.current = null;
				return null;
			} else {
				this.current = node.next;
				return node;
			}

	}


	public LinkedNode advanceNextFourth() {
			LinkedNode node = this.current;
			if (node == this.sentinel) {
				this.current = null;
				return null;
			} else {
				this.current = node.next;
				return node;
			}

	}


	public LinkedNode advancePreviousThird() {
			LinkedNode node = this.current;
			if (node == this.sentinel) {
				this.current = null;
				return null;
			} else {
				this.current = node.previous;
				return node;
			}

	}


	public LinkedNode advancePreviousFourth() {
			LinkedNode node = this.current;
			if (node == this.sentinel) {
				this.current = null;
				return null;
			} else {
				this.current = node.previous;
				return node;
			}

	}


	public LinkedNode removeLastFourth() {
			LinkedNode node = this.sentinel.previous;
			if (node == this.sentinel) {
				return null;
			} else {
				node.unlinkAndDetach();
				return node;
			}

	}


	public void unlinkAll() {
			while (true) {
				LinkedNode node = this.sentinel.next;
				if (node == this.sentinel) {
					this.current = null;
					return;
				}

				node.unlinkAndDetach();
			}

	}

	/**
	 * Iteration is handled by RuneLiteIterableNodeDeque, which is given this deque.
	 */
	public Iterator iterator() {
		return new RuneLiteIterableNodeDeque(this);
	}

	/**
	 * Uses the RSNode accessors rather than the fields. A node whose next is set is unlinked
	 * first, then linked between the current tail and the sentinel.
	 */
	public void addLast(Object value) {
		RSNode node = (RSNode)value;
		if (node.getNext() != null) {
			node.unlink();
		}

		node.setNext(this.getSentinel());
		node.setPrevious(this.getSentinel().getPrevious());
		node.getNext().setPrevious(node);
		node.getPrevious().setNext(node);
	}

	@Override
	public RSNode getSentinel() {
		return this.sentinel;
	}

	public RSNode getCurrent() {
		return this.current;
	}

	/**
	 * Empties the deque through unlinkAll, which also resets the cursor.
	 */
	public void clear() {
		unlinkAll();
	}

    @Override
    public void addFirst(RSNode e) {
        appendNode((LinkedNode) e);
    }

    public void addLast(RSNode e) {
        prependNode((LinkedNode) e);
    }

    @Override
    public RSNode removeLast() {
        return removeFirst();
    }

    @Override
    public RSNode last() {
        return peekFirst();
    }

    @Override
    public RSNode previous() {
        return advanceNext();
    }

	/**
	 * head and first only peek; like peekFirst, they reposition the cursor so next continues from
	 * the second element.
	 */
	public LinkedNode head() {
		return first();
	}

	public LinkedNode first() {
		return this.peekFirst();
	}

	public LinkedNode next() {
		return this.advanceNext();
	}

	public void add(LinkedNode node) {
		this.appendNode(node);
	}
}
