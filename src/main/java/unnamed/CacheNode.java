/*
 * Abstract cache entry that records the space it occupies and leaves to subclasses how its value
 * is held and reported.
 */
package unnamed;

import net.runelite.rs.api.RSWrapper;

public abstract class CacheNode
   extends LinkedDualNode
   implements RSWrapper
{

   final int size;

   abstract boolean isSoft();

   abstract Object getValue();

   abstract Object getOwner();

   abstract boolean isPinned();

   abstract boolean isExpired();

   abstract Object getData();

   abstract Object getObject();

   CacheNode(int size)
   {
      this.size = size;
   }
}
