/*
 * Describes one rectangular map section that pairs a source area with a display area. Each read
 * method fills ten int fields from a PacketBuffer: one range of levels and two 8-tile squares, one
 * placed by the chunk and local fields and the other by the origin and offset fields. The bound
 * checks test a point against one square or the other. The translate methods (getTile, getTileAt,
 * getTileFlags, getRegions, getSpans, getLayers) first run the matching bound check and return
 * null when it fails; otherwise they shift the coordinates by sums of those fields. The region
 * methods widen a WorldMapRegion's bounds so that they take in the origin terms.
 */
package unnamed;

public class CollisionMap implements WorldMapSection3 {
   int width;
   int localX;
   int chunkX;
   int chunkY;
   int originX;
   int originY;
   int baseX;
   int localY;
   int offsetX;
   int offsetY;

   static final int DEFAULT_SIZE = 25;
   static final int DEFAULT_PLANE = 9;
   static boolean lowMemory;
   int pointX;
   int pointY;
   int targetX;
   int targetY;
   float targetDepth;

   /**
    * True when screen point (x, y) lies inside the triangle, on either winding.
    */
   static final boolean containsPoint(int x, int y, int yA, int yB, int yC, int xA, int xB, int xC) {
      if (y < yA && y < yB && y < yC || y > yA && y > yB && y > yC || x < xA && x < xB && x < xC || x > xA && x > xB && x > xC) {
         return false;
      }
      int sideA = (yB - yA) * (x - xA) - (xB - xA) * (y - yA);
      int sideB = (yC - yB) * (x - xB) - (xC - xB) * (y - yB);
      int sideC = (yA - yC) * (x - xC) - (xA - xC) * (y - yC);
      return sideA >= 0 && sideB >= 0 && sideC >= 0 || sideA <= 0 && sideB <= 0 && sideC <= 0;
   }

   /**
    * Shades a texture's average colour by the lightness of a vertex colour, for faces drawn flat
    * in low-memory mode.
    */
   static final int blendColor(int averageColor, int color) {
      return ModelRenderer.scaleBrightness(averageColor, color);
   }

   @Override
   public int[] getTileFlags(int x, int y, int plane, int flags) {
      try {
         if (!this.isBlocked(x, y, plane, (byte) 39)) {
            if (flags >= 1291067866) {
               throw new IllegalStateException();
            }

            return null;
         } else {
            int[] result = new int[]{
               this.originX * -1376837952 - -1898303168 * this.chunkX + y + (-1027787544 * this.offsetX - this.localX * 1161194392),
               this.offsetY * 958109624 - -498049576 * this.localY + (plane + (this.originY * -14225856 - 1666244800 * this.chunkY))
            };
            return result;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "lr.ae(" + ')');
      }
   }

   @Override
   public void addListener(WorldMapRegion region, int mode) {
      try {
         if (1371315677 * region.minX > this.originX * 649575547) {
            region.minX = this.originX * 1017707063;
         }

         if (-640463959 * region.maxX < this.originX * 649575547) {
            region.maxX = 579009923 * this.originX;
         }

         if (region.minY * 47934993 > -604202055 * this.originY) {
            if (mode != -1753900965) {
               return;
            }

            region.minY = 1326009129 * this.originY;
         }

         if (1932457463 * region.maxY < this.originY * -604202055) {
            if (mode != -1753900965)
               throw new IllegalStateException();
            region.maxY = 346542031 * this.originY;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "lr.ab(" + ')');
      }
   }

