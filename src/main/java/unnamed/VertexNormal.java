/*
 * Holds a normal's x, y, z and magnitude as stored ints, which the getters multiply by a constant
 * for each field before returning. The copy constructor duplicates the stored values, not the
 * scaled ones. checkFlag is a separate static mapping of small codes.
 */
package unnamed;

import net.runelite.rs.api.RSVertexNormal;

public class VertexNormal
  implements RSVertexNormal
{
  int y;
  int x;
  int z;
  int magnitude;
  public static final int FIXED_POINT_ONE = 256;
  public static final int DEFAULT_BUFFER_SIZE = 73;
  
  public static int checkFlag(int s, short canInstanceActors)
  {
    try
    {
      // Returns 0 for 0 or 1 and -1 for any other value. When canInstanceActors is 240, any
      // nonzero s throws instead.
      if (s != 0) {
        if (canInstanceActors == 240) {
          throw new IllegalStateException();
        }
        if (s != 1) {
          return -1;
        }
        if (canInstanceActors == 240) {
          throw new IllegalStateException();
        }
      }
      return 0;
    }
    catch (RuntimeException ex)
    {
      throw ExceptionWrapper.wrap(ex, "jf.ab(" + ')');
    }
  }
  
  VertexNormal(VertexNormal vertexNormal)
  {
    this.x = (vertexNormal.x * 1); this.y = (vertexNormal.y * 1); this.z = (1 * vertexNormal.z); this.magnitude = (vertexNormal.magnitude * 1);
  }
  
  VertexNormal()
  {
  }
  
  @Override
  public int getX()
  {
    return this.x * -2134179721;
  }
  
  @Override
  public int getY()
  {
    return this.y * 2073571793;
  }
  
  @Override
  public int getZ()
  {
    return this.z * -1702880519;
  }
}
