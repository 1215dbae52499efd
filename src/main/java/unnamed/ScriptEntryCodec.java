/*
 * Reads one member update from a Buffer: a short key, a byte rank, a short world, a long that is
 * read and discarded, then a string name. It writes that update onto the matching ClanMember of a
 * ClanChannel. The read overrides decode, readFields and readFrom share this field order. applyTo
 * and apply look the member up by the stored key and overwrite its rank, world and username.
 */
package unnamed;

public class ScriptEntryCodec extends StreamOp {

   public static final int flagMask = 33;
   int scriptId = -807182167;
   byte slotFlag;
   String scriptName;
   int slotIndex;
   final OpSequence sequence;
   static long sharedTimestamp;

   ScriptEntryCodec(OpSequence sequence) {
      this.sequence = sequence;
   }

   @Override
   void decode(Buffer buffer, byte guard) {
      try {
         this.scriptId = 807182167 * buffer.readShort(684431037);
         this.slotFlag = buffer.readByte(1303169835);
         this.slotIndex = buffer.readShort(-421136123) * -1252650873;
         // The long is consumed so the offset reaches the string that follows; its value is not
         // kept.
         buffer.readLong(379580500);
         this.scriptName = buffer.readString((short)13760);
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, "gn.ab(" + ')');
      }
   }

   @Override
   void readFields(Buffer buffer) {
      this.scriptId = 807182167 * buffer.readShort(471737529);
      this.slotFlag = buffer.readByte(1121730196);
      this.slotIndex = buffer.readShort(362629553) * -1252650873;
      buffer.readLong(-1134719619);
      this.scriptName = buffer.readString((short)4784);
   }

   @Override
   void applyTo(ClanChannel channel) {
      // The result is used without a null check, so the key must already map to a ClanMember in
      // channel.members. Otherwise setting rank throws.
      ClanMember member = (ClanMember)channel.members.get(1229503591 * this.scriptId);
      member.rank = this.slotFlag;
      member.world = 65916463 * this.slotIndex;
      member.username = new JString(this.scriptName);
   }

   @Override
   void readFrom(Buffer buffer) {
      this.scriptId = 807182167 * buffer.readShort(-1780048557);
      this.slotFlag = buffer.readByte(1932059433);
      this.slotIndex = buffer.readShort(-1069391996) * -1252650873;
      buffer.readLong(-119517010);
      this.scriptName = buffer.readString((short)-7180);
   }

   @Override
   void apply(ClanChannel channel, int guard) {
      try {
         // The same update as applyTo, but a failure is rethrown through ErrorReporter.wrap.
         ClanMember member = (ClanMember)channel.members.get(1229503591 * this.scriptId);
         member.rank = this.slotFlag;
         member.world = 65916463 * this.slotIndex;
         member.username = new JString(this.scriptName);
      } catch (RuntimeException e) {
         throw ErrorReporter.wrap(e, "gn.aw(" + ')');
      }
   }
}