   @Override
   public boolean isBlocked(int x, int y, int plane, byte l) {
      try {
         if (x >= this.baseX * -1970889319) {
            if (l <= 0)
               throw new IllegalStateException();

            if (x < this.width * -1806835323 + -1970889319 * this.baseX) {
               if (y >= (this.chunkX * -767858491 << 6) + (this.localX * 145149299 << 3)) {
                  if (l <= 0) {
                     throw new IllegalStateException();
                  }

                  if (y <= 7 + ((-767858491 * this.chunkX << 6) + (this.localX * 145149299 << 3))) {
                     if (l <= 0) {
                        throw new IllegalStateException();
                     }

                     if (plane >= (-62256197 * this.localY << 3) + (this.chunkY * -1450359933 << 6)) {
                        if (l <= 0)
                           throw new IllegalStateException();

                        if (plane <= 7 + ((-1450359933 * this.chunkY << 6) + (this.localY * -62256197 << 3))) {
                           return true;
                        }

                        return false;
                     }

                     return false;
                  }

                  return false;
               }

               return false;
            }

            if (l <= 0) {
               throw new IllegalStateException();
            }

            return false;
         }

         return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "lr.aw(" + ')');
      }
   }

   @Override
   public boolean hasFlag(int x, int y, int plane) {
      try {
         if (x >= (this.originX * 649575547 << 6) + (this.offsetX * -128473443 << 3)) {
            if (plane <= 331398512) {
               throw new IllegalStateException();
            }

            if (x <= 7 + ((649575547 * this.originX << 6) + (-128473443 * this.offsetX << 3))) {
               if (plane <= 331398512) {
                  throw new IllegalStateException();
               }

               if (y >= (-604202055 * this.originY << 6) + (this.offsetY * 119763703 << 3) && y <= (119763703 * this.offsetY << 3) + (this.originY * -604202055 << 6) + 7) {
                  if (plane <= 331398512) {
                     throw new IllegalStateException();
                  }

                  return true;
               }

               return false;
            }

            return false;
         }

         return false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "lr.at(" + ')');
      }
   }

   @Override
   public CoordGrid getTile(int x, int y) {
      if (!this.hasFlag(x, y, 1390858713)) {
         return null;
      } else {
         int first = this.localX * 1161194392 - this.offsetX * -1027787544 + (x + (-1898303168 * this.chunkX - this.originX * -1376837952));
         int second = 1666244800 * this.chunkY - -14225856 * this.originY + y + (this.localY * -498049576 - 958109624 * this.offsetY);
         return new CoordGrid(this.baseX * -1970889319, first, second);
      }
   }

   @Override
   public boolean isSolid(int x, int y) {
      return x >= (this.originX * 649575547 << 6) + (this.offsetX * -128473443 << 3)
            && x <= 7 + ((649575547 * this.originX << 6) + (-128473443 * this.offsetX << 3))
            && y >= (-604202055 * this.originY << 6) + (this.offsetY * 119763703 << 3) && y <= (119763703 * this.offsetY << 3) + (this.originY * -604202055 << 6) + 7;

   }

   @Override
   public void readTiles(PacketBuffer buffer) {
      this.baseX = buffer.readUnsignedByte(-1947982974) * 1567581865;
      this.width = buffer.readUnsignedByte(-1817151070) * 493416269;
      this.chunkX = buffer.readUnsignedShort(-1603104888) * -1271146995;
      this.localX = buffer.readUnsignedByte(-1986030454) * -1512235077;
      this.chunkY = buffer.readUnsignedShort(-312048648) * -1861328085;
      this.localY = buffer.readUnsignedByte(-1731231830) * 545456499;
      this.originX = buffer.readUnsignedShort(596793452) * 1886831283;
      this.offsetX = buffer.readUnsignedByte(-1810665453) * 1595150261;
      this.originY = buffer.readUnsignedShort(-1895892071) * -1364264311;
      this.offsetY = buffer.readUnsignedByte(-1768889965) * 1106308807;
      this.reset(1041449722);
   }

   void reset(int i) {
      try {
         return;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "lr.aj(" + ')');
      }
   }

   @Override
   public void setListener(WorldMapRegion region) {
      if (1371315677 * region.minX > this.originX * 649575547) {
         region.minX = this.originX * 1017707063;
      }

      if (-640463959 * region.maxX < this.originX * 649575547) {
         region.maxX = 579009923 * this.originX;
      }

      if (region.minY * 47934993 > -604202055 * this.originY) {
         region.minY = 1326009129 * this.originY;
      }

      if (1932457463 * region.maxY < this.originY * -604202055) {
         region.maxY = 346542031 * this.originY;
      }

   }

   public static int extractLayer(long l) {
      // Takes bits 14 and 15 of the long, giving 0..3. For example, 0xC000 gives 3 and 0x4000
      // gives 1.
      try {
         return (int) (l >>> 14 & 3L);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "lr.aj(" + ')');
      }
   }

   @Override
   public boolean isWalkable(int plane, int x, int y) {
      return plane >= this.baseX * -1970889319 && plane < this.width * -1806835323 + -1970889319 * this.baseX && (x >= (this.chunkX * -767858491 << 6) + (this.localX * 145149299 << 3)
            && x <= 7 + ((-767858491 * this.chunkX << 6) + (this.localX * 145149299 << 3))
            && y >= (-62256197 * this.localY << 3) + (this.chunkY * -1450359933 << 6)
            && y <= 7 + ((-1450359933 * this.chunkY << 6) + (this.localY * -62256197 << 3)));

   }

   @Override
   public boolean isBridge(int plane, int x, int y) {
      return plane >= this.baseX * -1970889319 && plane < this.width * -1806835323 + -1970889319 * this.baseX && (x >= (this.chunkX * -767858491 << 6) + (this.localX * 145149299 << 3) && x <= 7 + ((-767858491 * this.chunkX << 6) + (this.localX * 145149299 << 3)) && y >= (-62256197 * this.localY << 3) + (this.chunkY * -1450359933 << 6) && y <= 7 + ((-1450359933 * this.chunkY << 6) + (this.localY * -62256197 << 3)));
   }

   @Override
   public boolean isOccupied(int plane, int x, int y) {
      return plane >= this.baseX * -1970889319 && plane < this.width * -1806835323 + -1970889319 * this.baseX &&
            x >= (this.chunkX * -767858491 << 6) + (this.localX * 145149299 << 3) &&
            x <= 7 + ((-767858491 * this.chunkX << 6) + (this.localX * 145149299 << 3)) &&
            y >= (-62256197 * this.localY << 3) + (this.chunkY * -1450359933 << 6) &&
            y <= 7 + ((-1450359933 * this.chunkY << 6) + (this.localY * -62256197 << 3));

   }

   @Override
   public void readObjects(PacketBuffer buffer) {
      this.baseX = buffer.readUnsignedByte(-1964688613) * 1567581865;
      this.width = buffer.readUnsignedByte(-1761333063) * 493416269;
      this.chunkX = buffer.readUnsignedShort(30497207) * -1271146995;
      this.localX = buffer.readUnsignedByte(-2071120667) * -1512235077;
      this.chunkY = buffer.readUnsignedShort(126557266) * -1861328085;
      this.localY = buffer.readUnsignedByte(-2060809310) * 545456499;
      this.originX = buffer.readUnsignedShort(-1446759636) * 1886831283;
      this.offsetX = buffer.readUnsignedByte(-1799710156) * 1595150261;
      this.originY = buffer.readUnsignedShort(-1470659) * -1364264311;
      this.offsetY = buffer.readUnsignedByte(-1959909305) * 1106308807;
      this.reset(1843226503);
   }

   @Override
   public boolean isWater(int x, int y) {
      return x >= (this.originX * 649575547 << 6) + (this.offsetX * -128473443 << 3) && x <= 7 + ((649575547 * this.originX << 6) + (-128473443 * this.offsetX << 3)) && y >= (-604202055 * this.originY << 6) + (this.offsetY * 119763703 << 3) && y <= (119763703 * this.offsetY << 3) + (this.originY * -604202055 << 6) + 7;

   }

   @Override
   public boolean isRoof(int x, int y) {
      return x >= (this.originX * 649575547 << 6) + (this.offsetX * -128473443 << 3) && x <= 7 + ((649575547 * this.originX << 6) + (-128473443 * this.offsetX << 3)) && y >= (-604202055 * this.originY << 6) + (this.offsetY * 119763703 << 3) && y <= (119763703 * this.offsetY << 3) + (this.originY * -604202055 << 6) + 7;

   }

   @Override
   public int[] getRegions(int x, int y, int plane) {
      if (!this.isBlocked(x, y, plane, (byte) 57)) {
         return null;
      } else {
         int[] result = new int[]{this.originX * -1376837952 - -1898303168 * this.chunkX + y + (-1027787544 * this.offsetX - this.localX * 1161194392),
               this.offsetY * 958109624 - -498049576 * this.localY + (plane + (this.originY * -14225856 - 1666244800 * this.chunkY))};
         return result;
      }
   }

   @Override
   public int[] getSpans(int x, int y, int plane) {
      if (!this.isBlocked(x, y, plane, (byte) 122)) {
         return null;
      } else {
         int[] result = new int[]{this.originX * -1376837952 - -1898303168 * this.chunkX + y + (-1027787544 * this.offsetX - this.localX * 1161194392),
               this.offsetY * 958109624 - -498049576 * this.localY + (plane + (this.originY * -14225856 - 1666244800 * this.chunkY))};
         return result;
      }
   }

   void prepare() {
   }

   @Override
   public CoordGrid getTileAt(int x, int y, short s) {
      try {
         if (!this.hasFlag(x, y, 1520535916)) {
            if (s >= 180) {
               throw new IllegalStateException();
            }

            return null;
         } else {
            int first = this.localX * 1161194392 - this.offsetX * -1027787544 + (x + (-1898303168 * this.chunkX - this.originX * -1376837952));
            int second = 1666244800 * this.chunkY - -14225856 * this.originY + y + (this.localY * -498049576 - 958109624 * this.offsetY);
            return new CoordGrid(this.baseX * -1970889319, first, second);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "lr.ao(" + ')');
      }
   }

   @Override
   public void decodeMapData(PacketBuffer buffer, int version) {
      try {
         this.baseX = buffer.readUnsignedByte(-2116101734) * 1567581865;
         this.width = buffer.readUnsignedByte(-1961172007) * 493416269;
         this.chunkX = buffer.readUnsignedShort(-814894803) * -1271146995;
         this.localX = buffer.readUnsignedByte(-1923377928) * -1512235077;
         this.chunkY = buffer.readUnsignedShort(-862861695) * -1861328085;
         this.localY = buffer.readUnsignedByte(-1867546884) * 545456499;
         this.originX = buffer.readUnsignedShort(-1234924753) * 1886831283;
         this.offsetX = buffer.readUnsignedByte(-2108285035) * 1595150261;
         this.originY = buffer.readUnsignedShort(63438497) * -1364264311;
         this.offsetY = buffer.readUnsignedByte(-2125557685) * 1106308807;
         this.reset(1387781017);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "lr.ac(" + ')');
      }
   }

   @Override
   public void readHeader(PacketBuffer buffer) {
      this.baseX = buffer.readUnsignedByte(-2049773739) * 1567581865;
      this.width = buffer.readUnsignedByte(-1737919866) * 493416269;
      this.chunkX = buffer.readUnsignedShort(233140471) * -1271146995;
      this.localX = buffer.readUnsignedByte(-1744049777) * -1512235077;
      this.chunkY = buffer.readUnsignedShort(-127645938) * -1861328085;
      this.localY = buffer.readUnsignedByte(-2106319610) * 545456499;
      this.originX = buffer.readUnsignedShort(-1057424691) * 1886831283;
      this.offsetX = buffer.readUnsignedByte(-1865552433) * 1595150261;
      this.originY = buffer.readUnsignedShort(519263642) * -1364264311;
      this.offsetY = buffer.readUnsignedByte(-2106088395) * 1106308807;
      this.reset(464766947);
   }

   @Override
   public void removeListener(WorldMapRegion region) {
      if (1371315677 * region.minX > this.originX * 649575547) {
         region.minX = this.originX * 1017707063;
      }

      if (-640463959 * region.maxX < this.originX * 649575547) {
         region.maxX = 579009923 * this.originX;
      }

      if (region.minY * 47934993 > -604202055 * this.originY) {
         region.minY = 1326009129 * this.originY;
      }

      if (1932457463 * region.maxY < this.originY * -604202055) {
         region.maxY = 346542031 * this.originY;
      }

   }

   void finish() {
   }

   @Override
   public int[] getLayers(int x, int y, int plane) {
      if (!this.isBlocked(x, y, plane, (byte) 97)) {
         return null;
      } else {
         int[] result = new int[]{this.originX * -1376837952 - -1898303168 * this.chunkX + y + (-1027787544 * this.offsetX - this.localX * 1161194392),
               this.offsetY * 958109624 - -498049576 * this.localY + (plane + (this.originY * -14225856 - 1666244800 * this.chunkY))};
         return result;
      }
   }

   CollisionMap() {
   }
}
