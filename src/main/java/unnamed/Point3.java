/*
 * Holds two plain sets of integer coordinates, posX/posY/posZ and x/y/z, plus the constant
 * MODE_TWO.
 */
package unnamed;

public class Point3 {

   public int posX;
   public int posY;
   public int posZ;
   public int x;
   public int y;
   public int z;
   public static final int MODE_TWO = 2;


   Point3() {}
}
