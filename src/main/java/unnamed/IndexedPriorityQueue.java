/*
 * Priority queue that keeps the smallest element, by the given Comparator or natural ordering, at
 * heap slot 0. offer appends at the end and sifts up. poll takes slot 0, moves the last node there
 * and sifts down. remove finds the node through indexMap, fills its slot with the last node and
 * sifts whichever way is needed. Every sift rewrites the stored slot of each node it moves, which
 * keeps those lookups valid. Several public methods repeat the size, contains, removal, poll or
 * sorted-copy logic with or without the ExceptionWrapper wrapper.
 */
package unnamed;

import java.util.AbstractQueue;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Binary min-heap whose nodes remember their own heap slot, so an element can be
 * removed without a linear search. Counters and slots are stored multiplied by
 * fixed constants and decoded on every read.
 */
public class IndexedPriorityQueue extends AbstractQueue {
   /**
    * Level-order array: the children of slot i sit at 2i+1 and 2i+2. Slots from the decoded size
    * onward are kept null.
    */
   QueueNode[] heap;
   /**
    * Once decoded, this is also the slot where offer writes the next node.
    */
   int size;
   /**
    * Maps each element to its node, so contains and remove cost a hash lookup instead of a scan.
    * Elements equal by equals and hashCode cannot both be queued.
    */
   Map indexMap;
   /**
    * When null, elements are cast to Comparable, so a non-comparable element fails with
    * ClassCastException on its first comparison.
    */
   final Comparator comparator;
   /**
    * Bumped on offer, poll and each removal.
    */
   int modCount = 0;
   static final int DEFAULT_CAPACITY = 60;

   /**
    * Removes and returns the smallest element, or null when empty; same steps as poll without the
    * wrapper.
    */
   public Object pollHead() {
      if (this.size * -829575609 == 0) {
         return null;
      } else {
         this.modCount += 282849711;
         Object head = this.heap[0].target;
         this.indexMap.remove(head);
         this.size -= 1139383159;
         if (this.size * -829575609 == 0) {
            this.heap[this.size * -829575609] = null;
         } else {
            this.heap[0] = this.heap[this.size * -829575609];
            this.heap[0].hashKey = 0;
            this.heap[this.size * -829575609] = null;
            this.siftDown(0, -513030412);
         }

         return head;
      }
   }

