/*
 * Holds integer ability flag constants and builds the logout packet, and cannot be instantiated
 * because its constructor always throws.
 */
package unnamed;

public final class ActionPackets {
   public static final int ABILITY_FLAG_16 = 16;

   public static final int ABILITY_FLAG_3 = 3;

   public static final int ABILITY_FLAG_4 = 4;

   public static final int ABILITY_FLAG_8 = 8;

   public static final int ABILITY_FLAG_1 = 1;

   public static final int ABILITY_FLAG_12 = 12;

   public static final int ABILITY_FLAG_47 = 47;

   static final int ABILITY_FLAG_10 = 10;

   public static final int ABILITY_FLAG_6 = 6;

   ActionPackets() throws Throwable {
      throw new Error();
   }

   /**
    * Creates a LOGOUT packet keyed with the connection's isaacCipher, writes a single zero byte as
    * its body and hands it to the connection to send. Any runtime failure is rethrown wrapped with
    * a method tag.
    */
   static final void sendLogout(int check) {
      try {
         OutgoingPacket packet = PacketBuilder.create(PacketType.LOGOUT, client.connection.isaacCipher, -1904230796);
         packet.buffer.writeByte(0, 1346976820);
         client.connection.send(packet, 31833196);
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "ox.oy(" + ')');
      }
   }
}
