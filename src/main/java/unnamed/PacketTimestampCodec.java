/*
 * Reads an int session id and then a long timestamp from a PacketBuffer, and passes both to
 * PacketWriter.applyTimestamp. The read overrides applyModeA to applyModeD all read in that order,
 * so it must match the order in the stream. The fields carry state from a read to a later write.
 * applyModeA and applyModeE rethrow runtime failures through ErrorReporter.wrap with a short tag;
 * the other overrides let them propagate.
 */
package unnamed;

public class PacketTimestampCodec extends SceneDecoder {

   static int sharedCounter;
   static final int bufferLength = 16;
   static final int maxVersion = 1076101624;
   static final int minVersion = 1076101378;
   static final int maxRetries = 1000;

   int sessionId;
   long timestamp;
   final ActionRegistry registry;

   PacketTimestampCodec(ActionRegistry registry) {
      this.registry = registry;
   }

   @Override
   void applyModeA(PacketBuffer buffer, byte guard) {
      try {
         // The field holds the product of the read value and a constant, not the raw value. Both
         // write paths apply their own multiplier before passing it on.
         this.sessionId = 314602123 * buffer.readInt(281271043);
         this.timestamp = -3485768589282459623L * buffer.readLong(-269152669);
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, "gm.ab(" + ')');
      }
   }

   @Override
   void applyModeE(PacketWriter writer, int guard) {
      try {
         writer.applyTimestamp(-454105821 * this.sessionId, 207816209040186409L * this.timestamp);
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, "gm.aw(" + ')');
      }
   }

   @Override
   void applyModeD(PacketBuffer buffer) {
      this.sessionId = 314602123 * buffer.readInt(132597279);
      this.timestamp = -3485768589282459623L * buffer.readLong(-228510129);
   }

   @Override
   void applyModeB(PacketBuffer buffer) {
      this.sessionId = 314602123 * buffer.readInt(1225434288);
      this.timestamp = -3485768589282459623L * buffer.readLong(1860824510);
   }

   @Override
   void applyModeF(PacketWriter writer) {
      // Unlike applyModeE, this write lets a runtime failure from applyTimestamp escape unwrapped.
      writer.applyTimestamp(-454105821 * this.sessionId, 207816209040186409L * this.timestamp);
   }

   @Override
   void applyModeC(PacketBuffer buffer) {
      this.sessionId = 314602123 * buffer.readInt(152560569);
      this.timestamp = -3485768589282459623L * buffer.readLong(-1555626438);
   }
}
