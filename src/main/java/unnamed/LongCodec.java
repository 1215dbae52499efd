/*
 * Encodes Long values with writeLong and decodes them with Buffer.readLong, returning boxed longs
 * from every read entry point. The interface writers cast to Long and go through writeLongChecked
 * on a Buffer. The four helpers that take a PacketBuffer call its writeLong directly.
 */
package unnamed;

final class LongCodec implements ValueCodec {

   static long pendingTimestamp;
   static final String sessionIdKey = "JX_SESSION_ID";


   void writeLong(Long value, PacketBuffer buffer) {
      buffer.writeLong(value);
   }

   void writeLongChecked(Long value, Buffer buffer, int tag) {
      try {
         buffer.writeLong(value);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "uc.av(" + ')');
      }
   }

   @Override
   public Object readValueAt(Buffer buffer, int tag) {
      try {
         return buffer.readLong(2017180708);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "uc.aw(" + ')');
      }
   }

   @Override
   public void writeValueAt(Object value, Buffer buffer, int tag) {
      try {
         // A non-Long value fails this cast with ClassCastException, which is rethrown through
         // ExceptionWrapper.wrap.
         this.writeLongChecked((Long)value, buffer, 906744984);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "uc.ab(" + ')');
      }
   }

   @Override
   public Object readValue(Buffer buffer) {
      return buffer.readLong(1626746703);
   }

   @Override
   public void writeValue(Object value, Buffer buffer) {
      // Unlike in writeValueAt, the cast here sits outside any try block, so a failed cast
      // propagates unwrapped.
      this.writeLongChecked((Long)value, buffer, 906744984);
   }

   @Override
   public Object readField(Buffer buffer) {
      return buffer.readLong(-1960625228);
   }

   void writeLongPlain(Long value, PacketBuffer buffer) {
      buffer.writeLong(value);
   }

   @Override
   public Object readOther(Buffer buffer) {
      return buffer.readLong(-383756317);
   }

   void writeLongAlt(Long value, PacketBuffer buffer) {
      buffer.writeLong(value);
   }

   void writeLongBuffered(Long value, PacketBuffer buffer) {
      buffer.writeLong(value);
   }

   @Override
   public void writeField(Object value, Buffer buffer) {
      this.writeLongChecked((Long)value, buffer, 906744984);
   }
}
