/*
 * Holds two 5000-entry int arrays and reads or writes bit ranges inside varpBits. Each accessor
 * asks IntUtil.getVarpRef for a FrameDefinition, decodes its base index and its start and end
 * bits, and isolates that range with BIT_MASKS, which the static initialiser fills.
 * notifyVarpChanges walks every client player and hands each non-null actor at the listed indices
 * to ArchiveRegistry.refreshActor.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.rs.api.RSVarps;

public class VarpBits2 implements RSVarps {
   public static int[] varpValues;
   public static final int MAX_VARP = 5000;
   public static int[] varpBits;
   static int[] BIT_MASKS = new int[32];
   public static final String DATE_INVALID_MESSAGE = "Date not valid.";
   static final int VARP_LIMIT_ALT = 2160;

   static final void notifyVarpChanges(int guard) {
      try {
         // Only the first count entries of indices are visited, and null actor slots are skipped.
         // guard must exceed 527582910.
         int count = client.activeIndexList.count * -840037745;
         int[] indices = client.activeIndexList.indices;
         Iterator iterator = client.clientPlayers.iterator();

         while(iterator.hasNext()) {
            if(guard <= 527582910) {
               throw new IllegalStateException();
            }

            ClientPlayer player = (ClientPlayer)iterator.next();

            for(int index = 0; index < count; ++index) {
               if(guard <= 527582910) {
                  throw new IllegalStateException();
               }

               Actor actor = player.actors[indices[index]];
               if(null != actor) {
                  if(guard <= 527582910) {
                     return;
                  }

                  ArchiveRegistry.refreshActor(player, actor, 1, (byte)122);
               }
            }
         }

      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "nq.ie(" + ')');
      }
   }

   public static int getVarpBit(int varbitId) {
      FrameDefinition ref = IntUtil.getVarpRef(varbitId, (byte)-124);
      int varpIndex = 2146013601 * ref.baseVar;
      int lowBit = ref.startBit * -1009309479;
      int highBit = ref.endBit * -1715015457;
      // BIT_MASKS[high - low] keeps high - low + 1 bits. For example, bits 4..6 give mask 7, and a
      // stored 112 reads as 112 >> 4 & 7 = 7. If high is below low, or the span exceeds 31, the
      // index falls outside the table and throws.
      int mask = BIT_MASKS[highBit - lowBit];
      return varpBits[varpIndex] >> lowBit & mask;
   }

   public static int getVarpField(int varbitId) {
      FrameDefinition ref = IntUtil.getVarpRef(varbitId, (byte)-89);
      int varpIndex = 2146013601 * ref.baseVar;
      int lowBit = ref.startBit * -1009309479;
      int highBit = ref.endBit * -1715015457;
      int mask = BIT_MASKS[highBit - lowBit];
      return varpBits[varpIndex] >> lowBit & mask;
   }

   VarpBits2() throws Throwable {
      throw new Error();
   }

   public static int getVarpBitValue(int varbitId) {
      FrameDefinition ref = IntUtil.getVarpRef(varbitId, (byte)-65);
      int varpIndex = 2146013601 * ref.baseVar;
      int lowBit = ref.startBit * -1009309479;
      int highBit = ref.endBit * -1715015457;
      int mask = BIT_MASKS[highBit - lowBit];
      return varpBits[varpIndex] >> lowBit & mask;
   }

   public static int getVarpRawBit(int varbitId) {
      FrameDefinition ref = IntUtil.getVarpRef(varbitId, (byte)-37);
      int varpIndex = 2146013601 * ref.baseVar;
      int lowBit = ref.startBit * -1009309479;
      int highBit = ref.endBit * -1715015457;
      int mask = BIT_MASKS[highBit - lowBit];
      return varpBits[varpIndex] >> lowBit & mask;
   }

   public static void setVarpBit(int varbitId, int value) {
      FrameDefinition ref = IntUtil.getVarpRef(varbitId, (byte)-31);
      int varpIndex = ref.baseVar * 2146013601;
      int lowBit = ref.startBit * -1009309479;
      int highBit = ref.endBit * -1715015457;
      int mask = BIT_MASKS[highBit - lowBit];
      // A value that does not fit the range is stored as 0 rather than truncated; for example, 9
      // in a 3-bit range writes 0. Bits outside the range keep their old values.
      if(value < 0 || value > mask) {
         value = 0;
      }

      mask <<= lowBit;
      varpBits[varpIndex] = varpBits[varpIndex] & ~mask | value << lowBit & mask;
   }

   public static void setVarpField(int varbitId, int value) {
      FrameDefinition ref = IntUtil.getVarpRef(varbitId, (byte)-4);
      int varpIndex = ref.baseVar * 2146013601;
      int lowBit = ref.startBit * -1009309479;
      int highBit = ref.endBit * -1715015457;
      int mask = BIT_MASKS[highBit - lowBit];
      // Same bounds rule and masked write as setVarpBit.
      if(value < 0 || value > mask) {
         value = 0;
      }

      mask <<= lowBit;
      varpBits[varpIndex] = varpBits[varpIndex] & ~mask | value << lowBit & mask;
   }

   public static void setVarpRange(int varbitId, int value) {
      FrameDefinition ref = IntUtil.getVarpRef(varbitId, (byte)-116);
      int varpIndex = ref.baseVar * 2146013601;
      int lowBit = ref.startBit * -1009309479;
      int highBit = ref.endBit * -1715015457;
      int mask = BIT_MASKS[highBit - lowBit];
      // Same bounds rule and masked write as setVarpBit.
      if(value < 0 || value > mask) {
         value = 0;
      }

      mask <<= lowBit;
      varpBits[varpIndex] = varpBits[varpIndex] & ~mask | value << lowBit & mask;
   }

   static {
      int power = 2;

      // BIT_MASKS[n] holds a mask of the lowest n + 1 bits
      for(int index = 0; index < 32; ++index) {
         // power doubles on each pass and wraps: at index 30 it is 2^31, which is
         // Integer.MIN_VALUE, giving 0x7FFFFFFF. At index 31 it wraps to 0, giving -1, so all 32
         // bits are set.
         BIT_MASKS[index] = power - 1;
         power += power;
      }

      varpValues = new int[5000];
      varpBits = new int[5000];
   }

	/**
	 * Delegates to AnimationSet.readVarbit with the same arguments.
	 */
	static int readVarbit(int varbitId, byte dummy) {
		return AnimationSet.readVarbit(varbitId, dummy);
	}
}
