/*
 * Holds a 99-entry cumulative experience table, filled once at class load, and 25 per-skill flags
 * of which only the last two are false.
 */
package unnamed;

import net.runelite.rs.api.RSSkills;

public class ExperienceTable implements RSSkills {
   public static int[] xpTable = new int[99];
   public static final int skillCount = 25;
   public static final boolean[] skillFlags = new boolean[]{true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, true, false, false};
   /**
    * The same array as skillFlags.
    */
   public static final boolean[] enabledSkills = skillFlags;

   ExperienceTable() throws Throwable {
      throw new Error();
   }

   // cumulative experience for each level
   static {
      int total = 0;

      for(int index = 0; index < 99; ++index) {
         int level = index + 1;
         // Each level adds floor(level + 300 * 2^(level/7)) to a running total, and each entry
         // stores total / 4. Level 1 adds 332, so xpTable[0] is 83.
         int delta = (int)((double)level + 300.0D * Math.pow(2.0D, (double)level / 7.0D));
         total += delta;
         xpTable[index] = total / 4;
      }

   }
}
