/*
 * Models a channel decoded from a PacketBuffer: a name, talk and kick ranks, the inherited hash, a
 * scaled timestamp and a list of ClanMember entries. The constructor runs decode. decode reads a
 * flags byte (value 1 means member ids follow, 2 means display names follow, 4 means an explicit
 * version byte follows, otherwise version 2), then the header and each member. A cached array of
 * member indices sorted by username key supports the binary search in findMember. Each method that
 * adds or removes members clears that cache so it is rebuilt on the next request.
 * addMemberAndNotify and removeMember post ClanMemberJoined and ClanMemberLeft events to the
 * client callbacks.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import net.runelite.api.clan.ClanChannelMember;
import net.runelite.api.events.ClanMemberJoined;
import net.runelite.api.events.ClanMemberLeft;
import net.runelite.rs.api.RSClanChannel;
import net.runelite.rs.api.RSClanChannelMember;
import net.runelite.rs.api.RSClient;

public class ClanChannel extends LinkedNode implements RSClanChannel {

   static {
      new BitSet(65536);
   }

   /**
    * Set by flag value 1 during decode. Each member's long id is then read and dropped, which
    * keeps the reader aligned with the later fields.
    */
   boolean hasMemberIds;

   /**
    * Stays null when decode reads a member count of zero or less.
    */
   public List members;

   public String name;

   /**
    * Only ever set to true, never cleared, so a value set before decode cannot be turned off by
    * the flags byte.
    */
   boolean hasDisplayNames;

   /**
    * Holds the read long multiplied by a constant, not the raw value.
    */
   public long timestamp;

   /**
    * Permutation of member positions ordered by username key. Null means it must be rebuilt, and
    * each member add or remove here sets it back to null.
    */
   int[] sortedMemberIndices;

   public byte kickRank;

   public byte talkRank;

   public int[] getSortedMembers() {
      return this.buildSortedIndices(1074479956);
   }

   /**
    * The event is posted before removal because onMemberRemoved fetches the member at index. After
    * the remove, that index would name a different member or be out of range.
    */
   void removeMember(int index, short guard) {
      this.onMemberRemoved(index);
      try {
         this.members.remove(index);
         this.sortedMemberIndices = null;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gc.at(" + ')');
      }
   }

   /**
    * Appends the member and drops the sorted cache so the next lookup includes it.
    */
   void insertMember(ClanMember member) {
      this.members.add(member);
      this.sortedMemberIndices = null;
   }

   void removeMemberAt(int index) {
      this.members.remove(index);
      this.sortedMemberIndices = null;
   }

   /**
    * Reads the same layout as decode, with no guard checks.
    */
   void decodeV3(PacketBuffer buffer) {
      int flags = buffer.readUnsignedByte(-2096243336);
      if(0 != (flags & 1)) {
         this.hasMemberIds = true;
      }

      if(0 != (flags & 2)) {
         this.hasDisplayNames = true;
      }

      // Version 2 is assumed unless flag value 4 is set. Only version 3 or above adds a skipped
      // field after each member.
      int version = 2;
      if(0 != (flags & 4)) {
         version = buffer.readUnsignedByte(-2044393242);
      }

      this.hash = buffer.readLong(-1343516411);
      this.timestamp = buffer.readLong(1217961133) * 4641436341549845791L;
      this.name = buffer.readString((short) 7788);
      // Skips one field between the name and the ranks. talkRank is read before kickRank.
      buffer.skip(1869977815);
      this.talkRank = buffer.readByte(1272917010);
      this.kickRank = buffer.readByte(1984005502);
      int count = buffer.readInt(753747390);
      if(count > 0) {
         this.members = new ArrayList(count);

         for(int i = 0; i < count; ++i) {
            ClanMember member = new ClanMember();
            if(this.hasMemberIds) {
               buffer.readLong(-717367218);
            }

            if(this.hasDisplayNames) {
               member.username = new Username(buffer.readString((short) 10529));
            }

            member.rank = buffer.readByte(-782845122);
            member.world = buffer.readInt(118297459) * 1846848201;
            if(version >= 3) {
               buffer.skip(1869977815);
            }

            // The list is new and i counts up from 0, so adding at i puts each member in wire
            // order.
            this.members.add(i, member);
         }
      }

   }

   /**
    * Linear, case-insensitive search over display names. It returns the first matching position,
    * or -1 when none matches. It throws when display names were not decoded.
    */
   public int indexOfMember(String displayName) {
      if(!this.hasDisplayNames) {
         throw new RuntimeException("Displaynames not available");
      } else {
         for(int i = 0; i < this.members.size(); ++i) {
            if(((ClanMember)this.members.get(i)).username.getDisplayName((byte) -64).equalsIgnoreCase(displayName)) {
               return i;
            }
         }

         return -1;
      }
   }

   /**
    * Behaves like indexOfMember. With guard 0 or less it throws IllegalStateException at the first
    * check reached, including the first loop pass, so it only searches when guard is positive. An
    * empty list returns -1 whatever the guard.
    */
   public int indexOfMemberChecked(String displayName, byte guard) {
      try {
         if(!this.hasDisplayNames) {
            if(guard <= 0) {
               throw new IllegalStateException();
            }

            throw new RuntimeException("Displaynames not available");
         }

         for(int i = 0; i < this.members.size(); ++i) {
            if(guard <= 0) {
               throw new IllegalStateException();
            }

            if(((ClanMember)this.members.get(i)).username.getDisplayName((byte) -69).equalsIgnoreCase(displayName)) {
               if(guard <= 0) {
                  throw new IllegalStateException();
               }

               return i;
            }
         }

         return -1;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gc.ao(" + ')');
      }
   }

   /**
    * Builds the cache only when it is null. It pairs each member's username key with its position,
    * then has IndexSorter reorder the positions by key. getSortedMembers passes 1074479956, which
    * is above the -1513513433 threshold, so the build goes ahead.
    */
   public int[] buildSortedIndices(int guard) {
      try {
         if(this.sortedMemberIndices == null) {
            if(guard <= -1513513433) {
               throw new IllegalStateException();
            }

            String[] keys = new String[this.members.size()];
            this.sortedMemberIndices = new int[this.members.size()];

            for(int i = 0; i < this.members.size(); ++i) {
               if(guard <= -1513513433) {
                  throw new IllegalStateException();
               }

               keys[i] = ((ClanMember)this.members.get(i)).username.getKey((byte) 32);
               // The positions start as the identity 0..n-1, so after sorting each entry is the
               // list index of the member at that rank.
               this.sortedMemberIndices[i] = i;
            }

            IndexSorter.sortIndicesByKeys(keys, this.sortedMemberIndices, (byte) -23);
         }

         return this.sortedMemberIndices;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gc.ab(" + ')');
      }
   }

   /**
    * Layout: flags byte, optional version byte, long hash, long timestamp, name string, one
    * skipped field, talkRank byte, kickRank byte, int member count. Then, for each member:
    * optional long id, optional name string, rank byte, world int, and a skipped field from
    * version 3 on.
    */
   void decode(PacketBuffer buffer, int guard) {
      try {
         int flags = buffer.readUnsignedByte( - 1941437911);
         if(0 != (flags & 1)) {
            this.hasMemberIds = true;
         }

         if(0 != (flags & 2)) {
            this.hasDisplayNames = true;
         }

         int version = 2;
         if(0 != (flags & 4)) {
            // The constructor passes -878009835, which is below -385294716, so none of the guard
            // branches here fire on that path.
            if(guard >= -385294716) {
               throw new IllegalStateException();
            }

            version = buffer.readUnsignedByte( - 1799067786);
         }

         this.hash = buffer.readLong(711751404);
         this.timestamp = buffer.readLong(1385220910) * 4641436341549845791L;
         this.name = buffer.readString((short) 9338);
         buffer.skip(1869977815);
         this.talkRank = buffer.readByte(1055767779);
         this.kickRank = buffer.readByte(1167055356);
         // With a count of zero or less no list is created, and the previous members value is left
         // as it was.
         int count = buffer.readInt( - 184938252);
         if(count > 0) {
            if(guard >= -385294716) {
               return;
            }

            this.members = new ArrayList(count);

            for(int i = 0; i < count; ++i) {
               if(guard >= -385294716) {
                  return;
               }

               ClanMember member = new ClanMember();
               if(this.hasMemberIds) {
                  buffer.readLong( - 1861235177);
               }

               if(this.hasDisplayNames) {
                  if(guard >= -385294716) {
                     throw new IllegalStateException();
                  }

                  member.username = new Username(buffer.readString((short) 4578));
               }

               member.rank = buffer.readByte(2045445561);
               // Like the timestamp, the world value is stored multiplied by a constant.
               member.world = buffer.readInt(509451092) * 1846848201;
               if(version >= 3) {
                  if(guard >= -385294716) {
                     throw new IllegalStateException();
                  }

                  buffer.skip(1869977815);
               }

               this.members.add(i, member);
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gc.ac(" + ')');
      }
   }

   /**
    * Same append-and-invalidate as insertMember.
    */
   void queueMember(ClanMember member) {
      this.members.add(member);
      this.sortedMemberIndices = null;
   }

   public int getCount() {
      return this.members.size();
   }

   public int size(int dummy) {
      return this.getCount();
   }

   void appendMember(ClanMember member) {
      this.members.add(member);
      this.sortedMemberIndices = null;
   }

   public int getCountChecked(int guard) {
      try {
         return this.members.size();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gc.ae(" + ')');
      }
   }

   /**
    * Calls Keyboard.handlePlayer for each active player index, skipping the target player index
    * and the local player index. Any guard other than 1 throws IllegalStateException on the first
    * pass.
    */
   static void refreshClanMembers(ClientPlayer player, byte guard) {
      try {
         int count = -840037745 * client.activePlayers.count;
         int[] indices = client.activePlayers.indices;

         for(int i = 0; i < count; ++i) {
            if(guard != 1) {
               throw new IllegalStateException();
            }

            if(985758559 * client.targetPlayerIndex != indices[i]) {
               if(guard != 1) {
                  return;
               }

               if(indices[i] == -590900607 * client.localPlayerIndex) {
                  if(guard != 1) {
                     throw new IllegalStateException();
                  }
               } else {
                  Keyboard.handlePlayer(player, indices[i], true, -1068540955);
               }
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gc.jp(" + ')');
      }
   }

   public ClanChannel(PacketBuffer buffer) {
      // decode only ever sets hasDisplayNames, so setting it here means every member's name string
      // is read even when flag value 2 is clear.
      this.hasDisplayNames = true;
      this.name = null;
      this.decode(buffer, -878009835);
   }

   public List getMembers() {
      return this.members;
   }

   public int getSize() {
      return this.members.size();
   }

   public int getMemberCount() {
      return this.members.size();
   }

   void addMember(ClanMember member) {
      this.members.add(member);
      this.sortedMemberIndices = null;
   }

   /**
    * Binary search over the indices from getSortedMembers, comparing each member's getName with
    * the query. It relies on those indices being ascending in getName order. It returns null when
    * no member matches or the list is empty, because high starts at -1.
    */
   public ClanChannelMember findMember(String memberName) {
      // Ordinary spaces in the query become U+00A0, so only names spelled with U+00A0 match a
      // query containing spaces.
      memberName = memberName.replace(" ", "\u00a0");
      List memberList = this.getMembers();
      int[] sorted = this.getSortedMembers();
      int low = 0;
      int high = sorted.length - 1;

      while(low <= high) {
         // The addition binds before the shift. For low 0 and high 4, mid is 2. The unsigned shift
         // keeps mid non-negative even if low + high overflows int.
         int mid = low + high >>> 1;
         RSClanChannelMember member = (RSClanChannelMember)memberList.get(sorted[mid]);
         int comparison = member.getName().compareTo(memberName);
         if(comparison < 0) {
            low = mid + 1;
         } else {
            if(comparison <= 0) {
               return member;
            }

            high = mid - 1;
         }
      }

      return null;
   }

   @Override
   public String getName() {
      return this.name;
   }

   /**
    * Posts ClanMemberJoined through the callbacks held by ClientHolder.instance.
    */
   public void onMemberAdded(RSClanChannelMember member) {
      ((RSClient) ClientHolder.instance).getCallbacks().post(new ClanMemberJoined(this, member));
   }

   /**
    * Same layout as decode, with no guard checks.
    */
   void decodeV2(PacketBuffer buffer) {
      int flags = buffer.readUnsignedByte( - 1844066808);
      if(0 != (flags & 1)) {
         this.hasMemberIds = true;
      }

      if(0 != (flags & 2)) {
         this.hasDisplayNames = true;
      }

      int version = 2;
      if(0 != (flags & 4)) {
         version = buffer.readUnsignedByte( - 1960202751);
      }

      this.hash = buffer.readLong(2011321960);
      this.timestamp = buffer.readLong( - 1935315817) * 4641436341549845791L;
      this.name = buffer.readString((short) 4308);
      buffer.skip(1869977815);
      this.talkRank = buffer.readByte( - 951689321);
      this.kickRank = buffer.readByte(1184498634);
      int count = buffer.readInt( - 1277585082);
      if(count > 0) {
         this.members = new ArrayList(count);

         for(int i = 0; i < count; ++i) {
            ClanMember member = new ClanMember();
            if(this.hasMemberIds) {
               buffer.readLong(1738474798);
            }

            if(this.hasDisplayNames) {
               member.username = new Username(buffer.readString((short) -21489));
            }

            member.rank = buffer.readByte(1227382324);
            member.world = buffer.readInt(876274259) * 1846848201;
            if(version >= 3) {
               buffer.skip(1869977815);
            }

            this.members.add(i, member);
         }
      }

   }

   void addMemberAndNotify(ClanMember member, int guard) {
      try {
         this.members.add(member);
         this.sortedMemberIndices = null;
         // The event is posted after the member is in the list and the cache is cleared, so
         // handlers see the updated list.
         this.onMemberAdded(member);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gc.aw(" + ')');
      }
   }

   /**
    * Reads the member at index, so it must run while that member is still in the list.
    */
   public void onMemberRemoved(int index) {
      ((RSClient) ClientHolder.instance).getCallbacks().post(new ClanMemberLeft(this, (ClanChannelMember)this.getMembers().get(index)));
   }

   /**
    * Shares the cache with buildSortedIndices, so whichever of the two runs first builds it for
    * both.
    */
   public int[] computeSortedIndices() {
      if(this.sortedMemberIndices == null) {
         String[] keys = new String[this.members.size()];
         this.sortedMemberIndices = new int[this.members.size()];

         for(int i = 0; i < this.members.size(); ++i) {
            keys[i] = ((ClanMember)this.members.get(i)).username.getKey((byte) 57);
            this.sortedMemberIndices[i] = i;
         }

         IndexSorter.sortIndicesByKeys(keys, this.sortedMemberIndices, (byte) 1);
      }

      return this.sortedMemberIndices;
   }
}
