/*
 * Walks every node of a NodeHashTable bucket by bucket, with index one past the bucket being
 * walked and current holding either the next node to return or that bucket's head once it is used
 * up. next, hasNext and their copies all read and move this same state. remove unlinks the node
 * last returned, which does not disturb the walk because current has already moved past it. next
 * returns null rather than throwing when nodes run out.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSIterableNodeHashTableIterator;

public class NodeHashTableIterator implements Iterator, RSIterableNodeHashTableIterator {
   int index;
   NodeHashTable table;
   LinkedNode current;
   /**
    * Set by each successful next and cleared by remove or reset, so remove is allowed once per
    * returned node.
    */
   LinkedNode lastReturned = null;

   public Object nextAlt() {
      if(this.current != this.table.buckets[this.index - 1]) {
         LinkedNode node = this.current;
         this.current = node.next;
         this.lastReturned = node;
         return node;
      } else {
         while(this.index < this.table.capacity) {
            LinkedNode node = this.table.buckets[this.index++].next;
            if(node != this.table.buckets[this.index - 1]) {
               this.current = node.next;
               this.lastReturned = node;
               return node;
            }
         }

         return null;
      }
   }

   /**
    * Starts in bucket 0: index 1 makes buckets[index - 1] the head of bucket 0, and current is its
    * first node, or the head itself when the bucket is empty.
    */
   void reset() {
      this.current = this.table.buckets[0].next;
      this.index = 1;
      this.lastReturned = null;
   }

   public LinkedNode firstNode() {
      this.reset();
      return (LinkedNode)(this.next());
   }

   @Override
   public Object next() {
      // A current that differs from the head of bucket index - 1 is a real node; otherwise the
      // loop moves index to the next non-empty bucket. With capacity 4 and only bucket 2 holding
      // A, the call after reset skips bucket 1, returns A with index 3 and current on bucket 2's
      // head, so the following call scans bucket 3 and returns null.
      if(this.current != this.table.buckets[this.index - 1]) {
         LinkedNode node = this.current;
         this.current = node.next;
         this.lastReturned = node;
         return node;
      } else {
         while(this.index < this.table.capacity) {
            LinkedNode node = this.table.buckets[this.index++].next;
            if(node != this.table.buckets[this.index - 1]) {
               this.current = node.next;
               this.lastReturned = node;
               return node;
            }
         }

         return null;
      }
   }

   public boolean hasMore() {
      if(this.current != this.table.buckets[this.index - 1]) {
         return true;
      } else {
         do {
            if(this.index >= this.table.capacity) {
               return false;
            }

            if(this.table.buckets[this.index++].next != this.table.buckets[this.index - 1]) {
               this.current = this.table.buckets[this.index - 1].next;
               return true;
            }

            this.current = this.table.buckets[this.index - 1];
         } while(true);
      }
   }

   @Override
   public void remove() {
      if(this.lastReturned == null) {
         throw new IllegalStateException();
      } else {
         this.lastReturned.unlinkAndDetach();
         this.lastReturned = null;
      }
   }

   /**
    * reset reads buckets[0], so the table must have at least one bucket.
    */
   public NodeHashTableIterator(NodeHashTable table) {
      this.table = table;
      this.reset();
   }

   public Object nextNode() {
      if(this.current != this.table.buckets[this.index - 1]) {
         LinkedNode node = this.current;
         this.current = node.next;
         this.lastReturned = node;
         return node;
      } else {
         while(this.index < this.table.capacity) {
            LinkedNode node = this.table.buckets[this.index++].next;
            if(node != this.table.buckets[this.index - 1]) {
               this.current = node.next;
               this.lastReturned = node;
               return node;
            }
         }

         return null;
      }
   }

   public boolean hasMoreAlt() {
      if(this.current != this.table.buckets[this.index - 1]) {
         return true;
      } else {
         do {
            if(this.index >= this.table.capacity) {
               return false;
            }

            if(this.table.buckets[this.index++].next != this.table.buckets[this.index - 1]) {
               this.current = this.table.buckets[this.index - 1].next;
               return true;
            }

            this.current = this.table.buckets[this.index - 1];
         } while(true);
      }
   }

   @Override
   public boolean hasNext() {
      if(this.current != this.table.buckets[this.index - 1]) {
         return true;
      } else {
         do {
            if(this.index >= this.table.capacity) {
               return false;
            }

            if(this.table.buckets[this.index++].next != this.table.buckets[this.index - 1]) {
               this.current = this.table.buckets[this.index - 1].next;
               return true;
            }

            this.current = this.table.buckets[this.index - 1];
         } while(true);
      }
   }

   public void unlink() {
      if(this.lastReturned == null) {
         throw new IllegalStateException();
      } else {
         this.lastReturned.unlinkAndDetach();
         this.lastReturned = null;
      }
   }

   public void unlinkAlt() {
      if(this.lastReturned == null) {
         throw new IllegalStateException();
      } else {
         this.lastReturned.unlinkAndDetach();
         this.lastReturned = null;
      }
   }

   public void unlinkB() {
      if(this.lastReturned == null) {
         throw new IllegalStateException();
      } else {
         this.lastReturned.unlinkAndDetach();
         this.lastReturned = null;
      }
   }

   public void unlinkC() {
      if(this.lastReturned == null) {
         throw new IllegalStateException();
      } else {
         this.lastReturned.unlinkAndDetach();
         this.lastReturned = null;
      }
   }

   void resetAlt() {
      this.current = this.table.buckets[0].next;
      this.index = 1;
      this.lastReturned = null;
   }

   void resetB() {
      this.current = this.table.buckets[0].next;
      this.index = 1;
      this.lastReturned = null;
   }

   void resetC() {
      this.current = this.table.buckets[0].next;
      this.index = 1;
      this.lastReturned = null;
   }

   public LinkedNode beginNode() {
      this.reset();
      return (LinkedNode)(this.next());
   }

   public LinkedNode startNode() {
      this.reset();
      return (LinkedNode)(this.next());
   }

   public LinkedNode restart() {
      this.reset();
      return (LinkedNode)(this.next());
   }

   public LinkedNode rewind() {
      this.reset();
      return (LinkedNode)(this.next());
   }
}
