/*
 * Holds one int setting. The four decode overrides each read it from a PacketBuffer as a single
 * int, and the two write overrides emit it with PacketWriter.writeInt. The value is stored
 * multiplied by one constant and multiplied by another before writing. A static helper smooths
 * NoiseSampler samples over a 3x3 block.
 */
package unnamed;

public class IntSettingEntry extends SceneDecoder {

   static final int limit7 = 7;

   static final int limit21 = 21;

   static final int limit54 = 54;

   static EntryHolder sharedHolder;

   public static final int limit0 = 0;

   public static final int limit17 = 17;

   int value;

   final ActionRegistry outer;

   /**
    * Reads one int and keeps it in scaled form. The other decode overrides do the same.
    */
   @Override
   void applyModeA(PacketBuffer buffer, byte guard) {
      try {
         this.value = buffer.readInt(-1206913385) * -255511429;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gd.ab(" + ')');
      }
   }

   @Override
   void applyModeC(PacketBuffer buffer) {
      this.value = buffer.readInt(-1795197469) * -255511429;
   }

   /**
    * Writes one int built from the stored value, so a reader of this stream consumes four bytes.
    */
   @Override
   void applyModeE(PacketWriter writer, int guard) {
      try {
         writer.writeInt(-1680438605 * this.value, -2056537099);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gd.aw(" + ')');
      }
   }

   @Override
   void applyModeF(PacketWriter writer) {
      writer.writeInt(-1680438605 * this.value, -1361225234);
   }

   @Override
   void applyModeB(PacketBuffer buffer) {
      this.value = buffer.readInt(1043646910) * -255511429;
   }

   /**
    * Weights the eight neighbors and the center of (x, y): each corner 1/16, each side 1/8, center
    * 1/4, which sum to 1. For example, all samples at 64 give 256/16 + 256/8 + 16 = 16 + 32 + 16 =
    * 64.
    */
   final static int smoothValue(int x, int y, byte guard) {
      try {
         int corners = NoiseSampler.sampleAt(x - 1, y - 1, -369730497) + NoiseSampler.sampleAt(1 + x, y - 1, -369730497) + NoiseSampler.sampleAt(x - 1, y + 1, -369730497) + NoiseSampler.sampleAt(x + 1, y + 1, -369730497);
         int sides = NoiseSampler.sampleAt(x - 1, y, -369730497) + NoiseSampler.sampleAt(x + 1, y, -369730497) + NoiseSampler.sampleAt(x, y - 1, -369730497) + NoiseSampler.sampleAt(x, y + 1, -369730497);
         // Each group sum is divided separately, so integer truncation can make the result
         // slightly lower than the exact weighted mean.
         int center = NoiseSampler.sampleAt(x, y, -369730497) / 4;
         return corners / 16 + sides / 8 + center;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gd.as(" + ')');
      }
   }

   @Override
   void applyModeD(PacketBuffer buffer) {
      this.value = buffer.readInt(-567033434) * -255511429;
   }

   IntSettingEntry(ActionRegistry registry) {
      this.value = 255511429;
      this.outer = registry;
   }
}
