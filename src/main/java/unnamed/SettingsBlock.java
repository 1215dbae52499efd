/*
 * Holds four settings (ticks, flags, offsetX and offsetY) for a Codec. Modes A, B, C and D read
 * them from a Buffer in a fixed order: unsigned short, signed short, then two unsigned bytes.
 * Modes E and F pass all four to ParamWriter.writeParams. Each field is stored and read back
 * through constant multipliers, and applyModeB stores through different constants than modes A, C
 * and D.
 */
package unnamed;

public class SettingsBlock extends Codec {
   int flags;
   public static final int VERSION = 4;
   int offsetX;
   int offsetY;
   final Manager manager;
   /**
    * Nonzero starting value, in place until one of the read modes overwrites it.
    */
   int ticks = -311837299;

   @Override
   void applyModeB(Buffer buffer) {
      this.ticks = buffer.readUnsignedShort(-1152466197) * 1930330250;
      // flags comes from a signed read, so it can be negative, unlike the other three fields.
      this.flags = buffer.readSignedShort(-212041715) * -1703283717;
      this.offsetX = buffer.readUnsignedByte(-1714632769) * -1608270244;
      this.offsetY = buffer.readUnsignedByte(-1815335709) * -1533342059;
   }

   SettingsBlock(Manager manager) {
      this.manager = manager;
   }

   @Override
   void applyModeA(Buffer buffer, byte guard) {
      try {
         this.ticks = buffer.readUnsignedShort(770488554) * 311837299;
         this.flags = buffer.readSignedShort(2101029940) * 970889861;
         this.offsetX = buffer.readUnsignedByte(-2129658746) * -1978126747;
         this.offsetY = buffer.readUnsignedByte(-1995347808) * -1533342059;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fn.ab(" + ')');
      }
   }

   @Override
   void applyModeC(Buffer buffer) {
      this.ticks = buffer.readUnsignedShort(-1192544040) * 311837299;
      this.flags = buffer.readSignedShort(-738024550) * 970889861;
      this.offsetX = buffer.readUnsignedByte(-1771979176) * -1978126747;
      this.offsetY = buffer.readUnsignedByte(-2140745472) * -1533342059;
   }

   @Override
   void applyModeE(ParamWriter writer, int guard) {
      try {
         // Argument order matches the read order: ticks, flags, offsetX, offsetY.
         writer.writeParams(670118587 * this.ticks, this.flags * -2142548403, this.offsetX * -1465134227, 1776962749 * this.offsetY, (byte)77);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "fn.aw(" + ')');
      }
   }

   @Override
   void applyModeD(Buffer buffer) {
      this.ticks = buffer.readUnsignedShort(310851291) * 311837299;
      this.flags = buffer.readSignedShort(-733614490) * 970889861;
      this.offsetX = buffer.readUnsignedByte(-1891577335) * -1978126747;
      this.offsetY = buffer.readUnsignedByte(-1810839830) * -1533342059;
   }

   @Override
   void applyModeF(ParamWriter writer) {
      // Same write as applyModeE, but ticks is read through a different multiplier and there is no
      // wrapping.
      writer.writeParams(-102760368 * this.ticks, this.flags * -2142548403, this.offsetX * -1465134227, 1926354679 * this.offsetY, (byte)49);
   }
}
