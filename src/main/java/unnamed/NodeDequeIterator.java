/*
 * Walks a NodeDeque forward from the node after its sentinel, handing out LinkedNode objects until
 * it reaches the sentinel again, and can unlink the node it handed out last. Many members are
 * exact aliases: the five deque-setting methods, rewind with resetIterator, the three advance
 * methods, the three has-more tests and the five remove methods. The shared state is the deque,
 * the cursor nextNode and lastReturned, which removal requires and then clears.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSIterableNodeDequeDescendingIterator;

public class NodeDequeIterator implements Iterator, RSIterableNodeDequeDescendingIterator {
    NodeDeque list;
    LinkedNode lastReturned = null;
    LinkedNode nextNode;

    void resetIterator() {
        // With a null deque the cursor is null. Clearing lastReturned makes a remove straight
        // after a restart throw.
        nextNode = this.list != null ? this.list.sentinel.next : null;
        this.lastReturned = null;
    }

    public void removeCurrent2() {
        if (this.lastReturned == null) {
            throw new IllegalStateException();
        } else {
            this.lastReturned.unlinkAndDetach();
            this.lastReturned = null;
        }
    }

    public void removeCurrent3() {
        if (this.lastReturned == null) {
            throw new IllegalStateException();
        } else {
            this.lastReturned.unlinkAndDetach();
            this.lastReturned = null;
        }
    }

    @Override
    public Object next() {
        LinkedNode node = this.nextNode;
        // Meeting the sentinel ends the walk. Null is returned instead of throwing
        // NoSuchElementException, and the cursor becomes null, so hasNext then reports false and a
        // following remove throws.
        if (node == this.list.sentinel) {
            node = null;
            this.nextNode = null;
        } else {
            // The cursor moves on before the node is handed out, so it already holds the successor
            // when the caller unlinks the returned node.
            this.nextNode = ((LinkedNode)node).next;
        }

        this.lastReturned = (LinkedNode)node;
        return node;
    }

    @Override
    public boolean hasNext() {
        // Both tests are needed. After the last node the cursor sits on the sentinel, and once
        // next has returned null the cursor is null.
        return this.nextNode != this.list.sentinel && this.nextNode != null;
    }

    @Override
    public void remove() {
        // Needs a node from the latest next call that has not been removed yet. A second remove,
        // or one after next returned null, throws IllegalStateException.
        if (this.lastReturned == null) {
            throw new IllegalStateException();
        } else {
            this.lastReturned.unlinkAndDetach();
            this.lastReturned = null;
        }
    }

    void beginAt(NodeDeque deque) {
        this.list = deque;
        this.resetIterator();
    }

    void restartAt(NodeDeque deque) {
        this.list = deque;
        this.resetIterator();
    }

    void initializeAt(NodeDeque deque) {
        this.list = deque;
        this.resetIterator();
    }

    public boolean hasRemaining() {
        return this.nextNode != this.list.sentinel && this.nextNode != null;
    }

    void rewind() {
        this.nextNode = this.list != null ? this.list.sentinel.next : null;
        this.lastReturned = null;
    }

    /**
     * Starts ready to walk from the first node of the given deque.
     */
    NodeDequeIterator(NodeDeque deque) {
        this.setList(deque);
    }

    public Object nextElement() {
        LinkedNode node = this.nextNode;
        if (node == this.list.sentinel) {
            node = null;
            this.nextNode = null;
        } else {
            this.nextNode = node.next;
        }

        this.lastReturned = node;
        return node;
    }

    void setList(NodeDeque deque) {
        this.list = deque;
        this.resetIterator();
    }

    public boolean hasMoreElements() {
        return this.nextNode != this.list.sentinel && this.nextNode != null;
    }

    public void removeCurrent() {
        if (this.lastReturned == null) {
            throw new IllegalStateException();
        } else {
            this.lastReturned.unlinkAndDetach();
            this.lastReturned = null;
        }
    }

    public Object nextValue() {
        LinkedNode node = this.nextNode;
        if (node == this.list.sentinel) {
            node = null;
            this.nextNode = null;
        } else {
            this.nextNode = ((LinkedNode)node).next;
        }

        this.lastReturned = (LinkedNode)node;
        return node;
    }

    void attachList(NodeDeque deque) {
        this.list = deque;
        this.resetIterator();
    }

    public void removeCurrent4() {
        if (this.lastReturned == null) {
            throw new IllegalStateException();
        } else {
            this.lastReturned.unlinkAndDetach();
            this.lastReturned = null;
        }
    }
}
