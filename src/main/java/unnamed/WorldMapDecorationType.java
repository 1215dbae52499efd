/*
 * Defines fixed decoration type instances, each built from an id and a kind. The constructor
 * stores only the id, scaled by a constant, and drops the kind. The Indexed getters read the id
 * back through a second constant. The static isValid methods compare a type number against values
 * read from TYPE_ZERO, TYPE_THREE and TYPE_NINE.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapDecorationType;

public class WorldMapDecorationType implements Indexed, RSWorldMapDecorationType {
   /**
    * The first constructor argument becomes typeId. The second is accepted but not stored.
    */
   public static final WorldMapDecorationType TYPE_ZERO = new WorldMapDecorationType(0, 0);
   public static final WorldMapDecorationType TYPE_THREE = new WorldMapDecorationType(3, 0);
   public static final WorldMapDecorationType TYPE_NINE = new WorldMapDecorationType(9, 2);
   public static final WorldMapDecorationType TYPE_FOUR = new WorldMapDecorationType(4, 1);
   public static final WorldMapDecorationType TYPE_FIVE = new WorldMapDecorationType(5, 1);
   public static final WorldMapDecorationType TYPE_SIX = new WorldMapDecorationType(6, 1);
   public static final WorldMapDecorationType TYPE_SEVEN = new WorldMapDecorationType(7, 1);
   public static final WorldMapDecorationType TYPE_EIGHT = new WorldMapDecorationType(8, 1);
   public static final WorldMapDecorationType SLOT_10 = new WorldMapDecorationType(10, 2);
   public static final WorldMapDecorationType SLOT_11 = new WorldMapDecorationType(11, 2);
   public static final WorldMapDecorationType TYPE_TWENTY_TWO = new WorldMapDecorationType(22, 3);
   public final int typeId;

   static final WorldMapDecorationType SLOT_14 = new WorldMapDecorationType(14, 2);

   static final WorldMapDecorationType SLOT_15 = new WorldMapDecorationType(15, 2);

   static final WorldMapDecorationType SLOT_13 = new WorldMapDecorationType(13, 2);

   static final WorldMapDecorationType SLOT_16 = new WorldMapDecorationType(16, 2);

   static final WorldMapDecorationType SLOT_17 = new WorldMapDecorationType(17, 2);

   static final WorldMapDecorationType SLOT_18 = new WorldMapDecorationType(18, 2);

   static final WorldMapDecorationType SLOT_19 = new WorldMapDecorationType(19, 2);

   static final WorldMapDecorationType SLOT_12 = new WorldMapDecorationType(12, 2);

   static final WorldMapDecorationType TYPE_ONE = new WorldMapDecorationType(1, 0);

   static final int ATTACHED_KIND = 2;

   public static final WorldMapDecorationType TYPE_TWO = new WorldMapDecorationType(2, 0);

   static final WorldMapDecorationType SLOT_20 = new WorldMapDecorationType(20, 2);

   static final WorldMapDecorationType SLOT_21 = new WorldMapDecorationType(21, 2);

   static final int LINKED_KIND = 2;

   /**
    * Because kind is dropped, two instances with the same id read back identical values from every
    * getter.
    */
   WorldMapDecorationType(int id, int kind) {
      this.typeId = id * -1285911911;
   }

   @Override
   public int getSlotValue(int check) {
      try {
         return this.typeId * -834131543;
      } catch (RuntimeException ex) {
         throw ExceptionWrapper.wrap(ex, "or.aw(" + ')');
      }
   }

   /**
    * True when type lies between TYPE_ZERO's and TYPE_THREE's read-back values inclusive, or
    * equals TYPE_NINE's. Since && binds tighter than ||, the TYPE_NINE comparison stands on its
    * own.
    */
   public static boolean isValidDecorationType(int type) {
      return type >= TYPE_ZERO.typeId * -834131543 && type <= TYPE_THREE.typeId * -834131543 || TYPE_NINE.typeId * -834131543 == type;
   }

   public static boolean isValidDecorationTypeAlt(int type) {
      return type >= TYPE_ZERO.typeId * -700390734 && type <= TYPE_THREE.typeId * -834131543 || TYPE_NINE.typeId * -834131543 == type;
   }

   /**
    * Performs the same comparison as isValidDecorationType.
    */
   public static boolean isValidDecorationTypeLegacy(int type) {
      return type >= TYPE_ZERO.typeId * -834131543 && type <= TYPE_THREE.typeId * -834131543 || TYPE_NINE.typeId * -834131543 == type;
   }

   /**
    * Performs the same comparison as isValidDecorationType.
    */
   public static boolean isValidDecorationTypeStrict(int type) {
      return type >= TYPE_ZERO.typeId * -834131543 && type <= TYPE_THREE.typeId * -834131543 || TYPE_NINE.typeId * -834131543 == type;
   }

   @Override
   public int getId() {
      // Returns the same product as getSlotValue and getCount.
      return this.typeId * -834131543;
   }

   @Override
   public int getCount() {
      return this.typeId * -834131543;
   }
}
