/*
 * Singly linked task record for the RSTask interface, with priority and payload; result and state
 * are volatile so other threads see their updates.
 */
package unnamed;

import net.runelite.rs.api.RSTask;

public class TaskNode implements RSTask {
   TaskNode next;
   int priority;
   Object payload;
   public volatile Object result;
   public static final int STATE_QUEUED = 1;
   public static final int STATE_RUNNING = 2;
   public volatile int state = 0;
   public int status;

   TaskNode() {
   }
}
