/*
 * Defines three fixed chat-mode instances, OFF, ON and FRIENDS, created in that order from codes
 * 0, 1 and 2. The constructor stores each code times a constant in both modeCode and id.
 */
package unnamed;

import net.runelite.rs.api.RSPrivateChatMode;

public class PrivateChatMode implements RSPrivateChatMode {
   static final int SIZE_LIMIT = 34;
   public static final PrivateChatMode ON;
   static final PrivateChatMode OFF;
   public final int modeCode;
   public final int id;
   static final PrivateChatMode FRIENDS;
   static int selected;

   static {
      OFF = new PrivateChatMode(0);
      ON = new PrivateChatMode(1);
      FRIENDS = new PrivateChatMode(2);
   }

   PrivateChatMode(int modeCode) {
      this.modeCode = -29568539 * modeCode;
      this.id = this.modeCode;
   }
}
