/*
 * Turns the mixer's int sample buffer into 16-bit signed little-endian PCM and plays it through a
 * javax.sound SourceDataLine. The init, flush, stop and startUp methods build the AudioFormat and
 * byte buffer from the shared sample rate and the stereo flag, so one of them must run before a
 * line is opened. The skip and allocate methods then open the line at a requested frame size, and
 * the tick and pause methods each convert and write one block of 256 frames. getCapacity and its
 * copies report how much written audio is still queued, and destroy, error, enable and resume
 * close the line.
 */
package unnamed;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

import net.runelite.rs.api.RSDevicePcmPlayer;

public class PcmPlayer extends PcmMixer implements RSDevicePcmPlayer {
   SourceDataLine line;
   AudioFormat format;
   int position;
   byte[] buffer2;

   PcmPlayer() {
   }

   /**
    * The sound card's line for info, or the device stand-in where javax.sound has none.
    */
   static SourceDataLine openLine(DataLine.Info info) throws LineUnavailableException {
      // AudioSystem.getLine throws IllegalArgumentException when no installed line matches info,
      // so that case is caught here and the other line type is returned in its place.
      try {
         return (SourceDataLine)AudioSystem.getLine(info);
      } catch (IllegalArgumentException ex) {
         return new sound.StandInLine(info);
      }
   }

