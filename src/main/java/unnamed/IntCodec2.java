/*
 * Encodes Integer values with Buffer.writeInt and decodes them with Buffer.readInt, so every read
 * entry point returns a boxed int and every write entry point casts its Object argument to
 * Integer. The interface writers all go through writeIntChecked, while writeIntPlain and
 * writeIntBuffered call writeInt directly.
 */
package unnamed;

final class IntCodec2 implements ValueCodec {

   public static final int MAX_VALUE_INDEX = 85;
   static final int MIN_VALUE_INDEX = 0;


   void writeIntChecked(Integer value, Buffer buffer, int tag) {
      try {
         buffer.writeInt(value, 951184372);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "uf.av(" + ')');
      }
   }

   @Override
   public void writeValueAt(Object value, Buffer buffer, int tag) {
      try {
         // A value that is not an Integer fails this cast with ClassCastException, which the catch
         // below wraps.
         this.writeIntChecked((Integer)value, buffer, -942680387);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "uf.ab(" + ')');
      }
   }

   @Override
   public Object readOther(Buffer buffer) {
      return buffer.readInt(-581665876);
   }

   @Override
   public void writeField(Object value, Buffer buffer) {
      this.writeIntChecked((Integer)value, buffer, -550527810);
   }

   void writeIntPlain(Integer value, Buffer buffer) {
      buffer.writeInt(value, 783040339);
   }

   @Override
   public Object readField(Buffer buffer) {
      return buffer.readInt(194425387);
   }

   @Override
   public Object readValue(Buffer buffer) {
      return buffer.readInt(-134920069);
   }

   @Override
   public void writeValue(Object value, Buffer buffer) {
      this.writeIntChecked((Integer)value, buffer, 416109085);
   }

   @Override
   public Object readValueAt(Buffer buffer, int tag) {
      try {
         // Reads the same way as readValue, readField and readOther; the tag argument does not
         // change the result.
         return buffer.readInt(195918017);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "uf.aw(" + ')');
      }
   }

   void writeIntBuffered(Integer value, Buffer buffer) {
      buffer.writeInt(value, -2139281033);
   }
}
