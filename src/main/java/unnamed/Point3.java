package unnamed;

/**
 * Holder for three integer coordinates, each zero until assigned.
 */
public class Point3 {

   public int posX;
   public int posY;
   public int posZ;
   public static final int MODE_TWO = 2;


   Point3() {}
}
