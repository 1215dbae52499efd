/*
 * Reads single bits and a 6-bit field out of a packed int, and also holds two client helpers: one
 * that queues a clan-member action packet and one that loads a Definition through a cache. The bit
 * readers are pure functions, and several of them return identical results under different names.
 * sendWidgetAction reads client.clanChannels and sends through client.serverConnection;
 * loadDefinition reads and fills Definition.cache.
 */
package unnamed;

public class PackedFlags {
   static final int NO_FLAGS = 0;

   public static boolean isBit0Set(int flags) {
      return (flags & 1) != 0;
   }

   /**
    * Isolates bit 21. The readers for bits 20, 21 and 22 all shift first and then mask with 1, so
    * they also work on negative flags.
    */
   public static boolean isBit21Set(int flags) {
      return 0 != (flags >> 21 & 1);
   }

   public static boolean isLowBitSet(int flags) {
      return (flags & 1) != 0;
   }

   /**
    * Returns bits 11 through 16 as a value from 0 to 63; for example, flags 0x1F800 gives 63. The
    * arithmetic shift pulls sign bits down, but the mask drops them.
    */
   public static int getFieldEleven(int flags) {
      return flags >> 11 & 63;
   }

   public static int getField11(int flags) {
      return flags >> 11 & 63;
   }

   public static int getField11Value(int flags) {
      return flags >> 11 & 63;
   }

   public static boolean isBit21Flag(int flags) {
      return 0 != (flags >> 21 & 1);
   }

   public static boolean isBit20Set(int flags) {
      return (flags >> 20 & 1) != 0;
   }

   public static boolean isBit22Set(int flags) {
      return (flags >> 22 & 1) != 0;
   }

   /**
    * Construction always throws Error, so no instance can be created through this constructor.
    */
   PackedFlags() throws Throwable {
      throw new Error();
   }

   public static boolean isBit20Flag(int flags) {
      return (flags >> 20 & 1) != 0;
   }

   public static boolean isBit21Active(int flags) {
      return 0 != (flags >> 21 & 1);
   }

   public static boolean isBit20Active(int flags) {
      return (flags >> 20 & 1) != 0;
   }

   /**
    * Queues a CLAN_MEMBER_ACTION packet only when the channel exists, memberIndex is within
    * 0..getMemberCount()-1 and the member's rank is -1. In every other case it returns without
    * sending anything. A guard of 1188781789 throws IllegalStateException on the paths that check
    * it.
    */
   static final void sendWidgetAction(int channelIndex, int memberIndex, int guard) {
      try {
         if(client.clanChannels[channelIndex] == null) {
            if(guard == 1188781789) {
               throw new IllegalStateException();
            }

         } else {
            if(memberIndex >= 0) {
               if(guard == 1188781789) {
                  throw new IllegalStateException();
               }

               if(memberIndex < client.clanChannels[channelIndex].getMemberCount()) {
                  ClanMember member = (ClanMember)client.clanChannels[channelIndex].members.get(memberIndex);
                  if(member.rank != -1) {
                     if(guard == 1188781789) {
                        throw new IllegalStateException();
                     }

                     return;
                  }

                  OutgoingPacket packet = PacketFactory.create(PacketType.CLAN_MEMBER_ACTION, client.serverConnection.isaacCipher, -1752884516);
                  // The leading byte is the payload size: 3 for the channel byte and index short
                  // written next, plus the encoded name length from IntCodec.stringLength.
                  packet.buffer.writeByte(3 + IntCodec.stringLength(member.username.getName((byte)-8), (byte)-110), 1456457483);
                  packet.buffer.writeByte(channelIndex, 1605064371);
                  packet.buffer.writeShort(memberIndex, -1627249595);
                  packet.buffer.writeString(member.username.getName((byte)-102), -1486319761);
                  client.serverConnection.queuePacket(packet, 31833196);
                  return;
               }

               if(guard == 1188781789) {
                  return;
               }
            }

         }
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "ns.os(" + ')');
      }
   }

   /**
    * Returns the cached Definition for id, or builds one from getFile(38, id). guard must exceed
    * 957031193, otherwise IllegalStateException is thrown.
    */
   public static Definition loadDefinition(int id, int guard) {
      try {
         Definition definition = (Definition)Definition.cache.get(id);
         if(null != definition) {
            if(guard <= 957031193) {
               throw new IllegalStateException();
            } else {
               return definition;
            }
         } else {
            byte[] data = Definition.archive.getFile(38, id, (byte)12);
            definition = new Definition();
            // Missing archive data still produces a default Definition, which is cached, so later
            // lookups for that id skip the archive.
            if(null != data) {
               if(guard <= 957031193) {
                  throw new IllegalStateException();
               }

               definition.decode(new PacketBuffer(data), -1095657975);
            }

            // postDecode runs on every newly built definition, whether or not it was decoded,
            // before it is cached.
            definition.postDecode((byte)32);
            Definition.cache.put(definition, id);
            return definition;
         }
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "ns.aw(" + ')');
      }
   }
}
