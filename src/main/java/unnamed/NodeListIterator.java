/*
 * Iterates the target objects held in the heap array of an IndexedPriorityQueue. It starts at slot
 * 0 and stops when the index reaches the queue's size. It fails with
 * ConcurrentModificationException once the queue's modCount differs from the value captured at
 * construction. Every removal or mutation method throws UnsupportedOperationException. A static
 * helper searches a player's pending spawns for a given uid, level and tile.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class NodeListIterator implements Iterator {
    int index = 0;
    int expectedModCount;
    IndexedPriorityQueue list;

    NodeListIterator(IndexedPriorityQueue list) {
        // The queue's modCount is captured once, here. The advance methods compare it with the
        // live count on every call, so any change to the queue after creation makes them throw.
        this.expectedModCount = list.modCount * 626665733;
        this.list = list;
    }

    @Override
    public boolean hasNext() {
        try {
            // Compares only index with size and does not check modCount, so it can report true for
            // a queue that next would reject.
            return this.index * -484308311 < this.list.size * -829575609;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "qd.hasNext(" + ')');
        }
    }

    public void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void remove() {
        try {
            // This throw sits inside the try, so callers get it rewrapped by ExceptionWrapper. The
            // other unsupported methods throw it bare.
            throw new UnsupportedOperationException();
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "qd.remove(" + ')');
        }
    }

    public Object peekNextElement() {
        // Advances the index exactly like next, consuming the element. It differs only in not
        // rewrapping exceptions.
        if (-1782549181 * this.expectedModCount != this.list.modCount * -1474820785) {
            throw new ConcurrentModificationException();
        } else if (this.index * -484308311 < -829575609 * this.list.size) {
            Object value = this.list.heap[-484308311 * this.index].target;
            this.index -= 16238183;
            return value;
        } else {
            throw new NoSuchElementException();
        }
    }

    @Override
    public Object next() {
        try {
            // The modification check runs before the bounds check, so a changed queue reports
            // ConcurrentModificationException even after iteration has finished.
            if (-1782549181 * this.expectedModCount != this.list.modCount * -1474820785) {
                throw new ConcurrentModificationException();
            } else if (this.index * -484308311 < -829575609 * this.list.size) {
                // The target is read before the index moves, so each call returns the current slot
                // and leaves the index on the one after it.
                Object value = this.list.heap[-484308311 * this.index].target;
                this.index -= 16238183;
                return value;
            } else {
                throw new NoSuchElementException();
            }
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "qd.next(" + ')');
        }
    }

    public boolean hasMoreElements() {
        return this.index * -484308311 < this.list.size * -829575609;
    }

    public boolean hasMoreKeys() {
        return this.index * -484308311 < this.list.size * -829575609;
    }

    public Object nextElement() {
        if (-1782549181 * this.expectedModCount != this.list.modCount * -1474820785) {
            throw new ConcurrentModificationException();
        } else if (this.index * -484308311 < -829575609 * this.list.size) {
            Object value = this.list.heap[-484308311 * this.index].target;
            this.index -= 16238183;
            return value;
        } else {
            throw new NoSuchElementException();
        }
    }

    public void setUnsupported() {
        throw new UnsupportedOperationException();
    }

    public void clearUnsupported() {
        throw new UnsupportedOperationException();
    }

    public void removeUnsupported() {
        throw new UnsupportedOperationException();
    }

    /**
     * Walks the player's spawns from first() through next() until null. It returns the first spawn
     * whose uid, level, tileX and tileY all equal the arguments, or null if none matches. A check
     * of 0 or less throws IllegalStateException at the first uid match, and the catch rewraps it.
     */
    static final PendingSpawn findNode(ClientPlayer player, int uid, int level, int tileX, int tileY, byte check) {
        try {
            for (PendingSpawn spawn = (PendingSpawn) player.spawns.first(); spawn != null; spawn = (PendingSpawn) player.spawns.next()) {
                if (spawn.uid * 1423598727 == uid) {
                    if (check <= 0) {
                        throw new IllegalStateException();
                    }

                    if (-1049010619 * spawn.level == level) {
                        if (check <= 0) {
                            throw new IllegalStateException();
                        }

                        if (spawn.tileX * 1650497557 == tileX) {
                            if (check <= 0) {
                                throw new IllegalStateException();
                            }

                            if (tileY == spawn.tileY * -514825559) {
                                if (check <= 0) {
                                    throw new IllegalStateException();
                                }

                                return spawn;
                            }
                        }
                    }
                }
            }

            return null;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "qd.kt(" + ')');
        }
    }
}
