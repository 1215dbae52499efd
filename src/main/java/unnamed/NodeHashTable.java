/*
 * Stores LinkedNode objects under long keys in an array of buckets, each a circular doubly linked
 * list closed by a sentinel head. The bucket is chosen by masking the key with capacity minus one;
 * inserts append before the head, and lookups scan one bucket, leaving cursor on the node after
 * the match. A walk over all buckets is driven by bucketIndex and current through first and next,
 * while iterator returns a NodeHashTableIterator with its own separate state. Several methods
 * repeat the insert, lookup, clear and walk bodies under other names.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.Node;
import net.runelite.rs.api.RSIterableNodeHashTable;
import net.runelite.rs.api.RSNode;

public final class NodeHashTable implements Iterable, RSIterableNodeHashTable {
    /**
     * Each slot holds a sentinel head that is never a stored node; an empty bucket's head points
     * to itself both ways.
     */
    LinkedNode[] buckets;
    LinkedNode current;
    LinkedNode cursor;
    /**
     * Masking with capacity minus one reaches every bucket only when capacity is a power of two;
     * with capacity 8, key 13 lands in bucket 13 & 7 = 5.
     */
    int capacity;
    int bucketIndex = 0;

    /**
     * A node still linked elsewhere, seen as a non-null previous, is unlinked first so it is never
     * in two lists. Keys are not checked for duplicates, so a second node with the same key sits
     * after the first and lookups find the earlier one.
     */
    public void insertNode(final LinkedNode node, final long hash) {
        if (node.previous != null) {
            node.unlinkAndDetach();
        }
        final LinkedNode head = buckets[(int) (hash & (long) (capacity - 1))];
        // Splices the node between the bucket's last node and its head, so each bucket keeps
        // insertion order.
        node.previous = head.previous;
        node.next = head;
        node.previous.next = node;
        node.next.previous = node;
        node.hash = hash;
    }

    public void at() {
        this.clear();
    }

    /**
     * Keeps unlinking the head's successor until the head points to itself; the loop ends only
     * because unlinkAndDetach removes the node from the list. cursor and current are cleared,
     * bucketIndex is not.
     */
    public void clear() {
        for (int i = 0; i < capacity; i++) {
            final LinkedNode head = buckets[i];
            LinkedNode next;
            do {
                next = head.next;
                if (next == head) {
                    break;
                }
                next.unlinkAndDetach();
            } while (true);
        }
        cursor = null;
        current = null;
    }

    public LinkedNode first() {
        bucketIndex = 0;
        return this.next();
    }

    /**
     * Returns current while it has not come round to the head of bucket bucketIndex - 1; otherwise
     * scans forward to the next non-empty bucket, returns its first node and keeps that node's
     * successor in current. Returns null once every bucket is done.
     */
    public LinkedNode next() {
        if (bucketIndex > 0 && current != buckets[bucketIndex - 1]) {
            final LinkedNode result = current;
            current = current.next;
            return result;
        }

        while (bucketIndex < capacity) {
            final LinkedNode next = buckets[bucketIndex++].next;
            if (next != buckets[bucketIndex - 1]) {
                current = next.next;
                return next;
            }
        }

        return null;
    }

    public void addNode(final LinkedNode node, final long hash) {
        if (node.previous != null) {
            node.unlinkAndDetach();
        }
        final LinkedNode head = buckets[(int) (hash & (long) (capacity - 1))];
        node.previous = head.previous;
        node.next = head;
        node.previous.next = node;
        node.next.previous = node;
        node.hash = hash;
    }

    public Iterator nodeIterator() {
        return new NodeHashTableIterator(this);
    }

    public Iterator cacheIterator() {
        return new NodeHashTableIterator(this);
    }

    public Iterator hashIterator() {
        return new NodeHashTableIterator(this);
    }

    @Override
    public Iterator iterator() {
        return new NodeHashTableIterator(this);
    }

    /**
     * Each bucket gets its own head linked to itself, so every bucket starts empty and inserts
     * never meet a null neighbour.
     */
    public NodeHashTable(final int capacity) {
        this.capacity = capacity;
        buckets = new LinkedNode[capacity];
        for (int i = 0; i < capacity; i++) {
            final LinkedNode head = buckets[i] = new LinkedNode();
            head.next = head;
            head.previous = head;
        }
    }

    /**
     * Uses the shared cursor field, so each lookup overwrites the last one's cursor: on a hit it
     * moves to the following node, on a miss it becomes null.
     */
    public LinkedNode locateNode(final long hash) {
        final LinkedNode head = buckets[(int) (hash & (long) (capacity - 1))];
        for (cursor = head.next; cursor != head; cursor = cursor.next) {
            if (cursor.hash == hash) {
                final LinkedNode result = cursor;
                cursor = cursor.next;
                return result;
            }
        }
        cursor = null;
        return null;
    }

    public LinkedNode head() {
        bucketIndex = 0;
        return this.next();
    }

    public LinkedNode lookupNode(final long hash) {
        final LinkedNode head = buckets[(int) (hash & (long) (capacity - 1))];
        for (cursor = head.next; cursor != head; cursor = cursor.next) {
            if (cursor.hash == hash) {
                final LinkedNode result = cursor;
                cursor = cursor.next;
                return result;
            }
        }
        cursor = null;
        return null;
    }

    public void appendNode(final LinkedNode node, final long hash) {
        if (node.previous != null) {
            node.unlinkAndDetach();
        }
        final LinkedNode head = buckets[(int) (hash & (long) (capacity - 1))];
        node.previous = head.previous;
        node.next = head;
        node.previous.next = node;
        node.next.previous = node;
        node.hash = hash;
    }

    public void linkNode(final LinkedNode node, final long hash) {
        if (node.previous != null) {
            node.unlinkAndDetach();
        }
        final LinkedNode head = buckets[(int) (hash & (long) (capacity - 1))];
        node.previous = head.previous;
        node.next = head;
        node.previous.next = node;
        node.next.previous = node;
        node.hash = hash;
    }

    public void clearAll() {
        for (int i = 0; i < capacity; i++) {
            final LinkedNode head = buckets[i];
            LinkedNode next;
            do {
                next = head.next;
                if (next == head) {
                    break;
                }
                next.unlinkAndDetach();
            } while (true);
        }
        cursor = null;
        current = null;
    }

    public LinkedNode findNode(final long hash) {
        final LinkedNode head = buckets[(int) (hash & (long) (capacity - 1))];
        for (cursor = head.next; cursor != head; cursor = cursor.next) {
            if (cursor.hash == hash) {
                final LinkedNode result = cursor;
                cursor = cursor.next;
                return result;
            }
        }
        cursor = null;
        return null;
    }

    public void clearNodes() {
        for (int i = 0; i < capacity; i++) {
            final LinkedNode head = buckets[i];
            LinkedNode next;
            do {
                next = head.next;
                if (next == head) {
                    break;
                }
                next.unlinkAndDetach();
            } while (true);
        }
        cursor = null;
        current = null;
    }

    public void resetAll() {
        for (int i = 0; i < capacity; i++) {
            final LinkedNode head = buckets[i];
            LinkedNode next;
            do {
                next = head.next;
                if (next == head) {
                    break;
                }
                next.unlinkAndDetach();
            } while (true);
        }
        cursor = null;
        current = null;
    }

    public LinkedNode start() {
        bucketIndex = 0;
        return this.next();
    }

    public LinkedNode begin() {
        bucketIndex = 0;
        return this.next();
    }

    public LinkedNode nextNode() {
        if (bucketIndex > 0 && current != buckets[bucketIndex - 1]) {
            final LinkedNode result = current;
            current = current.next;
            return result;
        }

        while (bucketIndex < capacity) {
            final LinkedNode next = buckets[bucketIndex++].next;
            if (next != buckets[bucketIndex - 1]) {
                current = next.next;
                return next;
            }
        }

        return null;
    }

    /**
     * Adapts the RS interface: get delegates to findNode and put to insertNode, and a Node that is
     * not a LinkedNode fails the cast.
     */
    @Override
    public RSNode get(long idx) {
        return this.findNode(idx);
    }

    @Override
    public void put(Node node, long idx) {
        this.insertNode((LinkedNode) node, idx);
    }
}
