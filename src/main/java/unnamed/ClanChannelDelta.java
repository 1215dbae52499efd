/*
 * Carries an optional clan name and two rank bytes read from a Buffer, and applies them to a
 * ClanChannel. All three readers share one layout: a string that may be null, then, only when it
 * is present, an unsigned byte that is dropped, followed by ownerRank and adminRank. Applying
 * always overwrites the channel name, even with null. Only when the name is present does it copy
 * ownerRank into kickRank and adminRank into talkRank. Static helpers for a SecureRandom, a
 * fixed-point table lookup and a scene call sit alongside.
 */
package unnamed;

import java.security.SecureRandom;

public class ClanChannelDelta extends StreamOp {

   public static final int limit21 = 21;

   static final int salt = 1076101519;

   public static SceneData scene;

   static final int limit2 = 2;

   byte ownerRank;

   final OpSequence outer;

   byte adminRank;

   String clanName;

   /**
    * A null name clears the channel name but leaves both of its ranks unchanged.
    */
   @Override
   void applyTo(ClanChannel channel) {
      channel.name = this.clanName;
      if(null != this.clanName) {
         channel.kickRank = this.ownerRank;
         channel.talkRank = this.adminRank;
      }
   }

   static SecureRandom createSecureRandom(int guard) {
      try {
         SecureRandom random = new SecureRandom();
         // The single nextInt makes the generator seed itself now rather than at the caller's
         // first use.
         random.nextInt();
         return random;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gg.ae(" + ')');
      }
   }

   public static double fixedToDouble(int value, byte guard) {
      try {
         // Scales a table entry by 1/65536. For example, an entry of 32768 gives 0.5.
         return FixedPointMath.lookupTable(value, (short) 28810) / 65536.0D;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gg.aw(" + ')');
      }
   }

   static final void sendMessage(int first, int second, int third, int guard) {
      try {
         Category.pickAndPlace(ProjectionRenderer.scene, first, second, third, (byte) 0);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gg.lq(" + ')');
      }
   }

   @Override
   void apply(ClanChannel channel, int guard) {
      try {
         channel.name = this.clanName;
         if(null != this.clanName) {
            // The name is written before this check. A thrown IllegalStateException therefore
            // leaves the name changed and the ranks untouched.
            if(guard >= 90888744) {
               throw new IllegalStateException();
            }

            channel.kickRank = this.ownerRank;
            channel.talkRank = this.adminRank;
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gg.aw(" + ')');
      }
   }

   @Override
   void readFrom(Buffer buffer) {
      this.clanName = buffer.readNullString((short) -7227);
      if(null != this.clanName) {
         // This byte is read only to move past it, and its value is dropped.
         buffer.readUnsignedByte( - 1715083610);
         this.ownerRank = buffer.readByte(1700861920);
         this.adminRank = buffer.readByte( - 1646600463);
      }

   }

   @Override
   void readFields(Buffer buffer) {
      // Same layout as readFrom.
      this.clanName = buffer.readNullString((short) -1355);
      if(null != this.clanName) {
         buffer.readUnsignedByte( - 2028258618);
         this.ownerRank = buffer.readByte(1108073093);
         this.adminRank = buffer.readByte(1138694507);
      }

   }

   @Override
   void decode(Buffer buffer, byte guard) {
      try {
         this.clanName = buffer.readNullString((short) -22286);
         if(null != this.clanName) {
            // With any guard but 13 it returns after the name. The dropped byte and both ranks
            // stay unread in the buffer, and the rank fields keep their old values.
            if(guard != 13) {
               return;
            }

            buffer.readUnsignedByte( - 2045987512);
            this.ownerRank = buffer.readByte(458186479);
            this.adminRank = buffer.readByte(1414650088);
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "gg.ab(" + ')');
      }
   }

   ClanChannelDelta(OpSequence sequence) {
      this.outer = sequence;
   }
}
