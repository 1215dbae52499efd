/*
 * Base for holders that keep a byte array in some other storage, plus static helpers that move
 * between plain byte arrays and such holders. wrapBytes turns an array into a DirectBufferArray
 * when it is longer than a threshold, and otherwise into a copy or the same array. unwrapBytes and
 * unwrapBytesCopy go the other way, returning a byte array directly or asking a holder to export
 * its bytes. The class also has a MIDI queue service step and a cubic curve evaluation that do not
 * touch the byte storage.
 */
package unnamed;

import net.runelite.rs.api.RSAbstractByteArrayCopier;

public abstract class ByteCopyBase implements RSAbstractByteArrayCopier {
   static final int DEFAULT_ALIGNMENT = 4;

   /**
    * Allocates a new array of the same length and copies every byte, so the result shares no
    * storage with source. A null source throws NullPointerException when its length is read.
    */
   static byte[] cloneBytes(byte[] source) {
      int length = source.length;
      byte[] copy = new byte[length];
      System.arraycopy(source, 0, copy, 0, length);
      return copy;
   }

   abstract byte[] exportBytes(byte check);

   abstract void loadBytes(byte[] bytes);

   /**
    * Null maps to null. An array longer than 1833246830 bytes goes into a new DirectBufferArray
    * through initBuffer. A shorter array is copied through SectionType.copyBytes when copy is
    * true, and otherwise returned as the same reference.
    */
   public static Object wrapBytes(byte[] bytes, boolean copy) {
      if (null == bytes) {
         return null;
      } else {
         ByteCopyBase wrapper;
         if (bytes.length > 1833246830) {
            wrapper = new DirectBufferArray();
            wrapper.initBuffer(bytes, (byte) -8);
            return wrapper;
         } else if (copy) {
            return SectionType.copyBytes(bytes, (byte) -47);
         } else {
            return bytes;
         }
      }
   }

   /**
    * Performs the same full-length copy as cloneBytes.
    */
   static byte[] copyBytesArray(byte[] source) {
      int length = source.length;
      byte[] copy = new byte[length];
      System.arraycopy(source, 0, copy, 0, length);
      return copy;
   }

   /**
    * Null gives null. A byte[] is copied or returned as-is depending on copy. A ByteCopyBase
    * returns its exportBytes result whatever copy is. Any other type raises
    * IllegalArgumentException, which the catch does not wrap because it is not handled there.
    */
   public static byte[] unwrapBytes(Object value, boolean copy) {
      if (null == value) {
         return null;
      } else if (value instanceof byte[]) {
         byte[] bytes = (byte[])((byte[])value);
         if (copy) {
            return SectionType.copyBytes(bytes, (byte) -27);
         } else {
            return bytes;
         }
      } else if (value instanceof ByteCopyBase) {
         return ((ByteCopyBase)value).exportBytes((byte) 50);
      } else {
         throw new IllegalArgumentException();
      }
   }

   abstract void initBuffer(byte[] bytes, byte check);

   static byte[] duplicateBytesArray(byte[] source) {
      int length = source.length;
      byte[] copy = new byte[length];
      System.arraycopy(source, 0, copy, 0, length);
      return copy;
   }

   /**
    * Uses the same dispatch as unwrapBytes: null, a raw array copied or not, a holder's exported
    * bytes, or IllegalArgumentException for anything else.
    */
   public static byte[] unwrapBytesCopy(Object value, boolean copy) {
      if (null == value) {
         return null;
      } else if (value instanceof byte[]) {
         byte[] bytes = (byte[])((byte[])value);
         if (copy) {
            return SectionType.copyBytes(bytes, (byte) -23);
         } else {
            return bytes;
         }
      } else if (value instanceof ByteCopyBase) {
         return ((ByteCopyBase)value).exportBytes((byte) 39);
      } else {
         throw new IllegalArgumentException();
      }
   }

   static byte[] copyOfArray(byte[] source) {
      int length = source.length;
      byte[] copy = new byte[length];
      System.arraycopy(source, 0, copy, 0, length);
      return copy;
   }

   abstract byte[] getBytes();

   abstract void assignBytes(byte[] bytes);

   abstract void assignBytesAlt(byte[] bytes);

   abstract void setBytes(byte[] bytes);

   ByteCopyBase() {
   }

   /**
    * Advances the head task of MidiManager.pendingOps by one step and returns that step's run
    * result, or false when the queue is empty. A task that is not done is run again and stays at
    * the head. A done task is removed after its step. If it finished without error, its getNext
    * task is queued and the finished task gets one last run. If it finished with an error, the
    * message is printed, the whole queue is cleared and SlotWriter.flushPending runs.
    */
   public static boolean serviceMidiQueue(int check) {
      try {
         boolean failed = false;
         boolean result = false;
         if (!MidiManager.pendingOps.isEmpty()) {
            if (check >= 58037137) {
               throw new IllegalStateException();
            }

            Task task = (Task)MidiManager.pendingOps.get(0);
            if (null == task) {
               if (check >= 58037137) {
                  throw new IllegalStateException();
               }

               // A null head entry is dropped without running anything, and the call returns
               // false.
               MidiManager.pendingOps.remove(0);
            } else if (task.isDone((byte) -1)) {
               if (task.hasError((byte) -113)) {
                  if (check >= 58037137) {
                     throw new IllegalStateException();
                  }

                  System.out.println("Error in midimanager.service: " + task.getErrorMessage((byte) -30));
                  failed = true;
               } else {
                  // Inserting at index 1, before the remove(0) below, leaves the follow-up task at
                  // the head once the finished task is gone.
                  if (task.getNext(337303127) != null) {
                     MidiManager.pendingOps.add(1, task.getNext(-170609942));
                  }

                  result = task.run(1039191214);
               }

               MidiManager.pendingOps.remove(0);
            } else {
               result = task.run(2089730111);
            }
         }

         if (failed) {
            if (check >= 58037137) {
               throw new IllegalStateException();
            }

            MidiManager.pendingOps.clear();
            SlotWriter.flushPending((byte) 0);
         }

         return result;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ow.ai(" + ')');
      }
   }

   /**
    * Evaluates a cubic in t = position - lastIndexHint by Horner's scheme: ((cursorValue*t +
    * maxBound)*t + scaleFactor)*t + baseValue. For example, cursorValue 1, maxBound 2, scaleFactor
    * 3, baseValue 4 and t 2 give ((2+2)*2+3)*2+4 = 26. A null curve yields 0.
    */
   static float evaluateCurve(SegmentTable curve, float position, short check) {
      try {
         if (curve == null) {
            if (check >= 180) {
               throw new IllegalStateException();
            }

            return 0.0F;
         }

         return (position - curve.lastIndexHint) * ((curve.cursorValue * (position - curve.lastIndexHint) + curve.maxBound) * (position - curve.lastIndexHint) + curve.scaleFactor) + curve.baseValue;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ow.at(" + ')');
      }
   }
}
