/*
 * A queued disk request for the archive worker, carrying the target archive, the entry hash, the
 * bytes written or read back and the listener to tell. It also posts a widget-loaded event after a
 * group's load listener has run.
 */
package unnamed;

import net.runelite.api.events.WidgetLoaded;
import net.runelite.rs.api.RSArchiveDiskAction;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSWidget;

public class ArchiveDiskAction extends LinkedNode implements RSArchiveDiskAction {
   public static final int CONST_2048 = 2048;
   CacheArchive listener;
   int type;
   DiskArchive archive;
   byte[] data;
   static final int CONST_20 = 20;
   public static final int CONST_30000 = 30000;

   ArchiveDiskAction() {
   }

   /**
    * The group's load listener runs before the widget table is read. A null table or a null slot
    * for the group means no event is posted.
    */
   static void postWidgetLoaded(int groupId, int dummy) {
      client.copy$runWidgetOnLoadListener(groupId, -1898432279);
      RSWidget[][] widgets = ((RSClient) NpcOverrideData.clientInstance).getWidgets();
      boolean loaded = widgets != null && widgets[groupId] != null;
      // only post the event when the group is actually present
      if(loaded) {
         WidgetLoaded event = new WidgetLoaded();
         event.setGroupId(groupId);
         ((RSClient) NpcOverrideData.clientInstance).getCallbacks().post(event);
      }

   }
}
