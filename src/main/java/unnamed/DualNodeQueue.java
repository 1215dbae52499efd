/*
 * Queue of LinkedDualNode entries in a circular list around a sentinel head, with a cursor for
 * walking it. addLast and add link nodes on the head.nextNode side, while peeks, polls and walks
 * start at head.previousNode and follow previousNode links, so nodes added only by addLast come
 * out oldest first. A walk has two phases: nextFromNode (through peekFirst, peekHead or
 * peekNextNode) returns the first node and parks the cursor on its predecessor, then
 * nextFromCursor and its twins return the cursor node and step it. The cursor is one shared field,
 * so two interleaved walks on one queue disturb each other.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSDualNode;
import net.runelite.rs.api.RSIterableDualNodeQueue;

public class DualNodeQueue implements Iterable, RSIterableDualNodeQueue {

   @Override
   public void add(RSDualNode node) {
      // The cast throws ClassCastException for any RSDualNode that is not a LinkedDualNode.
      this.addLast((LinkedDualNode)node);
   }

   public LinkedDualNode peekHead() {
      return this.nextFromNode((LinkedDualNode)null);
   }

   /**
    * Removes and returns the oldest node, or null when only the sentinel remains; pollFirst,
    * takeFirst and removeFirst do the same.
    */
   public LinkedDualNode removeHead() {
      LinkedDualNode linkedDualNode = this.head.previousNode;
      if (linkedDualNode == this.head) {
         return null;
      }
      else {
         linkedDualNode.unlinkFromList();
         return linkedDualNode;
      }
   }

   /**
    * Sentinel node; it is never returned, and reaching it means the queue or walk is exhausted.
    */
   public LinkedDualNode head = new LinkedDualNode();
   /**
    * Next node a cursor walk will return; null before any walk starts and after one ends.
    */
   LinkedDualNode cursor;

   public LinkedDualNode peekFirst() {
      return this.nextFromNode((LinkedDualNode)null);
   }

   public void reset() {
      while (true) {
         LinkedDualNode linkedDualNode = this.head.previousNode;
         if (linkedDualNode == this.head) {
            return;
         }

         linkedDualNode.unlinkFromList();
      }
   }

   @Override
   public Iterator iterator() {
      return new DualNodeQueueIterator(this);
   }

   /**
    * A null argument starts at the first node; a non-null one restarts from that node. Example: A
    * then B added by addLast, so head.previousNode is A and A.previousNode is B.
    * nextFromNode(null) returns A with the cursor on B, nextFromCursor returns B with the cursor
    * on head, and the next call returns null.
    */
   LinkedDualNode nextFromNode(LinkedDualNode linkedDualNode) {
      LinkedDualNode linkedDualNode2;
      if (linkedDualNode == null) {
         linkedDualNode2 = this.head.previousNode;
      }
      else {
         linkedDualNode2 = linkedDualNode;
      }

      if (linkedDualNode2 == this.head) {
         this.cursor = null;
         return null;
      }
      else {
         this.cursor = linkedDualNode2.previousNode;
         return linkedDualNode2;
      }
   }

   LinkedDualNode nextFromCandidate(LinkedDualNode candidate) {
      LinkedDualNode link = candidate != null ? candidate : this.head.previousNode;
      if (link == this.head) {
         this.cursor = null;
         return null;
      }
      this.cursor = link.previousNode;
      return link;
   }

   LinkedDualNode nextFromOther(LinkedDualNode other) {
      LinkedDualNode link = other != null ? other : this.head.previousNode;
      if (link == this.head) {
         this.cursor = null;
         return null;
      }
      this.cursor = link.previousNode;
      return link;
   }

   /**
    * Requires a cursor set by nextFromNode; with a null cursor, before any start or after the end,
    * reading previousNode throws NullPointerException. The cursor moves before the node is
    * returned, so the caller may unlink the returned node without losing its place.
    */
   public LinkedDualNode nextFromCursor() {
      LinkedDualNode cached = this.cursor;
      if (cached == this.head) {
         this.cursor = null;
         return null;
      }
      this.cursor = cached.previousNode;
      return cached;
   }

   public LinkedDualNode takeCursorNext() {
      LinkedDualNode link = this.cursor;
      if (link == this.head) {
         this.cursor = null;
         return null;
      }
      this.cursor = link.previousNode;
      return link;
   }

   public LinkedDualNode stepCursor() {
      LinkedDualNode cursorNode = this.cursor;
      if (cursorNode == this.head) {
         this.cursor = null;
         return null;
      }
      this.cursor = cursorNode.previousNode;
      return cursorNode;
   }

   /**
    * Links node between the anchor's predecessor and the anchor, so in walk order it comes right
    * after the anchor; all five static helpers link the same way. The anchor must already be
    * linked, because its previousNode is dereferenced.
    */
   public static void spliceAfter(LinkedDualNode node, LinkedDualNode before) {
      if (node.nextNode != null) {
         node.unlinkFromList();
      }

      node.nextNode = before;
      node.previousNode = before.previousNode;
      node.nextNode.previousNode = node;
      node.previousNode.nextNode = node;
   }

   public static void linkNodeAfter(LinkedDualNode node, LinkedDualNode after) {
      if (node.nextNode != null) {
         node.unlinkFromList();
      }

      node.nextNode = after;
      node.previousNode = after.previousNode;
      node.nextNode.previousNode = node;
      node.previousNode.nextNode = node;
   }

   public static void attachAfter(LinkedDualNode node, LinkedDualNode anchor) {
      if (node.nextNode != null) {
         node.unlinkFromList();
      }

      node.nextNode = anchor;
      node.previousNode = anchor.previousNode;
      node.nextNode.previousNode = node;
      node.previousNode.nextNode = node;
   }

   public static void insertAfter(LinkedDualNode node, LinkedDualNode anchor) {
      if (node.nextNode != null) {
         node.unlinkFromList();
      }

      node.nextNode = anchor;
      node.previousNode = anchor.previousNode;
      node.nextNode.previousNode = node;
      node.previousNode.nextNode = node;
   }

   public static void insertNodeAfter(LinkedDualNode node, LinkedDualNode after) {
      if (node.nextNode != null) {
         node.unlinkFromList();
      }

      node.nextNode = after;
      node.previousNode = after.previousNode;
      node.nextNode.previousNode = node;
      node.previousNode.nextNode = node;
   }

   /**
    * Same linking as DualNodeDeque.appendTail: the node goes just after head on the nextNode side,
    * becoming the last node a walk reaches.
    */
   public void addLast(LinkedDualNode node) {
      if (node.nextNode != null) {
         node.unlinkFromList();
      }

      node.nextNode = this.head.nextNode;
      node.previousNode = this.head;
      node.nextNode.previousNode = node;
      node.previousNode.nextNode = node;
   }

   public DualNodeQueue() {
      // the sentinel head links to itself while the queue is empty
      this.head.previousNode = this.head;
      this.head.nextNode = this.head;
   }

   /**
    * Repeatedly unlinks the first node until head points back to itself; reset, clear, clearAll,
    * removeAll, flush and drain all empty the queue this way.
    */
   public void clear() {
      while (true) {
         LinkedDualNode link = this.head.previousNode;

         if (link == this.head) {
            return;
         }

         link.unlinkFromList();
      }
   }

   public LinkedDualNode peekNextNode() {
      return this.nextFromNode((LinkedDualNode)null);
   }

   public LinkedDualNode pollFirst() {
      LinkedDualNode node = this.head.previousNode;

      if (node == this.head) {
         return null;
      }

      node.unlinkFromList();
      return node;
   }

   public LinkedDualNode takeFirst() {
      LinkedDualNode link = this.head.previousNode;

      if (link == this.head) {
         return null;
      }

      link.unlinkFromList();
      return link;
   }

   /**
    * Each call builds a separate DualNodeQueueIterator over this queue.
    */
   public Iterator newIterator() {
      return new DualNodeQueueIterator(this);
   }

   public Iterator newFreshIterator() {
      return new DualNodeQueueIterator(this);
   }

   public LinkedDualNode removeFirst() {
      LinkedDualNode link = this.head.previousNode;

      if (link == this.head) {
         return null;
      }
      else {
         link.unlinkFromList();
         return link;
      }
   }

   public LinkedDualNode advanceCursor() {
      LinkedDualNode current = this.cursor;

      if (current == this.head) {
         this.cursor = null;
         return null;
      }

      this.cursor = current.previousNode;
      return current;
   }

   public void clearAll() {
      for (; ; ) {
         LinkedDualNode last = this.head.previousNode;

         if (last == this.head) {
            return;
         }

         last.unlinkFromList();
      }
   }

   public void removeAll() {
      for (; ; ) {
         LinkedDualNode last = this.head.previousNode;

         if (last == this.head) {
            return;
         }

         last.unlinkFromList();
      }
   }

   public void flush() {
      for (; ; ) {
         LinkedDualNode first = this.head.previousNode;

         if (first == this.head) {
            break;
         } else {
            first.unlinkFromList();
         }
      }
   }

   public Iterator newHeadIterator() {
      return new DualNodeQueueIterator(this);
   }

   public void drain() {
      while (true) {
         LinkedDualNode node = this.head.previousNode;
         if (node == this.head) {
            break;
         }
         node.unlinkFromList();
      }
   }

}
