/*
 * Holds up to eight overhead entries for an NPC as parallel arrays of ids and icons, filled from
 * an ObjectDefinition and padded with -1. Every getter returns the live array, and the setters
 * swap in the caller's arrays by reference, so the caller and this object share the same state.
 */
package unnamed;

import net.runelite.rs.api.RSNPCOverheads;

public class NpcOverheadData implements RSNPCOverheads {
   int[] ids;
   short[] icons;

   public int[] getIds() {
      return this.ids;
   }

   public int[] getIdsView() {
      return this.ids;
   }

   public short[] getIconsAt(int guard) {
      try {
         return this.icons;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "vi.aw(" + ')');
      }
   }

   /**
    * Writes the same slot in both arrays so the pairs stay aligned; index must be within both
    * arrays.
    */
   public void setIdAndIcon(int index, int id, short icon, byte guard) {
      try {
         this.ids[index] = id;
         this.icons[index] = icon;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "vi.at(" + ')');
      }
   }

   public int[] getIdsAt(int guard) {
      try {
         return this.ids;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "vi.ab(" + ')');
      }
   }

   /**
    * Copies as many entries as the definition has ids, for example 3 ids fill slots 0-2 and slots
    * 3-7 become -1. More than 8 ids, or fewer icons than ids, makes arraycopy throw.
    */
   public NpcOverheadData(ObjectDefinition definition) {
      this.ids = new int[8];
      this.icons = new short[8];
      int count = 0;
      if (definition.hasOverheadData((byte)14)) {
         count = definition.getOverheadIds(102933772).length;
         System.arraycopy(definition.getOverheadIds(102933772), 0, this.ids, 0, count);
         System.arraycopy(definition.getOverheadIconData(1483119586), 0, this.icons, 0, count);
      }

      // unused slots are marked with -1
      for(int i = count; i < 8; ++i) {
         this.ids[i] = -1;
         this.icons[i] = -1;
      }

   }

   /**
    * Replaces both arrays by reference, and they should be the same length because slots pair up
    * by index.
    */
   public void setArrays(int[] ids, short[] icons, int guard) {
      try {
         this.ids = ids;
         this.icons = icons;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "vi.ae(" + ')');
      }
   }

   public int[] getIdsRef() {
      return this.ids;
   }

   public int[] getIdsBuffer() {
      return this.ids;
   }

   public int[] getIdsArray() {
      return this.ids;
   }

   public short[] getIconsView() {
      return this.icons;
   }

   public short[] getIconsRef() {
      return this.icons;
   }

   public short[] getIconsArray() {
      return this.icons;
   }

   public void setState(int[] ids, short[] icons) {
      this.ids = ids;
      this.icons = icons;
   }

   public void replaceState(int[] ids, short[] icons) {
      this.ids = ids;
      this.icons = icons;
   }

   @Override
   public short[] getOverheadIcons() {
      return this.icons;
   }
}
