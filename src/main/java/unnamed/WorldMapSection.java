/*
 * Describes one map section by a level range and two sets of block ranges read from a
 * PacketBuffer, and answers whether a coordinate falls inside it and where it maps. Before
 * comparison, coordinates are reduced to 64-unit blocks with >> 6. One family of tests checks x
 * and y against the section X and Y ranges; another checks x as a level against
 * baseLevel..baseLevel+levelCount and y and z against the local Y and section Z ranges. The
 * mapping methods translate between the two spaces by fixed offsets built from the minimum fields,
 * and the listener methods widen a WorldMapRegion to cover the section's X and Y ranges. Until a
 * read method fills the fields they are all 0, so the level range is empty and every level test
 * returns false.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSection2;

public class WorldMapSection implements WorldMapSection3, RSWorldMapSection2 {
    int maxSectionX;
    int levelCount;
    int minLocalY;
    int minSectionZ;
    int minSectionY;
    int maxSectionY;
    int maxSectionZ;
    int baseLevel;
    int minSectionX;
    int maxLocalY;
    static int[] scratchBuffer;

   @Override
   public void addListener(WorldMapRegion sprite, int src) {
      try {
         if(sprite.minX * 1371315677 > -1244866069 * this.minSectionX) {
            if(src != -1753900965) {
               throw new IllegalStateException();
            }

            sprite.minX = 554716775 * this.minSectionX;
         }

         if(-640463959 * sprite.maxX < 1215262701 * this.maxSectionX) {
            if(src != -1753900965) {
               throw new IllegalStateException();
            }

            sprite.maxX = this.maxSectionX * 1819135141;
         }

         if(sprite.minY * 47934993 > 861318723 * this.minSectionY) {
            if(src != -1753900965) {
               return;
            }

            sprite.minY = -327265517 * this.minSectionY;
         }

         if(1932457463 * sprite.maxY < 192697917 * this.maxSectionY) {
            if(src != -1753900965) {
               throw new IllegalStateException();
            }

            sprite.maxY = -33638293 * this.maxSectionY;
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kf.ab(" + ')');
      }
   }

   WorldMapSection() {}

   @Override
   public boolean hasFlag(int x, int y, int src) {
      try {
         if(x >> 6 >= -1244866069 * this.minSectionX) {
            if(src <= 331398512) {
               throw new IllegalStateException();
            }

            if(x >> 6 <= this.maxSectionX * 1215262701) {
               if(src <= 331398512) {
                  throw new IllegalStateException();
               }

               if(y >> 6 >= 861318723 * this.minSectionY) {
                  if(src <= 331398512) {
                     throw new IllegalStateException();
                  }

                  if(y >> 6 <= 192697917 * this.maxSectionY) {
                     return true;
                  }
               }
            }

            return false;
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kf.at(" + ')');
      }
   }

   @Override
   public int[] getTileFlags(int x, int y, int z, int src) {
      try {
         if(!this.isBlocked(x, y, z, (byte)45)) {
            if(src >= 1291067866) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            return new int[]{this.minSectionX * 1932950208 - this.minLocalY * -474025024 + y, -710176576 * this.minSectionY - -1058923200 * this.minSectionZ + z};
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kf.ae(" + ')');
      }
   }

   @Override
   public CoordGrid getTileAt(int x, int y, short code) {
      try {
         if(!this.hasFlag(x, y, 2117624865)) {
            if(code >= 180) {
               throw new IllegalStateException();
            } else {
               return null;
            }
         } else {
            // Shifts x and y by the negation of the offsets getRegions adds, so feeding a
            // getRegions result back in recovers the original y and z whenever both lookups
            // succeed.
            x = this.minLocalY * -474025024 - this.minSectionX * 1932950208 + x;
            y = y + (-1058923200 * this.minSectionZ - this.minSectionY * -710176576);
            // The level is always this section's baseLevel, since the input carries no level.
            return new CoordGrid(-798679981 * this.baseLevel, x, y);
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kf.ao(" + ')');
      }
   }

   @Override
   public void decodeMapData(PacketBuffer buffer, int mapZ) {
      try {
         // The level tests admit x from the read-back baseLevel up to but not including baseLevel
         // plus levelCount; e.g. 0 and 4 admit levels 0 to 3.
         this.baseLevel = buffer.readUnsignedShort(-1922818812) * 269191131;
         this.levelCount = buffer.readUnsignedShort(-1887477580) * 1623508161;
         this.minLocalY = buffer.readUnsignedByte(1128840647) * -2058605777;
         this.minSectionZ = buffer.readUnsignedByte(161606242) * 1834485725;
         this.maxLocalY = buffer.readUnsignedByte(-1871152958) * 964812669;
         this.maxSectionZ = buffer.readUnsignedByte(-1321672517) * -1213819673;
         this.minSectionX = buffer.readUnsignedByte(-879007059) * -361789757;
         this.minSectionY = buffer.readUnsignedByte(-1628005327) * -441151893;
         this.maxSectionX = buffer.readUnsignedByte(770790577) * -687979035;
         this.maxSectionY = buffer.readUnsignedByte(-1122603245) * -1486065387;
         this.recomputeBounds(-575069597);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kf.ac(" + ')');
      }
   }

   @Override
   public void removeListener(WorldMapRegion region) {
      if(region.minX * 1371315677 > -1244866069 * this.minSectionX) {
         region.minX = 554716775 * this.minSectionX;
      }

      if(-640463959 * region.maxX < 1215262701 * this.maxSectionX) {
         region.maxX = this.maxSectionX * 1819135141;
      }

      if(region.minY * 47934993 > 861318723 * this.minSectionY) {
         region.minY = -327265517 * this.minSectionY;
      }

      if(1932457463 * region.maxY < 192697917 * this.maxSectionY) {
         region.maxY = -33638293 * this.maxSectionY;
      }

   }

   @Override
   public void setListener(WorldMapRegion region) {
      if(region.minX * 1371315677 > -1244866069 * this.minSectionX) {
         region.minX = 554716775 * this.minSectionX;
      }

      if(-640463959 * region.maxX < this.maxSectionX * 1215262701) {
         region.maxX = this.maxSectionX * 1819135141;
      }

      if(region.minY * 47934993 > 861318723 * this.minSectionY) {
         region.minY = -327265517 * this.minSectionY;
      }

      if(1932457463 * region.maxY < 192697917 * this.maxSectionY) {
         region.maxY = -33638293 * this.maxSectionY;
      }

   }

   void recomputeBounds(int z) {
      try {
         ;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kf.aj(" + ')');
      }
   }

   @Override
   public boolean isSolid(int x, int y) {
      return x >> 6 >= -1244866069 * this.minSectionX && x >> 6 <= this.maxSectionX * 1215262701 && (y >> 6 >= 861318723 * this.minSectionY && y >> 6 <= this.maxSectionY * 192697917);
   }

   @Override
   public boolean isWalkable(int x, int y, int z) {
      return x < baseLevel * -798679981 || x >= baseLevel * -798679981 + levelCount * -565851327 ? false : (y >> 6 < 2072968143 * minLocalY ? false : (y >> 6 > maxLocalY * 1848431061 ? false : (z >> 6 < -1492940683 * minSectionZ ? false : z >> 6 <= maxSectionZ * 311377623)));
   }

   @Override
   public boolean isBridge(int x, int y, int z) {
      return x < baseLevel * -798679981 ? false : (x >= baseLevel * -798679981 + levelCount * -565851327 ? false : (y >> 6 < 2072968143 * minLocalY ? false : (y >> 6 > maxLocalY * 1848431061 ? false : (z >> 6 < -1492940683 * minSectionZ ? false : z >> 6 <= maxSectionZ * 311377623))));
   }

   @Override
   public void readObjects(PacketBuffer buffer) {
      baseLevel = buffer.readUnsignedShort(-2083423274) * 269191131;
      levelCount = buffer.readUnsignedShort(-1703986090) * 1623508161;
      minLocalY = buffer.readUnsignedByte(-1683140098) * -2058605777;
      minSectionZ = buffer.readUnsignedByte(-185548150) * 1834485725;
      maxLocalY = buffer.readUnsignedByte(998400795) * 964812669;
      maxSectionZ = buffer.readUnsignedByte(-752203529) * -1213819673;
      minSectionX = buffer.readUnsignedByte(-2032382537) * -361789757;
      minSectionY = buffer.readUnsignedByte(-516439784) * -441151893;
      maxSectionX = buffer.readUnsignedByte(-905136731) * -687979035;
      maxSectionY = buffer.readUnsignedByte(-845946313) * -1486065387;
      recomputeBounds(-575069597);
   }

   @Override
   public boolean isOccupied(int x, int y, int src) {
      return x < baseLevel * -798679981 || x >= baseLevel * -798679981 + levelCount * -565851327 ? false : (y >> 6 < minLocalY * 2072968143 ? false : (y >> 6 > maxLocalY * 1848431061 ? false : (src >> 6 < -1492940683 * minSectionZ ? false : src >> 6 <= maxSectionZ * 311377623)));
   }

   @Override
   public boolean isWater(int x, int y) {
      return x >> 6 >= -1244866069 * this.minSectionX && x >> 6 <= this.maxSectionX * 1215262701 && y >> 6 >= 861318723 * this.minSectionY && y >> 6 <= 192697917 * this.maxSectionY;
   }

   @Override
   public boolean isBlocked(int x, int y, int z, byte src) {
      try {
         if(x < baseLevel * -798679981) {
            return false;
         } else if(x >= baseLevel * -798679981 + levelCount * -565851327) {
            if(src <= 0) {
               throw new IllegalStateException();
            }

            return false;
         } else if(y >> 6 < minLocalY * 2072968143) {
            if(src <= 0) {
               throw new IllegalStateException();
            }

            return false;
         } else if(y >> 6 > maxLocalY * 1848431061) {
            if(src <= 0) {
               throw new IllegalStateException();
            }

            return false;
         } else if(z >> 6 < minSectionZ * -1492940683) {
            if(src <= 0) {
               throw new IllegalStateException();
            }

            return false;
         } else if(z >> 6 > maxSectionZ * 311377623) {
            if(src <= 0) {
               throw new IllegalStateException();
            }

            return false;
         } else {
            if(src <= 0) {
               throw new IllegalStateException();
            }

            return true;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "kf.aw(" + ')');
      }
   }

   @Override
   public int[] getRegions(int x, int y, int z) {
      if(!this.isBlocked(x, y, z, (byte)1)) {
         return null;
      } else {
         return new int[]{this.minSectionX * 1932950208 - this.minLocalY * -474025024 + y, -710176576 * this.minSectionY - -1058923200 * this.minSectionZ + z};
      }
   }

   @Override
   public int[] getSpans(int x, int y, int z) {
      return !this.isBlocked(x, y, z, (byte)38)?null:new int[]{this.minSectionX * 1932950208 - this.minLocalY * -474025024 + y, -710176576 * this.minSectionY - -1058923200 * this.minSectionZ + z};
   }

   @Override
   public int[] getLayers(int x, int y, int z) {
      return !this.isBlocked(x, y, z, (byte)105)?null:new int[]{this.minSectionX * 1932950208 - this.minLocalY * -474025024 + y, -710176576 * this.minSectionY - -1058923200 * this.minSectionZ + z};
   }

   @Override
   public CoordGrid getTile(int x, int y) {
      if(!this.hasFlag(x, y, 2042936871)) {
         return null;
      } else {
         x = this.minLocalY * -474025024 - this.minSectionX * 1932950208 + x;
         y = y + (-1058923200 * this.minSectionZ - this.minSectionY * -710176576);
         return new CoordGrid(-798679981 * this.baseLevel, x, y);
      }
   }

   @Override
   public void readHeader(PacketBuffer buffer) {
      baseLevel = buffer.readUnsignedShort(-1916214139) * 269191131;
      levelCount = buffer.readUnsignedShort(-2073040569) * 1623508161;
      minLocalY = buffer.readUnsignedByte(-1227634872) * -2058605777;
      minSectionZ = buffer.readUnsignedByte(-1126522764) * 1834485725;
      maxLocalY = buffer.readUnsignedByte(507531236) * 964812669;
      maxSectionZ = buffer.readUnsignedByte(-653189308) * -1213819673;
      minSectionX = buffer.readUnsignedByte(-1004357285) * -361789757;
      minSectionY = buffer.readUnsignedByte(-1247474799) * -441151893;
      maxSectionX = buffer.readUnsignedByte(215075587) * -687979035;
      maxSectionY = buffer.readUnsignedByte(-1000588400) * -1486065387;
      recomputeBounds(-575069597);
   }

   @Override
   public void readTiles(PacketBuffer buffer) {
      baseLevel = buffer.readUnsignedShort(-1936615379) * 269191131;
      levelCount = buffer.readUnsignedShort(-1941636465) * 1623508161;
      minLocalY = buffer.readUnsignedByte(441650780) * -2058605777;
      minSectionZ = buffer.readUnsignedByte(483429250) * 1834485725;
      maxLocalY = buffer.readUnsignedByte(-1496382022) * 964812669;
      maxSectionZ = buffer.readUnsignedByte(-1765973536) * -1213819673;
      minSectionX = buffer.readUnsignedByte(701611903) * -361789757;
      minSectionY = buffer.readUnsignedByte(262945299) * -441151893;
      maxSectionX = buffer.readUnsignedByte(210781547) * -687979035;
      maxSectionY = buffer.readUnsignedByte(409085672) * -1486065387;
      recomputeBounds(-575069597);
   }

   @Override
   public boolean isRoof(int x, int y) {
      return x >> 6 >= -1244866069 * this.minSectionX && x >> 6 <= this.maxSectionX * 1215262701 && y >> 6 >= 861318723 * this.minSectionY && y >> 6 <= 192697917 * this.maxSectionY;
   }
}
