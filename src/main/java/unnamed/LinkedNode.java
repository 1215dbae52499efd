/*
 * An intrusive doubly linked list node, where a non-null previous reference means the node sits in
 * a list. Each detach variant splices its neighbours together and clears both links, and unlink
 * first runs the onUnlink hook.
 */
package unnamed;

import net.runelite.rs.api.RSNode;

public class LinkedNode implements RSNode {
	/**
	 * Read back by getHash; nothing in this class sets it.
	 */
	public long hash;
	public LinkedNode next;
	public LinkedNode previous;

	public void detach() {
		// Assumes a linked node always has a non-null next as well, since next is dereferenced
		// without a test.
		if (this.previous != null) {
			this.previous.next = this.next;
			this.next.previous = this.previous;
			this.next = null;
			this.previous = null;
		}
	}

	public void unlinkAndDetach() {
		// The hook runs even when the node is not linked, before any splicing.
		this.rl$unlink();
		if (this.previous != null) {
			this.previous.next = this.next;
			this.next.previous = this.previous;
			this.next = null;
			this.previous = null;
		}
	}

	public boolean isLinked() {
		return this.previous != null;
	}

	public void detachSelf() {
		if (this.previous != null) {
			this.previous.next = this.next;
			this.next.previous = this.previous;
			this.next = null;
			this.previous = null;
		}
	}

	public boolean isInList() {
		return this.previous != null;
	}

	public void detachNode() {
		if (this.previous != null) {
			this.previous.next = this.next;
			this.next.previous = this.previous;
			this.next = null;
			this.previous = null;
		}
	}

	public void detachFromList() {
		if (this.previous != null) {
			this.previous.next = this.next;
			this.next.previous = this.previous;
			this.next = null;
			this.previous = null;
		}
	}

	public boolean hasPrevious() {
		return this.previous != null;
	}

	public boolean isAttached() {
		return this.previous != null;
	}

	// hook called before the node is unlinked
	public void onUnlink() {
	}

	public void rl$unlink() {
		this.onUnlink();
	}

	public long getHash() {
		return this.hash;
	}

	@Override
	public RSNode getNext() {
		return this.next;
	}

	@Override
	public void setNext(RSNode node) {
		// A node that is not a LinkedNode makes the cast throw ClassCastException.
		this.next = (LinkedNode)node;
	}

	@Override
	public RSNode getPrevious() {
		return this.previous;
	}

	@Override
	public void setPrevious(RSNode node) {
		this.previous = (LinkedNode)node;
	}

	@Override
	public void unlink() {
		this.unlinkAndDetach();
	}
}
