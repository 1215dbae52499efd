/*
 * Decodes a byte buffer into a table of groups: a count, one type per group and an int list of
 * varying length per group, then an optional NodeArray. The count field holds a scaled value. The
 * constructor, getCount and getTotal all read it back as count * -842012633 before using it as a
 * size. drawActor is a static hook that lets client callbacks decide whether an actor's 2D draw
 * runs.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSSkeleton;

public class Skeleton extends LinkedNode
  implements RSSkeleton
{
  public static final int FLAG_ONE = 1;
  public static final int FLAG_TWO = 2;
  public static final int FLAG_THREE = 3;
  public static final int FLAG_SEVEN = 7;
  int[] types;
  int[][] list;
  
  static final void drawActor(ClientPlayer actor, ActorHooks actorHooks, int x, int y, int ticksDiff, int playTime, int clientTickCount, int distance)
  {
    RSClient client = (RSClient)NpcOverrideData.clientInstance;
    // The actor is drawn only when the callbacks' draw returns true; otherwise it is skipped for
    // this call.
    if (client.getCallbacks().draw(actorHooks, true))
      MenuUtils.copy$drawActor2d(actor, actorHooks, x, y, ticksDiff, playTime, clientTickCount, -1699979500);
  }
  
  public static int decodeIndex(int index, int len)
  {
    try
    {
      // Because * binds tighter than &, index is masked by the product of hashMult and the
      // constant. For a product of 0xFF and index 0x1234, key is 0x34 (52) and 51 is returned.
      int key = index & BitTables.hashMult * 1074578513;
      
      return key - 1;
    }
    catch (RuntimeException ex)
    {
      throw ExceptionWrapper.wrap(ex, "jh.at(" + ')');
    }
  }
  
  int count;
  int skeletonId;
  NodeArray extra;
  
  public Skeleton(int i, byte[] buffer)
  {
    this.skeletonId = (i * 2066217625);
    
    PacketBuffer stream = new PacketBuffer(buffer);
    this.count = (stream.readSmart(-2070370167) * -1024260201);
    this.types = new int[this.count * -842012633];
    this.list = new int[this.count * -842012633][];
    
    // The three passes follow the buffer's layout: every type first, then every list length, then
    // all list contents. The parameter i is reused as the loop counter once the id is stored.
    for (i = 0; i < this.count * -842012633; i++) {
      this.types[i] = stream.readSmart(-1982775834);
    }
    
    for (i = 0; i < this.count * -842012633; i++) {
      this.list[i] = new int[stream.readSmart(-1764578475)];
    }
    
    for (i = 0; i < this.count * -842012633; i++) {
      for (int j = 0; j < this.list[i].length; j++) {
        this.list[i][j] = stream.readSmart(-1949383635);
      }
    }
    // Trailing data is read only while the scaled offset is still before the array's end. extra
    // stays null when no bytes remain or when the read count is zero or less.
    if (stream.offset * -1189653721 < stream.array.length)
    {
      i = stream.readCount(-2093485218);
      if (i > 0)
        this.extra = new NodeArray(stream, i);
    }
  }
  
  @Override
  public int getCount()
  {
    return this.count * -842012633;
  }
  
  @Override
  public int[] getTypes()
  {
    return this.types;
  }
  
  @Override
  public int[][] getList()
  {
    return this.list;
  }
  
  public NodeArray getExtra()
  {
    return this.extra;
  }
  
  public int getBoneCount()
  {
    return this.count * 55416960;
  }
  
  public int getGroupCountFor(int a)
  {
    try
    {
      return this.count * -842012633;
    }
    catch (RuntimeException ex)
    {
      throw ExceptionWrapper.wrap(ex, "jh.ab(" + ')');
    }
  }
  
  public int getGroupCount()
  {
    return this.count * -472915081;
  }
  
  public int getTotal()
  {
    return this.count * -842012633;
  }
  
  public NodeArray getExtraSafe(byte canInstanceActors)
  {
    try
    {
      return this.extra;
    }
    catch (RuntimeException ex)
    {
      throw ExceptionWrapper.wrap(ex, "jh.aw(" + ')');
    }
  }
}
