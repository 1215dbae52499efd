/*
 * Keeps LinkedDualNode entries in a circular doubly linked list around a sentinel head, so links
 * never have to be checked for null. appendTail, appendLast, addBack and addBackNode link a node
 * just after head on the nextNode side, while pushFront, prependFirst, addFrontNode and
 * insertFront link it on the previousNode side. peekHead and peekFirstNode read head.previousNode.
 * With only the tail methods this gives first-in first-out order, and a front insert becomes the
 * next node peeked.
 */
package unnamed;

import net.runelite.rs.api.RSDualNodeDeque;

public final class DualNodeDeque implements RSDualNodeDeque {

   LinkedDualNode head = new LinkedDualNode();

   /**
    * Returns null rather than the sentinel when empty, because head.previousNode is head itself
    * then.
    */
   public LinkedDualNode peekHead() {
      LinkedDualNode linkedDualNode = this.head.previousNode;
      if (linkedDualNode == this.head) {
         return null;
      }
      else {
         return linkedDualNode;
      }
   }

   public void appendTail(LinkedDualNode linkedDualNode) {
      // A non-null nextNode marks the node as linked somewhere, so it is unlinked before rewiring;
      // otherwise its old neighbours would still point at it.
      if (linkedDualNode.nextNode != null) {
         linkedDualNode.unlinkFromList();
      }

      linkedDualNode.nextNode = this.head.nextNode;
      linkedDualNode.previousNode = this.head;
      // The two neighbour writes must follow the node's own links, since they reach the neighbours
      // through those links. Example: on an empty deque both resolve to head, so head.nextNode and
      // head.previousNode both become the node.
      linkedDualNode.nextNode.previousNode = linkedDualNode;
      linkedDualNode.previousNode.nextNode = linkedDualNode;
   }

   public void appendLast(LinkedDualNode node) {
      this.appendTail(node);
   }

   public LinkedDualNode peekFirstNode() {
      LinkedDualNode linkedDualNode = this.head.previousNode;
      if (linkedDualNode == this.head) {
         return null;
      }

      return linkedDualNode;

   }

   /**
    * Unlinks every node, leaving only the sentinel.
    */
   public void clear() {
      // Each pass takes whichever node is now head.previousNode, so the loop depends on
      // unlinkFromList really detaching it from the ring.
      while (this.head.previousNode != this.head) {
         this.head.previousNode.unlinkFromList();
      }
   }

   public DualNodeDeque() {
      // the sentinel head links to itself while the deque is empty
      this.head.previousNode = this.head;
      this.head.nextNode = this.head;
   }

   public void pushFront(LinkedDualNode linkedDualNode) {
      if (linkedDualNode.nextNode != null) {
         linkedDualNode.unlinkFromList();
      }

      linkedDualNode.nextNode = this.head;
      linkedDualNode.previousNode = this.head.previousNode;
      linkedDualNode.nextNode.previousNode = linkedDualNode;
      linkedDualNode.previousNode.nextNode = linkedDualNode;
   }

   public void prependFirst(LinkedDualNode linkedDualNode) {
      if (linkedDualNode.nextNode != null) {
         linkedDualNode.unlinkFromList();
      }

      linkedDualNode.nextNode = this.head;
      linkedDualNode.previousNode = this.head.previousNode;
      linkedDualNode.nextNode.previousNode = linkedDualNode;
      linkedDualNode.previousNode.nextNode = linkedDualNode;
   }

   public void addBack(LinkedDualNode node) {
      if (node.nextNode != null) {
         node.unlinkFromList();
      }

      node.nextNode = this.head.nextNode;
      node.previousNode = this.head;
      node.nextNode.previousNode = node;
      node.previousNode.nextNode = node;
   }

   public void addBackNode(LinkedDualNode node) {
      if (node.nextNode != null) {
         node.unlinkFromList();
      }

      node.nextNode = this.head.nextNode;
      node.previousNode = this.head;
      node.nextNode.previousNode = node;
      node.previousNode.nextNode = node;
   }

   public void addFrontNode(LinkedDualNode node) {
      if (node.nextNode != null) {
         node.unlinkFromList();
      }

      node.nextNode = this.head;
      node.previousNode = this.head.previousNode;
      node.nextNode.previousNode = node;
      node.previousNode.nextNode = node;
   }

   public void insertFront(LinkedDualNode node) {
      if (node.nextNode != null) {
         node.unlinkFromList();
      }

      node.nextNode = this.head;
      node.previousNode = this.head.previousNode;
      node.nextNode.previousNode = node;
      node.previousNode.nextNode = node;
   }

}
