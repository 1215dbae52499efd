/*
 * Holds a fixed array of ModelFrames read from a PacketBuffer and renders them through a
 * FrameSequence. The constructor reads a count, builds one element per slot from the same buffer
 * in order, and then links each element to its parent slot. The visit methods fetch the sequence's
 * frame index once and pass each element with its position to renderFrameWithFlags, optionally
 * filtered by a boolean mask. Each size-style method returns the array length, which is separate
 * from count.
 */
package unnamed;

public class  NodeArray {
   /**
    * Its length is fixed by the constructor's size argument, and every size-style method reports
    * that length.
    */
   ModelFrames[] elements;
   /**
    * Holds the buffer's count multiplied by a constant; it is multiplied by another constant when
    * handed to each element.
    */
   int count;
   static final int INITIAL_CAPACITY = 128;
   static final int DEFAULT_SIZE = 24;

   public int size() {
      return this.elements.length;
   }

   ModelFrames getElement(int index) {
      // Indexes at or past the end give null. Negative indexes are not checked and throw
      // ArrayIndexOutOfBoundsException.
      return index >= this.length(2098691530)?null:this.elements[index];
   }

   public int length(int guard) {
      try {
         return this.elements.length;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "js.aw(" + ')');
      }
   }

   ModelFrames getElementSafe(int index, int guard) {
      try {
         if(index >= this.length(2083771011)) {
            // An out-of-range index returns null only when guard is -1616526404. Any other guard
            // throws IllegalStateException, which the catch then wraps.
            if(guard != -1616526404) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            return this.elements[index];
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "js.at(" + ')');
      }
   }

   // Points each element at the element its stored index refers to, when that index is not negative.
   void linkElements(byte guard) {
      try {
         ModelFrames[] frames = this.elements;

         for(int i = 0; i < frames.length; ++i) {
            // A guard of 0 throws before any element is linked; the constructor passes 24.
            if(guard == 0) {
               throw new IllegalStateException();
            }

            ModelFrames element = frames[i];
            // An element's frameCount times a fixed constant gives the index of its parent slot,
            // and a negative result leaves parent unset. An index at or past the end throws, and
            // the catch wraps the exception.
            if(-1258279361 * element.frameCount >= 0) {
               if(guard == 0) {
                  throw new IllegalStateException();
               }

               element.parent = this.elements[-1258279361 * element.frameCount];
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "js.ab(" + ')');
      }
   }

   ModelFrames[] getElements(byte guard) {
      try {
         // Returns the live array rather than a copy, so any change made through it changes this
         // object.
         return this.elements;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "js.ae(" + ')');
      }
   }

   public int capacity() {
      return this.elements.length;
   }

   ModelFrames getElementAt(int index) {
      return index >= this.length(2002072208)?null:this.elements[index];
   }

   public int elementCount() {
      return this.elements.length;
   }

   void visitAll(FrameSequence sequence, int frame, byte guard) {
      try {
         // Passes no mask together with the guard value that visitFiltered requires, so every
         // element is rendered.
         this.visitFiltered(sequence, frame, (boolean[])null, false, 942478868);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "js.ao(" + ')');
      }
   }

   public int slotCount() {
      return this.elements.length;
   }

   public int totalCount() {
      return this.elements.length;
   }

   // Renders every element, or with a mask only those whose mask entry equals match.
   void visitFiltered(FrameSequence sequence, int frame, boolean[] mask, boolean match, int guard) {
      try {
         // Read once before the loop, so every element in this call is rendered with the same
         // frame index.
         int frameIndex = sequence.getFrameIndex(-1615916140);
         int index = 0;
         ModelFrames[] frames = this.getElements((byte)48);

         for(int i = 0; i < frames.length; ++i) {
            if(guard != 942478868) {
               throw new IllegalStateException();
            }

            ModelFrames element = frames[i];
            if(mask != null) {
               if(guard != 942478868) {
                  throw new IllegalStateException();
               }

               // index moves in step with i, so the mask must be at least as long as the array or
               // the loop throws past its end. An element is rendered only when its mask entry
               // equals match, so a match of false selects the unmarked elements.
               if(mask[index] == match) {
                  if(guard != 942478868) {
                     throw new IllegalStateException();
                  }

                  sequence.renderFrameWithFlags(frame, element, index, frameIndex, -453873409);
               }
            } else {
               sequence.renderFrameWithFlags(frame, element, index, frameIndex, -453873409);
            }

            ++index;
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "js.ac(" + ')');
      }
   }

   NodeArray(PacketBuffer buffer, int size) {
      // The array length comes from the size argument, not from the count read on the next line.
      this.elements = new ModelFrames[size];
      this.count = buffer.readCount(-1835838801) * -149210645;

      for(int i = 0; i < this.elements.length; ++i) {
         // Elements are read one after another from the same buffer, so the array order is the
         // stream order.
         ModelFrames element = new ModelFrames(780019395 * this.count, buffer, false);
         this.elements[i] = element;
      }

      // Linking runs only after every slot is filled, because a parent index may point at a later
      // slot.
      this.linkElements((byte)24);
   }

   void visitMatching(FrameSequence sequence, int frame, boolean[] mask, boolean match) {
      int frameIndex = sequence.getFrameIndex(-1615916140);
      int index = 0;
      ModelFrames[] frames = this.getElements((byte)48);

      for(int i = 0; i < frames.length; ++i) {
         ModelFrames element = frames[i];
         // Filters the same way as visitFiltered but skips the guard checks; visitMarked and
         // visitOther differ only in the constant passed to renderFrameWithFlags.
         if(mask == null || mask[index] == match) {
            sequence.renderFrameWithFlags(frame, element, index, frameIndex, 1298208760);
         }

         ++index;
      }

   }

   ModelFrames[] getArray() {
      return this.elements;
   }

   ModelFrames[] getArrayView() {
      return this.elements;
   }

   ModelFrames[] getArrayCopy() {
      // Returns the same live array as getArray; no copy is made.
      return this.elements;
   }

   void visitEach(FrameSequence sequence, int frame) {
      this.visitFiltered(sequence, frame, (boolean[])null, false, 942478868);
   }

   void visitMarked(FrameSequence sequence, int frame, boolean[] mask, boolean match) {
      int frameIndex = sequence.getFrameIndex(-1615916140);
      int index = 0;
      ModelFrames[] frames = this.getElements((byte)48);

      for(int i = 0; i < frames.length; ++i) {
         ModelFrames element = frames[i];
         if(mask == null || mask[index] == match) {
            sequence.renderFrameWithFlags(frame, element, index, frameIndex, -426508723);
         }

         ++index;
      }

   }

   void visitOther(FrameSequence sequence, int frame, boolean[] mask, boolean match) {
      int frameIndex = sequence.getFrameIndex(-1615916140);
      int index = 0;
      ModelFrames[] frames = this.getElements((byte)48);

      for(int i = 0; i < frames.length; ++i) {
         ModelFrames element = frames[i];
         if(mask == null || mask[index] == match) {
            sequence.renderFrameWithFlags(frame, element, index, frameIndex, -606198682);
         }

         ++index;
      }

   }

   ModelFrames getElementChecked(int index) {
      return index >= this.length(2085031311)?null:this.elements[index];
   }

   public int getSlotValue(int guard) {
      // Forwards guard to length, which ignores it, so the result is the array length.
      return this.length(guard);
   }
}
