/*
 * Defines seventeen fixed player types, each built once at class initialisation with an id, an
 * order value and two stored flags. values() returns all seventeen. getId, getSlotValue and
 * getCount all evaluate the same product of the stored id, so they agree for every type.
 * initMatrixPool is a separate helper that resets Matrix4's pool.
 */
package unnamed;

import net.runelite.rs.api.RSPlayerType;

public class PlayerType implements Identifiable, RSPlayerType {
   /**
    * Built in its declaration, before the static block creates the other sixteen. It has order -1,
    * isMember false and secondaryFlag true.
    */
   static final PlayerType type0 = new PlayerType(0, -1, true, false, true);
   static final PlayerType type1;
   static final PlayerType type3;
   static final PlayerType type2;
   static final PlayerType type4;
   static final PlayerType type5;
   static final PlayerType type6;
   static final PlayerType type7;
   static final PlayerType type8;
   static final PlayerType type9;
   static final PlayerType type10;
   static final PlayerType type11;
   static final PlayerType type12;
   static final PlayerType type13;
   static final PlayerType type14;
   static final PlayerType type15;
   static final PlayerType type16;
   public final boolean isMember;
   public final boolean secondaryFlag;
   final int id;
   public final int order;
   /**
    * The same value as order: the number of the icon shown before the name, or -1 for none.
    */
   public final int iconId;
   /**
    * The same flag as secondaryFlag: messages from this type are subject to the ignore list.
    */
   public final boolean isAvailable;

   static {
      // Only types 1 and 2 have isMember true, and type 2 is the only one with secondaryFlag
      // false.
      type1 = new PlayerType(1, 0, true, true, true);
      type2 = new PlayerType(2, 1, true, true, false);
      type3 = new PlayerType(3, 2, false, false, true);
      type4 = new PlayerType(4, 3, false, false, true);
      type5 = new PlayerType(5, 10, false, false, true);
      type6 = new PlayerType(6, 22, false, false, true);
      type7 = new PlayerType(7, 41, false, false, true);
      type8 = new PlayerType(8, 42, false, false, true);
      type9 = new PlayerType(9, 43, false, false, true);
      type10 = new PlayerType(10, 44, false, false, true);
      type11 = new PlayerType(11, 45, false, false, true);
      type12 = new PlayerType(12, 46, false, false, true);
      type13 = new PlayerType(13, 47, false, false, true);
      type14 = new PlayerType(14, 48, false, false, true);
      type15 = new PlayerType(15, 49, false, false, true);
      type16 = new PlayerType(16, 52, false, false, true);
   }

   // the third flag is accepted but not stored
   PlayerType(int id, int order, boolean ignoredFlag, boolean isMember, boolean secondaryFlag) {
      // id and order are stored as products with constants, not as passed, so read the id through
      // getId. iconId uses the same expression as order, so the two are always equal.
      this.id = id * -309159663;
      this.order = order * -716148039;
      this.iconId = order * -716148039;
      this.isAvailable = secondaryFlag;
      this.isMember = isMember;
      this.secondaryFlag = secondaryFlag;
   }

   /**
    * Stores a product of capacity in poolCapacity, then installs an empty array of that size and
    * resets poolCount to 0. A negative capacity makes the allocation throw after poolCapacity is
    * already set, and the exception is rethrown wrapped.
    */
   static void initMatrixPool(int capacity, byte dummy) {
      try {
         Matrix4.poolCapacity = capacity * 954713551;
         Matrix4.pool = new Matrix4[capacity];
         Matrix4.poolCount = 0;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "of.ab(" + ')');
      }
   }

   /**
    * getSlotValue and getCount return this same product, so all three agree.
    */
   @Override
   public int getId() {
      return -1100515343 * this.id;
   }

   @Override
   public int getSlotValue(int dummy) {
      try {
         return -1100515343 * this.id;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "of.aw(" + ')');
      }
   }

   @Override
   public int getCount() {
      return -1100515343 * this.id;
   }

   /**
    * Builds a new array on each call, so callers may change it freely. The order is not by id:
    * type3 comes first and type9 last.
    */
   public static PlayerType[] values() {
      return new PlayerType[]{type3, type2, type11, type5, type6, type12, type1, type14, type10, type13, type0, type15, type7, type4, type8, type16, type9};
   }
}
