/*
 * Holds an enabled flag and four signed byte levels that the four decode overrides fill from a
 * PacketBuffer and the two copy overrides put onto a PacketWriter. Every decode reads the same
 * five-byte layout: an unsigned byte that sets enabled only when it equals 1, then levelB, levelA,
 * levelC and levelD as signed bytes. Two static helpers sit beside this state. One posts a request
 * to a web service and parses a long from the reply. The other lists four Keyboard constants.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

public class AppealSettings extends SceneDecoder {

   byte levelB;

   byte levelA;

   final ActionRegistry outer;

   byte levelC;

   /**
    * Reads the shared five-byte layout. Any runtime failure is rethrown through
    * ExceptionWrapper.wrap, tagged with a short method code.
    */
   @Override
   void applyModeA(PacketBuffer buffer, byte guard) {
      try {
         boolean flag;
         // A first byte of 1 sets enabled, and any other value, such as 0 or 2, clears it. When
         // the byte is 1 and guard is 1 or more, IllegalStateException is thrown before any field
         // changes.
         if(buffer.readUnsignedByte(-1877214108) == 1) {
            if(guard >= 1) {
               throw new IllegalStateException();
            }

            flag = true;
         } else {
            flag = false;
         }

         this.enabled = flag;
         // The levels arrive in the order B, A, C, D, and the other decode overrides read them in
         // this same order.
         this.levelB = buffer.readByte(-1633312146);
         this.levelA = buffer.readByte(637827533);
         this.levelC = buffer.readByte(1711357613);
         this.levelD = buffer.readByte(928761415);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ge.ab(" + ')');
      }
   }

   byte levelD;

   boolean enabled;

   static long fetchServerTime(byte guard) {
      try {
         try {
            // The request goes to the accountappeal/login.ws path, appended to the URL that
            // ArchiveDiskWorker.buildUrl returns.
            URL url = new URL(ArchiveDiskWorker.buildUrl("services", false, (byte)1) + "m=accountappeal/login.ws");
            URLConnection connection = url.openConnection();
            // The 5000 ms limit set below covers only establishing the connection, not waiting for
            // the reply.
            connection.setRequestProperty("connection", "close");
            connection.setDoInput(true);
            // URLConnection.getOutputStream throws ProtocolException unless doOutput is true, so
            // this must be set before the body is written.
            connection.setDoOutput(true);
            connection.setConnectTimeout(5000);
            OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
            writer.write("data1=req");
            // The flush pushes the buffered form body onto the connection before the response is
            // requested.
            writer.flush();
            InputStream input = connection.getInputStream();
            // The reply is collected into a fixed 1000-byte array, and only its first eight bytes
            // are ever parsed.
            PacketBuffer buffer = new PacketBuffer(new byte[1000]);

            do {
               // Each read asks for the space left between the current offset and the 1000-byte
               // end.
               int read = input.read(buffer.array, -1189653721 * buffer.offset, 1000 - buffer.offset * -1189653721);
               // At end of stream the offset is rewound to 0, so readLong takes the first eight
               // bytes of the reply whatever its total length.
               if(-1 == read) {
                  if(guard == 1) {
                     throw new IllegalStateException();
                  }

                  buffer.offset = 0;
                  long time = buffer.readLong(207577216);
                  return time;
               }

               buffer.offset += -25498473 * read;
            } while(buffer.offset * -1189653721 < 1000);

            // This is reached only when the array filled to 1000 bytes before the stream ended.
            // That reply is dropped.
            if(guard == 1) {
               throw new IllegalStateException();
            } else {
               return 0L;
            }
         } catch (Exception e) {
            return 0L;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ge.ab(" + ')');
      }
   }

   @Override
   void applyModeE(PacketWriter writer, int guard) {
      try {
         // Copies all five values onto the writer's fields of the same names. applyModeF does the
         // same without the exception wrapper.
         writer.enabled = this.enabled;
         writer.levelB = this.levelB;
         writer.levelA = this.levelA;
         writer.levelC = this.levelC;
         writer.levelD = this.levelD;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ge.aw(" + ')');
      }
   }

   @Override
   void applyModeD(PacketBuffer buffer) {
      // Same layout as applyModeA, without the guard check or the exception wrapper.
      this.enabled = buffer.readUnsignedByte(-1960373358) == 1;
      this.levelB = buffer.readByte(420769270);
      this.levelA = buffer.readByte(264998423);
      this.levelC = buffer.readByte(476664186);
      this.levelD = buffer.readByte(-2071328573);
   }

   @Override
   void applyModeC(PacketBuffer buffer) {
      this.enabled = buffer.readUnsignedByte( - 1870707015) == 1;
      this.levelB = buffer.readByte( - 1960144483);
      this.levelA = buffer.readByte(1582060172);
      this.levelC = buffer.readByte( - 1130732791);
      this.levelD = buffer.readByte( - 516688611);
   }

   public static Keyboard[] getSettingTypes(byte guard) {
      try {
         // A new array is built on each call, so changing a returned array does not affect later
         // calls.
         return new Keyboard[]{Keyboard.FIRST, Keyboard.SECOND, Keyboard.THIRD, Keyboard.FOURTH};
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ge.ab(" + ')');
      }
   }

   @Override
   void applyModeB(PacketBuffer buffer) {
      // Same layout and field order as the other decode overrides.
      this.enabled = buffer.readUnsignedByte( - 2089625113) == 1;
      this.levelB = buffer.readByte(1453634380);
      this.levelA = buffer.readByte(267411956);
      this.levelC = buffer.readByte( - 1156181151);
      this.levelD = buffer.readByte( - 1629951725);
   }

   @Override
   void applyModeF(PacketWriter writer) {
      writer.enabled = this.enabled;
      writer.levelB = this.levelB;
      writer.levelA = this.levelA;
      writer.levelC = this.levelC;
      writer.levelD = this.levelD;
   }

   /**
    * The flag and levels stay false and zero until a decode override runs.
    */
   AppealSettings(ActionRegistry registry) {
      this.outer = registry;
   }
}