   @Override
   protected void init(byte check) {
      try {
         float sampleRate = DbTableDefinition.count * 1869409605;
         int channels;
         if (VarpMapping.stereo) {
            if (check >= 3) {
               throw new IllegalStateException();
            }

            channels = 2;
         } else {
            channels = 1;
         }

         // Sixteen bits, signed and little-endian (bigEndian false), matching the byte order tick
         // and pause write.
         this.format = new AudioFormat(sampleRate, 16, channels, true, false);
         // Holds 256 frames of 2-byte samples: 512 bytes for mono and 1024 bytes for stereo, where
         // a frame is 4 bytes.
         this.buffer2 = new byte[256 << (VarpMapping.stereo ? 2 : 1)];
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "am.ab(" + ')');
      }
   }

   @Override
   protected void skip(int size) throws LineUnavailableException {
      try {
         // The line buffer is size frames given in bytes: size times 4 for stereo and size times 2
         // for mono.
         this.line = openLine(new DataLine.Info(SourceDataLine.class, this.format, size << (VarpMapping.stereo ? 2 : 1)));
         this.line.open();
         this.line.start();
         this.position = size * 575203797;
      } catch (LineUnavailableException ex) {
         // On failure, unless WorldMapSection2.bitCount reports exactly one set bit, the open is
         // retried through allocate with ArrayUtil.nextPowerOfTwo(size). If that test does pass,
         // the line is cleared and the exception propagates.
         if (WorldMapSection2.bitCount(size, 399291477) != 1) {
            this.allocate(ArrayUtil.nextPowerOfTwo(size, (byte)-35), 379101543);
         } else {
            this.line = null;
            throw ex;
         }
      }
   }

   @Override
   protected int getCapacity(int check) {
      try {
         int total = this.position * 998049661;
         int available = this.line.available();
         int shift;
         if (VarpMapping.stereo) {
            if (check != -1474606388) {
               throw new IllegalStateException();
            }

            shift = 2;
         } else {
            shift = 1;
         }

         // Converts the free bytes to frames and subtracts them from the stored position value;
         // for stereo, 2048 free bytes count as 512 frames.
         return total - (available >> shift);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "am.at(" + ')');
      }
   }

   @Override
   protected int getCapacityAlt() {
      return this.position * 998049661 - (this.line.available() >> (VarpMapping.stereo ? 2 : 1));
   }

   @Override
   protected int getCapacityHint() {
      return this.position * 998049661 - (this.line.available() >> (VarpMapping.stereo ? 2 : 1));
   }

   @Override
   protected void allocate(int size, int check) throws LineUnavailableException {
      try {
         try {
            int shift;
            if (VarpMapping.stereo) {
               // With stereo on, any check other than 379101543 returns at once, leaving line and
               // position unchanged.
               if (check != 379101543) {
                  return;
               }

               shift = 2;
            } else {
               shift = 1;
            }

            this.line = openLine(new DataLine.Info(SourceDataLine.class, this.format, size << shift));
            this.line.open();
            this.line.start();
            this.position = size * 575203797;
         } catch (LineUnavailableException ex) {
            if (WorldMapSection2.bitCount(size, 738653262) != 1) {
               if (check != 379101543) {
                  throw new IllegalStateException();
               }

               // This recursion ends because the retry size is passed to the same test; a size
               // that passes the test takes the else branch and rethrows.
               this.allocate(ArrayUtil.nextPowerOfTwo(size, (byte)-73), 379101543);
            } else {
               this.line = null;
               throw ex;
            }
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "am.aw(" + ')');
      }
   }

   @Override
   protected void destroy() {
      if (null != this.line) {
         this.line.close();
         this.line = null;
      }

   }

   @Override
   protected void pause() {
      int count = 256;
      if (VarpMapping.stereo) {
         count <<= 1;
      }

      int index;
      int sample;
      for(index = 0; index < count; ++index) {
         sample = this.buffer[index];
         // clamp to the signed 24-bit range
         if ((8388608 + sample & -16777216) != 0) {
            // An out-of-range sample becomes 8388607 when positive and -8388608 when negative,
            // because sample >> 31 is 0 or -1 and XOR with 8388607 gives those two ends.
            sample = sample >> 31 ^ 8388607;
         }

         // Keeps bits 8 to 23 as a little-endian 16-bit value, low byte first; for example 8388607
         // (0x7FFFFF) yields bytes 0xFF, 0x7F, which is 32767.
         this.buffer2[2 * index] = (byte)(sample >> 8);
         this.buffer2[1 + 2 * index] = (byte)(sample >> 16);
      }

      // Writes two bytes per sample, so mono sends 512 bytes and stereo sends 1024, which fills
      // buffer2 exactly.
      this.line.write(this.buffer2, 0, count << 1);
   }

   @Override
   protected void error(int check) {
      try {
         if (null != this.line) {
            this.line.close();
            this.line = null;
         }

      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "am.ao(" + ')');
      }
   }

   @Override
   protected void step(byte check) {
      try {
         // Discards audio still queued in the line; the line must be open here, since unlike the
         // closing methods this one does not check for null.
         this.line.flush();
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "am.ac(" + ')');
      }
   }

   @Override
   protected void enable() {
      if (null != this.line) {
         this.line.close();
         this.line = null;
      }

   }

   @Override
   protected void flush() {
      this.format = new AudioFormat(DbTableDefinition.count * 1869409605, 16, VarpMapping.stereo ? 2 : 1, true, false);
      this.buffer2 = new byte[256 << (VarpMapping.stereo ? 2 : 1)];
   }

   @Override
   protected void reset() {
      this.line.flush();
   }

   @Override
   protected void tick() {
      int count = 256;
      if (VarpMapping.stereo) {
         count <<= 1;
      }

      int index;
      int sample;
      for(index = 0; index < count; ++index) {
         sample = this.buffer[index];
         // clamp to the signed 24-bit range
         if ((8388608 + sample & -16777216) != 0) {
            sample = sample >> 31 ^ 8388607;
         }

         this.buffer2[2 * index] = (byte)(sample >> 8);
         this.buffer2[1 + 2 * index] = (byte)(sample >> 16);
      }

      // The write is blocking by SourceDataLine contract if the line lacks room, so this call
      // paces the caller to playback.
      this.line.write(this.buffer2, 0, count << 1);
   }

   @Override
   protected void stop() {
      this.format = new AudioFormat(DbTableDefinition.count * 1869409605, 16, VarpMapping.stereo ? 2 : 1, true, false);
      this.buffer2 = new byte[256 << (VarpMapping.stereo ? 2 : 1)];
   }

   @Override
   protected void prepare() {
      this.line.flush();
   }

   @Override
   protected void resume() {
      if (null != this.line) {
         this.line.close();
         this.line = null;
      }

   }

   @Override
   protected void startUp() {
      this.format = new AudioFormat(DbTableDefinition.count * 1869409605, 16, VarpMapping.stereo ? 2 : 1, true, false);
      this.buffer2 = new byte[256 << (VarpMapping.stereo ? 2 : 1)];
   }

   @Override
   protected void clear() {
      this.line.flush();
   }
}
