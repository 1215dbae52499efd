/*
 * Caps how large a RandomAccessFile may grow and tracks a byte position alongside the file
 * pointer. A write that fits goes straight through and advances the position; a write that would
 * pass the cap instead writes one byte at the cap offset and throws EOFException. Reads advance
 * the position by the bytes actually read, and seeks set it. The close methods close the file and
 * null it, syncing first only when closeFile or closeWithSync gets true. The read, write, seek and
 * length methods dereference the file, so they must run before any close.
 */
package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.SyncFailedException;

import net.runelite.rs.api.RSAccessFile;

public final class AccessFile implements RSAccessFile {
   // position and maxLength are kept multiplied by fixed keys; getPosition/getLength decode them
   long position;
   RandomAccessFile file;
   final long maxLength;
   static final int ACCESS_FLAG = 2;

   /**
    * Compares the decoded position plus len against the decoded cap, so a write ending exactly at
    * the cap is allowed; with cap 100 and position 95, len 5 passes but len 6 takes the overflow
    * path.
    */
   public final void write(byte[] src, int off, int len, int dummy) throws IOException {
      try {
         if (len + this.position * 7917412106108225043L > -6733973024137317765L * this.maxLength) {
            // On the over-cap path only, a dummy at or below 1106374265 throws
            // IllegalStateException before anything is written; larger values go on to the marker
            // write.
            if (dummy <= 1106374265) {
               throw new IllegalStateException();
            }

            // Writes a single byte at the cap offset, so the file grows to the cap plus one byte,
            // and then signals the overflow; none of src is written and the position is left
            // unchanged.
            this.file.seek(this.maxLength * -6733973024137317765L);
            this.file.write(1);
            throw new EOFException();
         } else {
            this.file.write(src, off, len);
            // Adds len in the same multiplied form the position is stored in, so getPosition
            // afterwards returns the old position plus len.
            this.position += 6581246145471411227L * (long)len;
         }
      } catch (RuntimeException e) {
         // RuntimeExceptions are rethrown through ExceptionWrapper.wrap with a tag, while
         // IOExceptions such as the EOFException pass through unwrapped.
         throw ExceptionWrapper.wrap(e, "uj.aw(" + ')');
      }
   }