   /**
    * Moves the node at index up while it compares strictly less than its parent, so an equal
    * parent stays above it. The guard throws only when it equals 807926674 at the stopping point,
    * and every call in this class passes a different value.
    */
   void siftUp(int index, int guard) {
      try {
         Object node = this.heap[index];

         while(index > 0) {
            // Parent slot is (index-1)>>>1, so slots 5 and 6 both have parent 2.
            int parentIndex = index - 1 >>> 1;
            QueueNode parent = this.heap[parentIndex];
            if (null != this.comparator) {
               if (this.comparator.compare(((QueueNode)node).target, parent.target) >= 0) {
                  if (guard == 807926674) {
                     throw new IllegalStateException();
                  }
                  break;
               }
            } else if (((Comparable)((QueueNode)node).target).compareTo(parent.target) >= 0) {
               if (guard == 807926674) {
                  throw new IllegalStateException();
               }
               break;
            }

            this.heap[index] = parent;
            // Each parent moved down gets its new slot written, so its indexMap node stays
            // accurate for later removals.
            this.heap[index].hashKey = index * 2119700205;
            index = parentIndex;
         }

         this.heap[index] = (QueueNode)node;
         this.heap[index].hashKey = index * 2119700205;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qy.aw(" + ')');
      }
   }

   /**
    * Grows the array to twice its length plus one, e.g. 60 becomes 121 and 0 becomes 1, so a queue
    * built with capacity 0 still grows. Existing slots keep their positions.
    */
   void expandTo(int guard) {
      try {
         int capacity = (this.heap.length << 1) + 1;
         this.heap = (QueueNode[])Arrays.copyOf(this.heap, capacity);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qy.ab(" + ')');
      }
   }

   @Override
   public int size() {
      try {
         return this.size * -829575609;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qy.size(" + ')');
      }
   }

   /**
    * Rejects an element already present with IllegalArgumentException; otherwise it adds the
    * element and returns true.
    */
   @Override
   public boolean offer(Object element) {
      try {
         if (this.indexMap.containsKey(element)) {
            throw new IllegalArgumentException("");
         } else {
            this.modCount += 282849711;
            int index = this.size * -829575609;
            // Growth happens before the write, because the new node goes at the slot equal to the
            // old size.
            if (index >= this.heap.length) {
               this.expandTo(102568558);
            }

            this.size += 1139383159;
            // The first element becomes the root directly; any later one starts at the end and
            // sifts up.
            if (0 == index) {
               this.heap[0] = new QueueNode(element, 0);
               this.indexMap.put(element, this.heap[0]);
            } else {
               this.heap[index] = new QueueNode(element, index);
               this.indexMap.put(element, this.heap[index]);
               this.siftUp(index, -849055301);
            }

            return true;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qy.offer(" + ')');
      }
   }

   @Override
   public Object peek() {
      try {
         if (0 == this.size * -829575609) {
            return null;
         } else {
            return this.heap[0].target;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qy.peek(" + ')');
      }
   }

   /**
    * Removes and returns the smallest element, or null when empty.
    */
   @Override
   public Object poll() {
      try {
         if (this.size * -829575609 == 0) {
            return null;
         } else {
            this.modCount += 282849711;
            Object head = this.heap[0].target;
            this.indexMap.remove(head);
            this.size -= 1139383159;
            // When the queue just became empty, only slot 0 is cleared and no sift is needed.
            if (this.size * -829575609 == 0) {
               this.heap[this.size * -829575609] = null;
            } else {
               // The last node fills the root and sifts down. E.g. polling 1 from [1, 3, 2, 5]
               // moves 5 to slot 0, and the sift swaps it with the smaller child 2, giving [2, 3,
               // 5].
               this.heap[0] = this.heap[this.size * -829575609];
               this.heap[0].hashKey = 0;
               this.heap[this.size * -829575609] = null;
               this.siftDown(0, -513030412);
            }

            return head;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qy.poll(" + ')');
      }
   }

   /**
    * Removes one element in logarithmic time and returns false if it is not queued. The node comes
    * from indexMap, the last node fills its slot, and that filler is sifted down, then up if it
    * did not move.
    */
   @Override
   public boolean remove(Object element) {
      try {
         QueueNode removed = (QueueNode)this.indexMap.remove(element);
         if (null == removed) {
            return false;
         } else {
            this.modCount += 282849711;
            this.size -= 1139383159;
            // If the removed node was the last one, clearing its slot is enough.
            if (this.size * -829575609 == -718635291 * removed.hashKey) {
               this.heap[this.size * -829575609] = null;
               return true;
            } else {
               QueueNode last = this.heap[this.size * -829575609];
               this.heap[this.size * -829575609] = null;
               this.heap[removed.hashKey * -718635291] = last;
               // The filler takes the removed node's stored slot as is, since both use the same
               // encoding.
               this.heap[removed.hashKey * -718635291].hashKey = removed.hashKey * 1;
               this.siftDown(removed.hashKey * -718635291, -513030412);
               // Sifting up is needed when the filler is smaller than the hole's parent. E.g.
               // removing 6 from [1, 5, 2, 6, 7, 3, 4] puts 4 at slot 3, which has no children in
               // a heap of six. siftDown leaves it there, and siftUp moves it above 5, giving [1,
               // 4, 2, 5, 7, 3].
               if (last == this.heap[removed.hashKey * -718635291]) {
                  this.siftUp(removed.hashKey * -718635291, 1930306620);
               }

               return true;
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qy.remove(" + ')');
      }
   }

   @Override
   public Iterator iterator() {
      try {
         return new NodeListIterator(this);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qy.iterator(" + ')');
      }
   }

   /**
    * Moves the node at index down, each time toward the smaller child with ties going left, until
    * it is no larger than that child. Only slots below size/2 have a child, e.g. slots 0 to 2 with
    * six elements. The guard must equal -513030412, which every call in this class passes; any
    * other value throws on the first loop pass.
    */
   void siftDown(int index, int guard) {
      try {
         Object node = this.heap[index];
         int half = this.size * -829575609 >>> 1;

         while(index < half) {
            if (guard != -513030412) {
               throw new IllegalStateException();
            }

            int left = (index << 1) + 1;
            QueueNode leftNode = this.heap[left];
            int right = (index << 1) + 2;
            QueueNode rightNode = this.heap[right];
            int child;
            if (this.comparator != null) {
               if (guard != -513030412) {
                  throw new IllegalStateException();
               }

               // With no right child in range, the left child is the only candidate, and the right
               // slot read above goes unused.
               if (right < this.size * -829575609) {
                  if (guard != -513030412) {
                     throw new IllegalStateException();
                  }

                  if (this.comparator.compare(leftNode.target, rightNode.target) > 0) {
                     if (guard != -513030412) {
                        throw new IllegalStateException();
                     }

                     child = right;
                  } else {
                     child = left;
                  }
               } else {
                  child = left;
               }
            } else if (right < this.size * -829575609) {
               if (guard != -513030412) {
                  throw new IllegalStateException();
               }

               if (((Comparable)leftNode.target).compareTo(rightNode.target) > 0) {
                  if (guard != -513030412) {
                     throw new IllegalStateException();
                  }

                  child = right;
               } else {
                  child = left;
               }
            } else {
               child = left;
            }

            if (this.comparator != null) {
               if (guard != -513030412) {
                  throw new IllegalStateException();
               }

               if (this.comparator.compare(((QueueNode)node).target, this.heap[child].target) <= 0) {
                  if (guard != -513030412) {
                     throw new IllegalStateException();
                  }
                  break;
               }
            } else if (((Comparable)((QueueNode)node).target).compareTo(this.heap[child].target) <= 0) {
               if (guard != -513030412) {
                  throw new IllegalStateException();
               }
               break;
            }

            this.heap[index] = this.heap[child];
            this.heap[index].hashKey = index * 2119700205;
            index = child;
         }

         this.heap[index] = (QueueNode)node;
         this.heap[index].hashKey = index * 2119700205;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qy.at(" + ')');
      }
   }

   @Override
   public boolean contains(Object element) {
      try {
         return this.indexMap.containsKey(element);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qy.contains(" + ')');
      }
   }

   /**
    * Starts empty with an array of the given length; a null comparator means natural ordering.
    */
   public IndexedPriorityQueue(int capacity, Comparator comparator) {
      this.heap = new QueueNode[capacity];
      this.indexMap = new HashMap();
      this.comparator = comparator;
   }

   /**
    * Same growth rule as expandTo, without the wrapper.
    */
   void expandHeap() {
      int capacity = (this.heap.length << 1) + 1;
      this.heap = (QueueNode[])Arrays.copyOf(this.heap, capacity);
   }

   /**
    * Decoded element count; size(), currentSize, length and count return the same value.
    */
   public int sizeOf() {
      return this.size * -829575609;
   }

   public Iterator iteratorFor() {
      return new NodeListIterator(this);
   }

   public Iterator iteratorAlt() {
      return new NodeListIterator(this);
   }

   public int currentSize() {
      return this.size * -829575609;
   }

   /**
    * Unwrapped sift-up with siftUp's stopping rule, folding both comparison modes into one inOrder
    * flag.
    */
   void siftUpFrom(int index) {
      Object node = this.heap[index];

      while(index > 0) {
         int parentIndex = index - 1 >>> 1;
         QueueNode parent = this.heap[parentIndex];
         boolean inOrder;
         if (null != this.comparator) {
            inOrder = this.comparator.compare(((QueueNode)node).target, parent.target) >= 0;
         } else {
            inOrder = ((Comparable)((QueueNode)node).target).compareTo(parent.target) >= 0;
         }

         if (inOrder) {
            break;
         }

         this.heap[index] = parent;
         this.heap[index].hashKey = index * 2119700205;
         index = parentIndex;
      }

      this.heap[index] = (QueueNode)node;
      this.heap[index].hashKey = index * 2119700205;
   }

   public int length() {
      return this.size * -829575609;
   }

   public Iterator iteratorSnapshot() {
      return new NodeListIterator(this);
   }

   /**
    * Same removal steps as remove, without the wrapper; returns false for an element not queued.
    */
   public boolean removeElement(Object element) {
      QueueNode removed = (QueueNode)this.indexMap.remove(element);
      if (null == removed) {
         return false;
      } else {
         this.modCount += 282849711;
         this.size -= 1139383159;
         if (this.size * -829575609 == -718635291 * removed.hashKey) {
            this.heap[this.size * -829575609] = null;
            return true;
         } else {
            QueueNode last = this.heap[this.size * -829575609];
            this.heap[this.size * -829575609] = null;
            this.heap[removed.hashKey * -718635291] = last;
            this.heap[-718635291 * removed.hashKey].hashKey = removed.hashKey * 1;
            this.siftDown(-718635291 * removed.hashKey, -513030412);
            if (last == this.heap[-718635291 * removed.hashKey]) {
               this.siftUp(removed.hashKey * -718635291, -1688208217);
            }

            return true;
         }
      }
   }

   public boolean containsElement(Object element) {
      return this.indexMap.containsKey(element);
   }

   public boolean hasElement(Object element) {
      return this.indexMap.containsKey(element);
   }

   public IndexedPriorityQueue(int capacity) {
      this(capacity, (Comparator)null);
   }

   /**
    * Same removal steps as removeElement.
    */
   public boolean removeEntry(Object element) {
      QueueNode removed = (QueueNode)this.indexMap.remove(element);
      if (null == removed) {
         return false;
      } else {
         this.modCount += 282849711;
         this.size -= 1139383159;
         if (this.size * -829575609 == -718635291 * removed.hashKey) {
            this.heap[this.size * -829575609] = null;
            return true;
         } else {
            QueueNode last = this.heap[this.size * -829575609];
            this.heap[this.size * -829575609] = null;
            this.heap[removed.hashKey * -718635291] = last;
            this.heap[-718635291 * removed.hashKey].hashKey = removed.hashKey * 1;
            this.siftDown(-718635291 * removed.hashKey, -513030412);
            if (last == this.heap[-718635291 * removed.hashKey]) {
               this.siftUp(removed.hashKey * -718635291, 1797557956);
            }

            return true;
         }
      }
   }

   /**
    * Same growth rule as expandTo.
    */
   void expandArray() {
      int capacity = (this.heap.length << 1) + 1;
      this.heap = (QueueNode[])Arrays.copyOf(this.heap, capacity);
   }

   /**
    * Removal by indexMap lookup, filling the hole with the last node and sifting down, then up if
    * the filler stayed put.
    */
   public boolean removeObject(Object element) {
      QueueNode removed = (QueueNode)this.indexMap.remove(element);
      if (null == removed) {
         return false;
      } else {
         this.modCount -= 503032275;
         this.size -= 1139383159;
         if (this.size * -829575609 == -718635291 * removed.hashKey) {
            this.heap[this.size * -829575609] = null;
            return true;
         } else {
            QueueNode last = this.heap[this.size * -829575609];
            this.heap[this.size * -829575609] = null;
            this.heap[removed.hashKey * -718635291] = last;
            this.heap[-718635291 * removed.hashKey].hashKey = removed.hashKey * 1;
            this.siftDown(-718635291 * removed.hashKey, -513030412);
            if (last == this.heap[-718635291 * removed.hashKey]) {
               this.siftUp(removed.hashKey * -718635291, 2083658465);
            }

            return true;
         }
      }
   }

   /**
    * Removes and returns the smallest element, or null when empty, by the same root-replacement
    * steps as poll.
    */
   public Object pollFirst() {
      if (this.size * -829575609 == 0) {
         return null;
      } else {
         this.modCount += 282849711;
         Object head = this.heap[0].target;
         this.indexMap.remove(head);
         this.size -= 1139383159;
         if (this.size * -829575609 == 0) {
            this.heap[this.size * -160409657] = null;
         } else {
            this.heap[0] = this.heap[this.size * -829575609];
            this.heap[0].hashKey = 0;
            this.heap[this.size * -829575609] = null;
            this.siftDown(0, -513030412);
         }

         return head;
      }
   }

   /**
    * Same growth rule as expandTo.
    */
   void expandBuffer() {
      int capacity = (this.heap.length << 1) + 1;
      this.heap = (QueueNode[])Arrays.copyOf(this.heap, capacity);
   }

   /**
    * Smallest element without removing it, or null when empty.
    */
   public Object peekHead() {
      if (0 == this.size * -829575609) {
         return null;
      } else {
         return this.heap[0].target;
      }
   }

   public int count() {
      return this.size * -829575609;
   }

   /**
    * Returns the elements in ascending order. The array from AbstractCollection.toArray is sorted
    * with the comparator, or naturally when it is null, so the result differs from the heap
    * layout. The heap itself is left untouched.
    */
   @Override
   public Object[] toArray() {
      try {
         Object[] elements = super.toArray();
         if (null != this.comparator) {
            Arrays.sort(elements, this.comparator);
         } else {
            Arrays.sort(elements);
         }

         return elements;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "qy.toArray(" + ')');
      }
   }

   /**
    * Sift-up that stops once the node is no smaller than its parent, writing each moved parent's
    * stored slot as it goes.
    */
   void siftUpCopy(int index) {
      Object node = this.heap[index];

      while(index > 0) {
         int parentIndex = index - 1 >>> 1;
         QueueNode parent = this.heap[parentIndex];
         boolean inOrder;
         if (null != this.comparator) {
            inOrder = this.comparator.compare(((QueueNode)node).target, parent.target) >= 0;
         } else {
            inOrder = ((Comparable)((QueueNode)node).target).compareTo(parent.target) >= 0;
         }

         if (inOrder) {
            break;
         }

         this.heap[index] = parent;
         this.heap[index].hashKey = index * 2119700205;
         index = parentIndex;
      }

      this.heap[index] = (QueueNode)node;
      this.heap[index].hashKey = index * 307923805;
   }

   /**
    * Unwrapped sift-up with the same stopping rule as siftUpFrom.
    */
   void siftUpAlt(int index) {
      Object node = this.heap[index];

      while(index > 0) {
         int parentIndex = index - 1 >>> 1;
         QueueNode parent = this.heap[parentIndex];
         boolean inOrder;
         if (null != this.comparator) {
            inOrder = this.comparator.compare(((QueueNode)node).target, parent.target) >= 0;
         } else {
            inOrder = ((Comparable)((QueueNode)node).target).compareTo(parent.target) >= 0;
         }

         if (inOrder) {
            break;
         }

         this.heap[index] = parent;
         this.heap[index].hashKey = index * 2119700205;
         index = parentIndex;
      }

      this.heap[index] = (QueueNode)node;
      this.heap[index].hashKey = index * 2119700205;
   }

   public boolean includesElement(Object element) {
      return this.indexMap.containsKey(element);
   }

   /**
    * Unwrapped sift-up with the same stopping rule as siftUpFrom.
    */
   void siftUpLoop(int index) {
      Object node = this.heap[index];

      while(index > 0) {
         int parentIndex = index - 1 >>> 1;
         QueueNode parent = this.heap[parentIndex];
         boolean inOrder;
         if (null != this.comparator) {
            inOrder = this.comparator.compare(((QueueNode)node).target, parent.target) >= 0;
         } else {
            inOrder = ((Comparable)((QueueNode)node).target).compareTo(parent.target) >= 0;
         }

         if (inOrder) {
            break;
         }

         this.heap[index] = parent;
         this.heap[index].hashKey = index * 2119700205;
         index = parentIndex;
      }

      this.heap[index] = (QueueNode)node;
      this.heap[index].hashKey = index * 2119700205;
   }

   /**
    * Unwrapped sift-down with siftDown's child choice and stopping rule but no guard.
    */
   void siftDownLoop(int index) {
      Object node = this.heap[index];
      int half = this.size * -829575609 >>> 1;

      while(index < half) {
         int left = (index << 1) + 1;
         QueueNode leftNode = this.heap[left];
         int right = (index << 1) + 2;
         QueueNode rightNode = this.heap[right];
         int child;
         if (this.comparator != null) {
            boolean rightSmaller;
            // rightSmaller stays false when no right child exists, so a lone left child is always
            // the candidate.
            if (right < this.size * -829575609) {
               rightSmaller = this.comparator.compare(leftNode.target, rightNode.target) > 0;
            } else {
               rightSmaller = false;
            }

            if (rightSmaller) {
               child = right;
            } else {
               child = left;
            }
         } else {
            boolean rightSmaller;
            if (right < this.size * -829575609) {
               rightSmaller = ((Comparable)leftNode.target).compareTo(rightNode.target) > 0;
            } else {
               rightSmaller = false;
            }

            if (rightSmaller) {
               child = right;
            } else {
               child = left;
            }
         }

         if (this.comparator != null) {
            if (this.comparator.compare(((QueueNode)node).target, this.heap[child].target) <= 0) {
               break;
            }
         } else if (((Comparable)((QueueNode)node).target).compareTo(this.heap[child].target) <= 0) {
            break;
         }

         this.heap[index] = this.heap[child];
         this.heap[index].hashKey = index * 2119700205;
         index = child;
      }

      this.heap[index] = (QueueNode)node;
      this.heap[index].hashKey = index * 2119700205;
   }

   /**
    * Ascending copy as in toArray, without the wrapper.
    */
   public Object[] sortedArray() {
      Object[] elements = super.toArray();
      if (null != this.comparator) {
         Arrays.sort(elements, this.comparator);
      } else {
         Arrays.sort(elements);
      }

      return elements;
   }

   /**
    * Ascending copy as in toArray, without the wrapper.
    */
   public Object[] sortedCopy() {
      Object[] elements = super.toArray();
      if (null != this.comparator) {
         Arrays.sort(elements, this.comparator);
      } else {
         Arrays.sort(elements);
      }

      return elements;
   }
}
