/*
 * A node of a doubly linked list, exposed through the RSLink accessors. A node counts as linked
 * while next is non-null. Unlinking splices its neighbours together and clears both of its own
 * pointers. detach, removeFromList, extract, unlink and remove all behave the same way.
 */
package unnamed;

import net.runelite.rs.api.RSLink;

public class LinkNode implements RSLink {

    public LinkNode previous;
    public LinkNode next;

    public void detach() {
        // An unlinked node returns at once, so a second call changes nothing. A linked node must
        // also have a non-null previous, or the splice throws NullPointerException.
        if (next == null) {
            return;
        } else {
            next.previous = previous;
            previous.next = next;
            previous = null;
            next = null;
        }
    }

    public void removeFromList() {
        if (next == null) {
            return;
        } else {
            next.previous = previous;
            previous.next = next;
            previous = null;
            next = null;
        }
    }

    public void extract() {
        if (next == null) {
            return;
        } else {
            next.previous = previous;
            previous.next = next;
            previous = null;
            next = null;
        }
    }

    public void unlink() {
        if (next == null) {
            return;
        } else {
            next.previous = previous;
            previous.next = next;
            previous = null;
            next = null;
        }
    }

    @Override
    public RSLink getPrevious() {
        return previous;
    }

    @Override
    public void setPrevious(RSLink link) {
        // Sets only this side, so the caller must update the neighbour too. An RSLink that is not
        // a LinkNode throws ClassCastException.
        previous = (LinkNode) link;
    }

    @Override
    public void remove() {
        this.unlink();
    }


    public RSLink next() {
        return next;
    }

    @Override
    public RSLink getNext() {
        return next;
    }

    @Override
    public void setNext(RSLink link) {
        next = (LinkNode) link;
    }
}