   public final void close(int dummy) throws IOException {
      try {
         this.closeFile(false, 1305199247);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "uj.at(" + ')');
      }
   }

   /**
    * A file that is already null makes this a no-op, so repeated closes have no effect.
    */
   public final void closeFile(boolean forced, int dummy) throws IOException {
      try {
         if (null != this.file) {
            // Returns without closing when dummy is at or below -515260965; each call in this
            // class passes a larger value, such as 1305199247 from close, so they all reach the
            // close.
            if (dummy <= -515260965) {
               return;
            }

            if (forced) {
               if (dummy <= -515260965) {
                  return;
               }

               try {
                  // Forces written data to the device before closing; a SyncFailedException is
                  // swallowed so the close still happens.
                  this.file.getFD().sync();
               } catch (SyncFailedException e) {
                  ;
               }
            }

            this.file.close();
            // The null marks the file as closed, which is what the null checks in the close,
            // finalize and cleanup methods test.
            this.file = null;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "uj.ae(" + ')');
      }
   }

   /**
    * Returns RandomAccessFile.read's count: -1 at end of file, otherwise the number of bytes read,
    * which may be fewer than len.
    */
   public final int read(byte[] buf, int off, int len, byte dummy) throws IOException {
      try {
         int read = this.file.read(buf, off, len);
         // Only a positive count moves the position, so -1 at end of file never subtracts from it;
         // with a positive count, a nonzero dummy throws IllegalStateException instead of updating
         // it.
         if (read > 0) {
            if (dummy != 0) {
               throw new IllegalStateException();
            }

            this.position += (long)read * 6581246145471411227L;
         }

         return read;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "uj.ac(" + ')');
      }
   }

   /**
    * A file still open when the object is finalized is closed without syncing.
    */
   @Override
   protected void finalize() throws Throwable {
      try {
         if (this.file != null) {
            this.close(-732147492);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "uj.finalize(" + ')');
      }
   }

   /**
    * The real file pointer moves first, so if seek throws, the tracked position keeps its old
    * value.
    */
   final void seekPosition(long position) throws IOException {
      this.file.seek(position);
      this.position = position * 6581246145471411227L;
   }

   final void reset(long position) throws IOException {
      this.seekPosition(position);
   }

   final void seek(long position) throws IOException {
      try {
         this.file.seek(position);
         this.position = position * 6581246145471411227L;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "uj.ab(" + ')');
      }
   }

   /**
    * Reports the current on-disk length, not the cap; getLength returns the cap.
    */
   public final long length() throws IOException {
      return this.file.length();
   }

   public final void writeBytes(byte[] src, int off, int len) throws IOException {
      if (len + this.position * 7917412106108225043L > -6733973024137317765L * this.maxLength) {
         this.file.seek(this.maxLength * -6733973024137317765L);
         this.file.write(1);
         throw new EOFException();
      } else {
         this.file.write(src, off, len);
         this.position += 6581246145471411227L * (long)len;
      }
   }

   public final void closeNoSync() throws IOException {
      this.closeFile(false, 1477171824);
   }

   public final void closeQuiet() throws IOException {
      this.closeFile(false, 483889427);
   }

   public final void closeSafe() throws IOException {
      this.closeFile(false, 19012229);
   }

   public final void closeWithSync(boolean forced) throws IOException {
      if (null != this.file) {
         if (forced) {
            try {
               this.file.getFD().sync();
            } catch (SyncFailedException e) {
               ;
            }
         }

         this.file.close();
         this.file = null;
      }
   }

   public final long fileLength() throws IOException {
      return this.file.length();
   }

   public final long fileSize() throws IOException {
      return this.file.length();
   }

   /**
    * Same cap check, marker byte and position update as write, without the dummy argument.
    */
   public final void writeBytesAlt(byte[] src, int off, int len) throws IOException {
      if (len + this.position * 7917412106108225043L > -6733973024137317765L * this.maxLength) {
         this.file.seek(this.maxLength * -6733973024137317765L);
         this.file.write(1);
         throw new EOFException();
      } else {
         this.file.write(src, off, len);
         this.position += 6581246145471411227L * (long)len;
      }
   }

   public final long sizeOf() throws IOException {
      return this.file.length();
   }

   protected void release() throws Throwable {
      if (this.file != null) {
         this.close(-732147492);
      }

   }

   final void seekPositionAlt(long position) throws IOException {
      this.file.seek(position);
      this.position = position * 6581246145471411227L;
   }

   final void seekPositionB(long position) throws IOException {
      this.file.seek(position);
      this.position = position * 6581246145471411227L;
   }

   /**
    * Returns the on-disk length; the dummy argument does not affect the result.
    */
   public final long lengthChecked(int dummy) throws IOException {
      try {
         return this.file.length();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "uj.ao(" + ')');
      }
   }

   /**
    * Returns the cap given to the constructor, with -1 already turned into Long.MAX_VALUE.
    */
   public long getLength() {
      return this.maxLength * -6733973024137317765L;
   }

   final void seekPositionC(long position) throws IOException {
      this.file.seek(position);
      this.position = position * 6581246145471411227L;
   }

   /**
    * The tracked offset is the last seek target plus the bytes since moved by the read and write
    * methods, kept apart from the real file pointer.
    */
   public long getPosition() {
      return this.position * 7917412106108225043L;
   }

   public RandomAccessFile getFile() {
      return this.file;
   }

   /**
    * mode is passed to RandomAccessFile as given; a maxLength of -1 means no cap.
    */
   public AccessFile(File file, String mode, long maxLength) throws IOException {
      if (maxLength == -1L) {
         maxLength = Long.MAX_VALUE;
      }

      // A file already longer than the cap is deleted before opening, so it is not reopened with
      // content past the limit.
      if (file.length() > maxLength) {
         file.delete();
      }

      this.file = new RandomAccessFile(file, mode);
      this.maxLength = maxLength * 2556126122073169075L;
      this.position = 0L;
      // Reads byte 0 and, in any mode other than "r", writes the same value back, leaving the
      // content unchanged; an empty file returns -1 and is not written.
      int _byte = this.file.read();
      if (-1 != _byte && !mode.equals("r")) {
         this.file.seek(0L);
         this.file.write(_byte);
      }

      // The read and write left the file pointer at 1, so it goes back to 0 to agree with the zero
      // position.
      this.file.seek(0L);
   }

   protected void cleanup() throws Throwable {
      if (this.file != null) {
         this.close(-732147492);
      }

   }

   final void seekPositionD(long position) throws IOException {
      this.file.seek(position);
      this.position = position * 6581246145471411227L;
   }

   protected void cleanupAlt() throws Throwable {
      if (this.file != null) {
         this.close(-732147492);
      }

   }
}
