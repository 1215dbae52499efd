/*
 * Each instance is a LinkedNode holding a scaled plane value and a BitSet. The static routine
 * marks a rectangle of plane-0 tiles in DirectBufferArray.regionData with 127. It then copies edge
 * heights in from the tiles just outside the rectangle, changing the given ClientPlayer's
 * tileHeights array in place.
 */
package unnamed;

import java.util.BitSet;

public class TileBlendHelper extends LinkedNode {
   static DiskArchive cachedTiles;
   BitSet blockedTiles;
   static final int HEIGHT_LIMIT_X = 30;
   int planeLevel;
   static final int REGION_BITS = 11;

   /**
    * The rectangle is inclusive, covering startX..startX+width and startY..startY+length. A tile
    * is touched only when 0 <= x < heights[0].length - 1, and likewise for y against
    * heights[0][0].length - 1. guard must be -1746359288, otherwise the method returns or throws.
    */
   static final void blendTileHeights(ClientPlayer player, int startX, int startY, int width, int length, int guard) {
      try {
         int[][][] heights = player.tileHeights;
         // Upper limits for the right-edge and top-edge copies, derived from the player's size
         // fields.
         int maxX = player.sizeX * -942555843 - 1;
         int maxY = 379101543 * player.sizeY - 1;

         for(int y = startY; y <= length + startY; ++y) {
            if(guard != -1746359288) {
               return;
            }

            for(int x = startX; x <= width + startX; ++x) {
               if(guard != -1746359288) {
                  throw new IllegalStateException();
               }

               if(x >= 0) {
                  if(guard != -1746359288) {
                     throw new IllegalStateException();
                  }

                  if(x < heights[0].length - 1) {
                     if(guard != -1746359288) {
                        throw new IllegalStateException();
                     }

                     if(y >= 0) {
                        if(guard != -1746359288) {
                           throw new IllegalStateException();
                        }

                        if(y < heights[0][0].length - 1) {
                           if(guard != -1746359288) {
                              throw new IllegalStateException();
                           }

                           DirectBufferArray.regionData[0][x][y] = 127;
                           // Edge tiles copy the height of their outside neighbour: left and right
                           // first, then bottom and top, so at a corner the y copy runs last and
                           // wins. Example: startX 10 with width 2 covers columns 10..12; column
                           // 10 takes the height at x 9 and column 12 the height at x 13. With
                           // width 0 one column is both the left and the right edge and ends with
                           // the right neighbour's height.
                           if(x == startX) {
                              if(guard != -1746359288) {
                                 throw new IllegalStateException();
                              }

                              if(x > 0) {
                                 if(guard != -1746359288) {
                                    return;
                                 }

                                 heights[0][x][y] = heights[0][x - 1][y];
                              }
                           }

                           if(width + startX == x) {
                              if(guard != -1746359288) {
                                 return;
                              }

                              if(x < maxX) {
                                 if(guard != -1746359288) {
                                    throw new IllegalStateException();
                                 }

                                 heights[0][x][y] = heights[0][x + 1][y];
                              }
                           }

                           if(startY == y) {
                              if(guard != -1746359288) {
                                 throw new IllegalStateException();
                              }

                              if(y > 0) {
                                 if(guard != -1746359288) {
                                    throw new IllegalStateException();
                                 }

                                 heights[0][x][y] = heights[0][x][y - 1];
                              }
                           }

                           if(length + startY == y) {
                              if(guard != -1746359288) {
                                 throw new IllegalStateException();
                              }

                              if(y < maxY) {
                                 if(guard != -1746359288) {
                                    throw new IllegalStateException();
                                 }

                                 heights[0][x][y] = heights[0][x][1 + y];
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "nu.at(" + ')');
      }
   }

   /**
    * planeLevel is stored multiplied by -1189991979 rather than as the raw plane; the BitSet
    * starts sized for 128 bits.
    */
   TileBlendHelper(int plane) {
      this.planeLevel = -1189991979 * plane;
      this.blockedTiles = new BitSet(128);
   }
}
