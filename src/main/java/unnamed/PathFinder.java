/*
 * Finds routes on a tile grid by flooding breadth-first outward from a start tile, then turning
 * the flood's direction marks into a short list of turning points. tracePath and findPathNearest
 * clear a PathGrid and run one flood chosen by mover size. When the flood fails and findNearest is
 * set, they fall back to the nearest tile with a flood cost under 100 near the strategy's
 * rectangle. They then walk the direction flags back to the start. Every flood shares the
 * PathGrid's costs, flags and queue arrays, centres the start tile in that local grid, asks
 * strategy.tryStepB at each dequeued tile whether it has arrived, and records the end tile with
 * setOriginChecked. findPathCached and its two siblings all search through searchStates[0], so an
 * init method must run first. queueMapEffect is separate: it picks a weighted entry for a key and
 * appends it to the client's queued sound effect arrays.
 */
package unnamed;

import java.util.ArrayList;

public class PathFinder {
   static short[][][] mapData;
   static final int regionBits = 15;
   /**
    * Holds the reusable search grid. The shown code creates exactly one element, and the
    * findPathCached methods read index 0 only.
    */
   PathGrid[] searchStates;

   // Breadth-first flood for a 2x2 mover; flags record the direction each tile was entered from.
   final boolean findReachable2(int startX, int startY, RouteStrategyBase strategy, PathNode node, PathGrid grid) {
      // Every local array here comes from the shared grid, so this flood overwrites whatever an
      // earlier search left. A caller must clear the flags first, because the flood treats flag 0
      // as unvisited and never re-enqueues a tile with any other value.
      int width = grid.getWidth(830214743);
      int height = grid.getHeightAlt((byte) -117);
      int[][] costs = grid.getCosts((byte) -103);
      int[][] flags = grid.getFlags(1883549417);
      int[] queueX = grid.getQueueX(1025559529);
      int[] queueY = grid.getQueueY(1698562493);
      int queueMask = grid.getQueueMask(1812821476);
      int curX = startX;
      int curY = startY;
      // The start tile sits in the middle of the local grid. With width 64, halfW is 32 and offX
      // is startX - 32, so a world x maps to local lx = x - offX, and the start itself maps to 32.
      int halfW = width >> 1;
      int halfH = height >> 1;
      int offX = startX - halfW;
      int offY = startY - halfH;
      // The start gets a non-zero flag so that no neighbour step re-enqueues it, and cost 0 so
      // that every later cost counts steps from here.
      flags[halfW][halfH] = 99;
      costs[halfW][halfH] = 0;
      // queueTail is the read index and queueHead the write index. The loop runs until they meet,
      // which happens once every reachable tile inside the window has been expanded.
      int queueHead = 0;
      int queueTail = 0;
      queueX[queueHead] = curX;
      queueY[queueHead++] = curY;
      int[][] blockMap = node.blockMap;

      while(queueTail != queueHead) {
         curX = queueX[queueTail];
         curY = queueY[queueTail];
         // Since + binds tighter than &, this is (queueTail + 1) & queueMask, which wraps the read
         // index back to the start of the ring.
         queueTail = queueTail + 1 & queueMask;
         // lx and ly index the local flags and costs. nx and ny index node.blockMap, whose origin
         // is the node's offset scaled by a fixed factor.
         int lx = curX - offX;
         int ly = curY - offY;
         int nx = curX - node.offsetX * -602014211;
         int ny = curY - node.offsetY * -101983629;
         // The strategy judges arrival for a mover of size 2 at this tile. On success the tile
         // becomes the grid's origin, and the caller traces back from it.
         if(strategy.tryStepB(2, curX, curY, node, (byte) 3)) {
            grid.setOriginChecked(curX, curY, 619919376);
            return true;
         }

         // Each newly enqueued neighbour costs one more than the current tile. Tiles leave the
         // queue in the order they entered, so the first cost written to a tile is its fewest
         // steps from the start.
         int nextCost = 1 + costs[lx][ly];
         // West step: both blockMap tiles in the column left of the 2x2 footprint, rows ny and
         // ny+1, must have none of their mask bits set. Flag 2 tells the backtrack to step +x to
         // reach the predecessor.
         if(lx > 0 && flags[lx - 1][ly] == 0 && (blockMap[nx - 1][ny] & 0x4024010e) == 0 && 0 == (blockMap[nx - 1][1 + ny] & 0x40240138)) {
            queueX[queueHead] = curX - 1;
            queueY[queueHead] = curY;
            queueHead = queueHead + 1 & queueMask;
            flags[lx - 1][ly] = 2;
            costs[lx - 1][ly] = nextCost;
         }

         // The east bound is width - 2 because the moved footprint spans lx+1 and lx+2, and lx+2
         // must stay inside the grid. The column tested is nx+2. Flag 8 leads back with -x.
         if(lx < width - 2 && 0 == flags[lx + 1][ly] && (blockMap[nx + 2][ny] & 0x40240183) == 0 && (blockMap[2 + nx][1 + ny] & 0x402401e0) == 0) {
            queueX[queueHead] = curX + 1;
            queueY[queueHead] = curY;
            queueHead = queueHead + 1 & queueMask;
            flags[1 + lx][ly] = 8;
            costs[lx + 1][ly] = nextCost;
         }

         // The y-1 step tests the row below the footprint at nx and nx+1. Flag 1 leads back with
         // +y.
         if(ly > 0 && 0 == flags[lx][ly - 1] && 0 == (blockMap[nx][ny - 1] & 0x4024010e) && 0 == (blockMap[1 + nx][ny - 1] & 0x40240183)) {
            queueX[queueHead] = curX;
            queueY[queueHead] = curY - 1;
            queueHead = 1 + queueHead & queueMask;
            flags[lx][ly - 1] = 1;
            costs[lx][ly - 1] = nextCost;
         }

         // The y+1 step tests row ny+2, just past the 2x2 body. Flag 4 leads back with -y.
         if(ly < height - 2 && 0 == flags[lx][1 + ly] && (blockMap[nx][2 + ny] & 0x40240138) == 0 && 0 == (blockMap[1 + nx][2 + ny] & 0x402401e0)) {
            queueX[queueHead] = curX;
            queueY[queueHead] = 1 + curY;
            queueHead = 1 + queueHead & queueMask;
            flags[lx][ly + 1] = 4;
            costs[lx][1 + ly] = nextCost;
         }

         // A diagonal step needs the corner tile and the tiles beside it clear, so the 2x2 body
         // cannot slide between two blocked tiles. Flag 3 is 2 plus 1, so the backtrack moves +x
         // and +y.
         if(lx > 0 && ly > 0 && (0 == flags[lx - 1][ly - 1] && 0 == (blockMap[nx - 1][ny] & 0x4024013e) && 0 == (blockMap[nx - 1][ny - 1] & 0x4024010e) && (blockMap[nx][ny - 1] & 0x4024018f) == 0)) {
            queueX[queueHead] = curX - 1;
            queueY[queueHead] = curY - 1;
            queueHead = queueHead + 1 & queueMask;
            flags[lx - 1][ly - 1] = 3;
            costs[lx - 1][ly - 1] = nextCost;
         }

         // Flag 9 is 8 plus 1, so the backtrack moves -x and +y. The tests cover row ny-1 at nx+1
         // and nx+2, and the column nx+2 at ny.
         if(lx < width - 2 && ly > 0 && 0 == flags[lx + 1][ly - 1] && ((blockMap[1 + nx][ny - 1] & 0x4024018f) == 0 && (0 == (blockMap[2 + nx][ny - 1] & 0x40240183) && (blockMap[2 + nx][ny] & 0x402401e3) == 0))) {
            queueX[queueHead] = curX + 1;
            queueY[queueHead] = curY - 1;
            queueHead = 1 + queueHead & queueMask;
            flags[1 + lx][ly - 1] = 9;
            costs[1 + lx][ly - 1] = nextCost;
         }

         // Flag 6 is 2 plus 4, so the backtrack moves +x and -y. The tests cover the column nx-1
         // up to ny+2 and the tile nx, ny+2.
         if(lx > 0 && ly < height - 2 && 0 == flags[lx - 1][ly + 1] && (blockMap[nx - 1][1 + ny] & 0x4024013e) == 0 && (blockMap[nx - 1][ny + 2] & 0x40240138) == 0 && 0 == (blockMap[nx][2 + ny] & 0x402401f8)) {
            queueX[queueHead] = curX - 1;
            queueY[queueHead] = curY + 1;
            queueHead = queueHead + 1 & queueMask;
            flags[lx - 1][1 + ly] = 6;
            costs[lx - 1][1 + ly] = nextCost;
         }

         // Flag 12 is 8 plus 4, so the backtrack moves -x and -y. The far corner nx+2, ny+2 and
         // the two tiles next to it must all be clear.
         if(lx < width - 2 && ly < height - 2 && flags[lx + 1][ly + 1] == 0 && (blockMap[nx + 1][2 + ny] & 0x402401f8) == 0 && 0 == (blockMap[2 + nx][ny + 2] & 0x402401e0) && 0 == (blockMap[nx + 2][1 + ny] & 0x402401e3)) {
            queueX[queueHead] = curX + 1;
            queueY[queueHead] = curY + 1;
            queueHead = queueHead + 1 & queueMask;
            flags[lx + 1][1 + ly] = 12;
            costs[1 + lx][ly + 1] = nextCost;
         }
      }

      // The queue emptied without any arrival. The last dequeued tile is recorded as the origin,
      // and false tells the caller that no tile satisfied the strategy.
      grid.setOriginChecked(curX, curY, 1495175495);
      return false;
   }

   /**
    * Replaces searchStates with a single new PathGrid. Its width and height are ZoneSize.SIZE_32's
    * sizeX and sizeY, each scaled by a fixed factor. Any runtime exception is rethrown through
    * ExceptionWrapper with a method tag.
    */
   public void initSearchState(int check) {
      try {
         this.searchStates = new PathGrid[1];
         ZoneSize zone = ZoneSize.SIZE_32;
         this.searchStates[0] = new PathGrid(zone.sizeX * -1172274639, zone.sizeY * 1608977737);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ku.ab(" + ')');
      }
   }

   /**
    * Runs one flood chosen by size, then turns its result into at most bufferX.length waypoints,
    * ordered from the start outward and not including the start tile. It returns the waypoint
    * count; 0 when the end is the start itself, with that tile still written to index 0; or -1
    * when there is neither a route nor a nearby fallback. bufferY must be at least as long as
    * bufferX.
    */
   int tracePath(int startX, int startY, int size, RouteStrategyBase strategy, PathNode node, boolean findNearest, int[] bufferX, int[] bufferY, PathGrid grid, int check) {
      try {
         // The grid must be cleared first. Every flood treats a zero flag as unvisited, and the
         // arrays still hold the marks of the previous search.
         grid.resetFlagsAndCosts(195180083);
         int width = grid.getWidth(1779887238);
         int height = grid.getHeightAlt((byte) -35);
         int[][] costs = grid.getCosts((byte) -117);
         int[][] flags = grid.getFlags(1883549417);
         int[] queueX = grid.getQueueX(1025559529);
         int[] queueY = grid.getQueueY(-813332152);
         boolean reached;
         // Size 1 uses the single-tile flood, size 2 the guarded 2x2 flood, and every other size
         // the general flood, which tests whole edges of a size-wide body.
         if(size == 1) {
            // All three shown callers pass check values below -1546861640, so on their paths these
            // IllegalStateException guards do not fire.
            if(check >= -1546861640) {
               throw new IllegalStateException();
            }

            reached = this.findPathSteps(startX, startY, strategy, node, grid, (byte) 0);
         } else if(size == 2) {
            if(check >= -1546861640) {
               throw new IllegalStateException();
            }

            reached = this.findPathScanGuarded(startX, startY, strategy, node, grid, -1672321077);
         } else {
            reached = this.findPathSteps2(startX, startY, size, strategy, node, grid, (byte) 0);
         }

         // baseX and baseY turn world tiles into local flag and cost indices. They match the offX
         // and offY that each flood computed from the same start and grid size.
         int baseX = startX - (width >> 1);
         int baseY = startY - (height >> 1);
         // After success this is the tile the strategy accepted. After failure it is the last
         // dequeued tile, which the fallback below either replaces or never uses.
         int originX = grid.getOriginX((byte) -96);
         int originY = grid.getOriginYAlt(-2026249287);
         if(!reached) {
            if(check >= -1546861640) {
               throw new IllegalStateException();
            }

            // Without findNearest, a failed flood yields -1 straight away.
            if(!findNearest) {
               return -1;
            }

            if(check >= -1546861640) {
               throw new IllegalStateException();
            }

            // The fallback scans a 21 by 21 window around cx, cy. It picks the candidate nearest
            // the rectangle running from cx to cx+ox-1 and from cy to cy+oy-1, by squared
            // distance, with ties going to the lower flood cost.
            int nearestDist = Integer.MAX_VALUE;
            int nearestWeight = Integer.MAX_VALUE;
            int radius = 10;
            // cx and cy come from strategy.x1 and strategy.y2, and ox and oy from strategy.x2 and
            // strategy.y1, each multiplied by a fixed factor.
            int cx = 449153759 * strategy.x1;
            int cy = strategy.y2 * 610650211;
            int ox = -1034135405 * strategy.x2;
            int oy = strategy.y1 * 930450957;

            for(int tx = cx - radius; tx <= radius + cx; ++tx) {
               if(check >= -1546861640) {
                  throw new IllegalStateException();
               }

               for(int ty = cy - radius; ty <= cy + radius; ++ty) {
                  if(check >= -1546861640) {
                     throw new IllegalStateException();
                  }

                  // ix and iy are local indices. The four nested bound checks skip window tiles
                  // that fall outside the grid arrays.
                  int ix = tx - baseX;
                  int iy = ty - baseY;
                  if(ix >= 0) {
                     if(check >= -1546861640) {
                        throw new IllegalStateException();
                     }

                     if(iy >= 0) {
                        if(check >= -1546861640) {
                           throw new IllegalStateException();
                        }

                        if(ix < width) {
                           if(check >= -1546861640) {
                              throw new IllegalStateException();
                           }

                           if(iy < height) {
                              if(check >= -1546861640) {
                                 throw new IllegalStateException();
                              }

                              // Only tiles whose stored cost is under 100 are candidates. The
                              // flood writes step counts here, starting from 0 at the start tile.
                              if(costs[ix][iy] < 100) {
                                 // dx is 0 inside the horizontal range and otherwise the gap to
                                 // the nearer edge. With cx 50 and ox 2 the range is 50 to 51, so
                                 // tx 47 gives dx 3 and tx 53 gives dx 2.
                                 int dx = 0;
                                 if(tx < cx) {
                                    if(check >= -1546861640) {
                                       throw new IllegalStateException();
                                    }

                                    dx = cx - tx;
                                 } else if(tx > ox + cx - 1) {
                                    dx = tx - (cx + ox - 1);
                                 }

                                 // dy follows the same rule vertically, measured against the range
                                 // cy to cy+oy-1.
                                 int dy = 0;
                                 if(ty < cy) {
                                    if(check >= -1546861640) {
                                       throw new IllegalStateException();
                                    }

                                    dy = cy - ty;
                                 } else if(ty > cy + oy - 1) {
                                    if(check >= -1546861640) {
                                       throw new IllegalStateException();
                                    }

                                    dy = ty - (oy + cy - 1);
                                 }

                                 // The squared distance avoids a square root and keeps the
                                 // comparison in integers. With dx 2 and dy 3 it is 13.
                                 int dist = dy * dy + dx * dx;
                                 // A larger distance is skipped. An equal distance wins only with
                                 // a strictly lower cost, so on a full tie the earlier tile in
                                 // scan order, lower tx and then lower ty, stays chosen.
                                 if(dist >= nearestDist) {
                                    if(check >= -1546861640) {
                                       throw new IllegalStateException();
                                    }

                                    if(dist != nearestDist) {
                                       continue;
                                    }

                                    if(check >= -1546861640) {
                                       throw new IllegalStateException();
                                    }

                                    if(costs[ix][iy] >= nearestWeight) {
                                       continue;
                                    }

                                    if(check >= -1546861640) {
                                       throw new IllegalStateException();
                                    }
                                 }

                                 nearestDist = dist;
                                 nearestWeight = costs[ix][iy];
                                 originX = tx;
                                 originY = ty;
                              }
                           }
                        }
                     }
                  }
               }
            }

            // No tile in the window qualified, so there is nothing to walk back from and the
            // result is -1.
            if(Integer.MAX_VALUE == nearestDist) {
               if(check >= -1546861640) {
                  throw new IllegalStateException();
               }

               return -1;
            }
         }

         // Ending on the start tile needs no walk. The start is written to index 0, but 0 is
         // returned, so callers see zero steps.
         if(originX == startX) {
            if(check >= -1546861640) {
               throw new IllegalStateException();
            }

            if(originY == startY) {
               if(check >= -1546861640) {
                  throw new IllegalStateException();
               }

               bufferX[0] = originX;
               bufferY[0] = originY;
               return 0;
            }
         }

         // walk back from the end tile along the direction flags, keeping only turning points
         int queueIndex = 0;
         // queueX and queueY are reused as a stack of waypoints, starting with the end tile. The
         // flood is finished, so its queue contents are no longer needed.
         queueX[queueIndex] = originX;
         queueY[queueIndex++] = originY;
         int prevDir;
         // dir holds the flag of the tile being left, and prevDir the flag of the current straight
         // segment. When the two differ, the route turns at that tile.
         int dir = prevDir = flags[originX - baseX][originY - baseY];

         while(true) {
            // The start is tested before any step, so the start tile's own marker flag never
            // drives a move.
            if(originX == startX) {
               if(originY == startY) {
                  int count = 0;

                  // Popping reverses the stack, so waypoints come out ordered from the start
                  // toward the end. Copying stops when bufferX is full, which keeps the waypoints
                  // nearest the start.
                  while(queueIndex-- > 0) {
                     if(check >= -1546861640) {
                        throw new IllegalStateException();
                     }

                     bufferX[count] = queueX[queueIndex];
                     bufferY[count++] = queueY[queueIndex];
                     if(count < bufferX.length) {
                        continue;
                     }

                     if(check >= -1546861640) {
                        throw new IllegalStateException();
                     }

                     break;
                  }

                  return count;
               }

               if(check >= -1546861640) {
                  throw new IllegalStateException();
               }
            }

            // A tile is pushed when its flag differs from the last one. Example: from start 10,10
            // the flood gives 11,10 and 12,10 flag 8, and the end 12,11 flag 4. The walk pushes
            // 12,11, steps to 12,10, sees 8 differ from 4 and pushes 12,10, then passes 11,10 and
            // reaches 10,10. The pop writes 12,10 and then 12,11, and 2 is returned.
            if(dir != prevDir) {
               if(check >= -1546861640) {
                  throw new IllegalStateException();
               }

               prevDir = dir;
               queueX[queueIndex] = originX;
               queueY[queueIndex++] = originY;
            }

            // Bits 2 and 8 move x back toward the predecessor, and bits 1 and 4 move y. A diagonal
            // flag has one bit from each pair, so both coordinates step at once.
            if(0 != (dir & 2)) {
               if(check >= -1546861640) {
                  throw new IllegalStateException();
               }

               ++originX;
            } else if(0 != (dir & 8)) {
               if(check >= -1546861640) {
                  throw new IllegalStateException();
               }

               --originX;
            }

            if((dir & 1) != 0) {
               if(check >= -1546861640) {
                  throw new IllegalStateException();
               }

               ++originY;
            } else if(0 != (dir & 4)) {
               if(check >= -1546861640) {
                  throw new IllegalStateException();
               }

               --originY;
            }

            // Reading the predecessor's flag continues the chain. Each tile the flood enqueued got
            // the direction flag of the move that first reached it, and that move came from an
            // already-flagged tile.
            dir = flags[originX - baseX][originY - baseY];
         }
      } catch (RuntimeException e) {
         // Any runtime exception from the flood or from array indexing is rethrown, wrapped with a
         // method tag.
         throw ExceptionWrapper.wrap(e, "ku.at(" + ')');
      }
   }

   /**
    * Single-tile flood on the shared grid. Each dequeued tile is offered to strategy.tryStepB with
    * size 1, and up to eight neighbours are enqueued when they are unvisited and their blockMap
    * entries pass the mask for that direction. It returns true with the accepted tile recorded as
    * origin, or false once the queue empties.
    */
   final boolean findReachable1(int startX, int startY, RouteStrategyBase strategy, PathNode node, PathGrid grid) {
      int width = grid.getWidth(1828417592);
      int height = grid.getHeightAlt((byte) -62);
      int[][] costs = grid.getCosts((byte) -106);
      int[][] flags = grid.getFlags(1883549417);
      int[] queueX = grid.getQueueX(1025559529);
      int[] queueY = grid.getQueueY(-878960859);
      int queueMask = grid.getQueueMask(2038963194);
      int curX = startX;
      int curY = startY;
      int halfW = width >> 1;
      int halfH = height >> 1;
      int offX = startX - halfW;
      int offY = startY - halfH;
      // The non-zero start flag keeps the start from being re-enqueued, and cost 0 makes every
      // later cost a step count.
      flags[halfW][halfH] = 99;
      costs[halfW][halfH] = 0;
      int queueHead = 0;
      int queueTail = 0;
      queueX[queueHead] = curX;
      queueY[queueHead++] = curY;
      int[][] blockMap = node.blockMap;

      while(queueTail != queueHead) {
         curX = queueX[queueTail];
         curY = queueY[queueTail];
         // Wraps the read index around the ring with queueMask, as every flood does.
         queueTail = queueTail + 1 & queueMask;
         int lx = curX - offX;
         int ly = curY - offY;
         // nx and ny index blockMap relative to the node's scaled offsets. lx and ly index the
         // local arrays.
         int nx = curX - node.offsetX * -602014211;
         int ny = curY - node.offsetY * 1559550751;
         if(strategy.tryStepB(1, curX, curY, node, (byte) 34)) {
            grid.setOriginChecked(curX, curY, 763027545);
            return true;
         }

         // A neighbour's cost is one more than the current tile's. Because the queue is first in,
         // first out, the first cost written to a tile is its shortest step count.
         int nextCost = 1 + costs[lx][ly];
         // A straight step tests only the destination tile, against the mask for that direction.
         // Bounds come first, so lx-1 is never negative.
         if(lx > 0 && 0 == flags[lx - 1][ly] && (blockMap[nx - 1][ny] & 0x40240108) == 0) {
            queueX[queueHead] = curX - 1;
            queueY[queueHead] = curY;
            queueHead = 1 + queueHead & queueMask;
            flags[lx - 1][ly] = 2;
            costs[lx - 1][ly] = nextCost;
         }

         if(lx < width - 1 && 0 == flags[1 + lx][ly] && 0 == (blockMap[nx + 1][ny] & 0xaf9899d9)) {
            queueX[queueHead] = 1 + curX;
            queueY[queueHead] = curY;
            queueHead = queueHead + 1 & queueMask;
            flags[lx + 1][ly] = 8;
            costs[lx + 1][ly] = nextCost;
         }

         if(ly > 0 && 0 == flags[lx][ly - 1] && (blockMap[nx][ny - 1] & 0x40240102) == 0) {
            queueX[queueHead] = curX;
            queueY[queueHead] = curY - 1;
            queueHead = queueHead + 1 & queueMask;
            flags[lx][ly - 1] = 1;
            costs[lx][ly - 1] = nextCost;
         }

         if(ly < height - 1 && flags[lx][1 + ly] == 0 && (blockMap[nx][1 + ny] & 0xe17e1036) == 0) {
            queueX[queueHead] = curX;
            queueY[queueHead] = 1 + curY;
            queueHead = 1 + queueHead & queueMask;
            flags[lx][1 + ly] = 4;
            costs[lx][ly + 1] = nextCost;
         }

         // A diagonal step also tests the two orthogonal tiles it passes, so the mover cannot cut
         // between two blocked tiles. Flag 3 sends the backtrack +x and +y.
         if(lx > 0 && ly > 0 && flags[lx - 1][ly - 1] == 0 && (0 == (blockMap[nx - 1][ny - 1] & 0xa154c76e) && 0 == (blockMap[nx - 1][ny] & 0x40240108) && 0 == (blockMap[nx][ny - 1] & 0x40240102))) {
            queueX[queueHead] = curX - 1;
            queueY[queueHead] = curY - 1;
            queueHead = 1 + queueHead & queueMask;
            flags[lx - 1][ly - 1] = 3;
            costs[lx - 1][ly - 1] = nextCost;
         }

         if(lx < width - 1 && ly > 0 && 0 == flags[1 + lx][ly - 1] && (0 == (blockMap[1 + nx][ny - 1] & 0x40240183) && 0 == (blockMap[1 + nx][ny] & 0x40240180) && 0 == (blockMap[nx][ny - 1] & 0x54ed57e9))) {
            queueX[queueHead] = curX + 1;
            queueY[queueHead] = curY - 1;
            queueHead = 1 + queueHead & queueMask;
            flags[lx + 1][ly - 1] = 9;
            costs[1 + lx][ly - 1] = nextCost;
         }

         if(lx > 0 && ly < height - 1 && flags[lx - 1][ly + 1] == 0 && (blockMap[nx - 1][1 + ny] & 0x40240138) == 0 && 0 == (blockMap[nx - 1][ny] & 0x40240108) && 0 == (blockMap[nx][ny + 1] & 0x483f7181)) {
            queueX[queueHead] = curX - 1;
            queueY[queueHead] = curY + 1;
            queueHead = 1 + queueHead & queueMask;
            flags[lx - 1][1 + ly] = 6;
            costs[lx - 1][ly + 1] = nextCost;
         }

         if(lx < width - 1 && (ly < height - 1 && flags[1 + lx][ly + 1] == 0 && (blockMap[1 + nx][ny + 1] & 0x4716b75) == 0 && (blockMap[nx + 1][ny] & 0x40240180) == 0 && 0 == (blockMap[nx][1 + ny] & 0x40240120))) {
            queueX[queueHead] = curX + 1;
            queueY[queueHead] = curY + 1;
            queueHead = 1 + queueHead & queueMask;
            flags[lx + 1][1 + ly] = 12;
            costs[lx + 1][1 + ly] = nextCost;
         }
      }

      // The queue is exhausted. The last dequeued tile is recorded, and failure is reported.
      grid.setOriginChecked(curX, curY, 1350007624);
      return false;
   }

   /**
    * Traces through the shared grid in searchStates[0]. One of the init methods must have set
    * searchStates first, or this access throws a NullPointerException.
    */
   public int findPathCached(int startX, int startY, int size, RouteStrategyBase strategy, PathNode node, boolean findNearest, int[] bufferX, int[] bufferY) {
      return this.tracePath(startX, startY, size, strategy, node, findNearest, bufferX, bufferY, this.searchStates[0], -1786792441);
   }

   /**
    * General flood for a size by size mover; tracePath uses it for sizes other than 1 and 2. Each
    * step tests the whole strip of blockMap tiles the body moves onto: the two end tiles with
    * their own masks first, then the inner tiles in a scan loop. With check 0, which both shown
    * callers pass, none of the IllegalStateException guards fire.
    */
   final boolean findPathSteps2(int startX, int startY, int size, RouteStrategyBase strategy, PathNode node, PathGrid grid, byte check) {
      try {
         int width = grid.getWidth(-844305541);
         int height = grid.getHeightAlt((byte) -5);
         int[][] costs = grid.getCosts((byte) -5);
         int[][] flags = grid.getFlags(1883549417);
         int[] queueX = grid.getQueueX(1025559529);
         int[] queueY = grid.getQueueY(1150758944);
         int queueMask = grid.getQueueMask(2121970416);
         int curX = startX;
         int curY = startY;
         int halfW = width >> 1;
         int halfH = height >> 1;
         int offX = startX - halfW;
         int offY = startY - halfH;
         // As in every flood, the start gets a non-zero marker and cost 0.
         flags[halfW][halfH] = 99;
         costs[halfW][halfH] = 0;
         int queueHead = 0;
         int queueTail = 0;
         queueX[queueHead] = curX;
         queueY[queueHead++] = curY;
         int[][] blockMap = node.blockMap;

         queueLoop:
         while(queueHead != queueTail) {
            if(check != 0) {
               throw new IllegalStateException();
            }

            curX = queueX[queueTail];
            curY = queueY[queueTail];
            queueTail = queueTail + 1 & queueMask;
            int lx = curX - offX;
            int ly = curY - offY;
            int nx = curX - node.offsetX * -602014211;
            int ny = curY - node.offsetY * -101983629;
            // Arrival is judged for the full size, so the strategy sees the whole footprint
            // anchored at curX, curY.
            if(strategy.tryStepB(size, curX, curY, node, (byte) -43)) {
               if(check != 0) {
                  throw new IllegalStateException();
               }

               grid.setOriginChecked(curX, curY, 1462122904);
               return true;
            }

            int nextCost = 1 + costs[lx][ly];
            // West step. For size 3 the column nx-1 is tested at ny and at ny+2 first, and the
            // scan loop then tests ny+1. Any blocked tile leaves the block through break west
            // without enqueuing.
            west: {
               if(lx > 0) {
                  if(flags[lx - 1][ly] != 0) {
                     if(check != 0) {
                        throw new IllegalStateException();
                     }
                  } else if((blockMap[nx - 1][ny] & 0x4024010e) != 0) {
                     if(check != 0) {
                        throw new IllegalStateException();
                     }
                  } else if((blockMap[nx - 1][size + ny - 1] & 0x40240138) == 0) {
                     // The scan runs from 1 to size-2, covering only the inner tiles between the
                     // two end tiles already tested.
                     for(int scan = 1; scan < size - 1; ++scan) {
                        if(check != 0) {
                           throw new IllegalStateException();
                        }

                        if(0 != (blockMap[nx - 1][scan + ny] & 0x4024013e)) {
                           if(check != 0) {
                              throw new IllegalStateException();
                           }

                           break west;
                        }
                     }

                     queueX[queueHead] = curX - 1;
                     queueY[queueHead] = curY;
                     queueHead = queueHead + 1 & queueMask;
                     flags[lx - 1][ly] = 2;
                     costs[lx - 1][ly] = nextCost;
                  } else if(check != 0) {
                     throw new IllegalStateException();
                  }
               }
            }

            east: {
               // lx < width - size keeps the moved footprint, which covers lx+1 to lx+size, inside
               // the grid. The tests use column nx+size.
               if(lx < width - size) {
                  if(check != 0) {
                     throw new IllegalStateException();
                  }

                  if(0 != flags[lx + 1][ly]) {
                     if(check != 0) {
                        throw new IllegalStateException();
                     }
                  } else if((blockMap[size + nx][ny] & 0x40240183) != 0) {
                     if(check != 0) {
                        throw new IllegalStateException();
                     }
                  } else if(0 == (blockMap[size + nx][ny + size - 1] & 0x402401e0)) {
                     for(int scan = 1; scan < size - 1; ++scan) {
                        if(check != 0) {
                           throw new IllegalStateException();
                        }

                        if(0 != (blockMap[size + nx][ny + scan] & 0x402401e3)) {
                           break east;
                        }
                     }

                     queueX[queueHead] = curX + 1;
                     queueY[queueHead] = curY;
                     queueHead = queueHead + 1 & queueMask;
                     flags[1 + lx][ly] = 8;
                     costs[1 + lx][ly] = nextCost;
                  } else if(check != 0) {
                     throw new IllegalStateException();
                  }
               }
            }

            // The y-1 step uses a while loop instead of a label. The enqueue sits in the exit
            // branch, which is reached only after every inner tile of row ny-1 passes, and break
            // leaves in both cases.
            if(ly > 0) {
               if(flags[lx][ly - 1] != 0) {
                  if(check != 0) {
                     throw new IllegalStateException();
                  }
               } else if(0 != (blockMap[nx][ny - 1] & 0x4024010e)) {
                  if(check != 0) {
                     throw new IllegalStateException();
                  }
               } else if((blockMap[size + nx - 1][ny - 1] & 0x40240183) == 0) {
                  int scan = 1;

                  while(true) {
                     if(scan >= size - 1) {
                        queueX[queueHead] = curX;
                        queueY[queueHead] = curY - 1;
                        queueHead = 1 + queueHead & queueMask;
                        flags[lx][ly - 1] = 1;
                        costs[lx][ly - 1] = nextCost;
                        break;
                     }

                     if(check != 0) {
                        throw new IllegalStateException();
                     }

                     if(0 != (blockMap[scan + nx][ny - 1] & 0x4024018f)) {
                        if(check != 0) {
                           throw new IllegalStateException();
                        }

                        break;
                     }

                     ++scan;
                  }
               } else if(check != 0) {
                  throw new IllegalStateException();
               }
            }

            // Despite its label, this block is the y+1 step. It tests row ny+size, just past the
            // footprint, at both ends and then across its inner tiles.
            north: {
               if(ly < height - size) {
                  if(check != 0) {
                     throw new IllegalStateException();
                  }

                  if(0 == flags[lx][1 + ly]) {
                     if((blockMap[nx][ny + size] & 0x40240138) != 0) {
                        if(check != 0) {
                           throw new IllegalStateException();
                        }
                     } else if((blockMap[size + nx - 1][ny + size] & 0x402401e0) == 0) {
                        for(int scan = 1; scan < size - 1; ++scan) {
                           if(0 != (blockMap[scan + nx][ny + size] & 0x402401f8)) {
                              if(check != 0) {
                                 throw new IllegalStateException();
                              }

                              break north;
                           }
                        }

                        queueX[queueHead] = curX;
                        queueY[queueHead] = 1 + curY;
                        queueHead = 1 + queueHead & queueMask;
                        flags[lx][ly + 1] = 4;
                        costs[lx][ly + 1] = nextCost;
                     } else if(check != 0) {
                        throw new IllegalStateException();
                     }
                  }
               }
            }

            // Despite its label, this block is the x-1, y-1 step. After the corner tile, scan from
            // 1 to size-1 tests the column nx-1 upward from the corner and the row ny-1 rightward.
            // For size 3 that is nx-1 at ny and ny+1, plus nx and nx+1 at ny-1.
            southWest: {
               if(lx > 0) {
                  if(check != 0) {
                     throw new IllegalStateException();
                  }

                  if(ly > 0) {
                     if(check != 0) {
                        throw new IllegalStateException();
                     }

                     if(flags[lx - 1][ly - 1] == 0) {
                        if(0 == (blockMap[nx - 1][ny - 1] & 0x4024010e)) {
                           for(int scan = 1; scan < size; ++scan) {
                              if(check != 0) {
                                 throw new IllegalStateException();
                              }

                              if((blockMap[nx - 1][ny - 1 + scan] & 0x4024013e) != 0 || (blockMap[scan + (nx - 1)][ny - 1] & 0x4024018f) != 0) {
                                 break southWest;
                              }
                           }

                           queueX[queueHead] = curX - 1;
                           queueY[queueHead] = curY - 1;
                           queueHead = queueHead + 1 & queueMask;
                           flags[lx - 1][ly - 1] = 3;
                           costs[lx - 1][ly - 1] = nextCost;
                        } else if(check != 0) {
                           throw new IllegalStateException();
                        }
                     }
                  }
               }
            }

            // The x+1, y-1 diagonal tests the corner nx+size, ny-1 first. The loop then tests the
            // column nx+size and the row ny-1 together, and either tile being blocked stops the
            // step.
            if(lx < width - size) {
               if(check != 0) {
                  throw new IllegalStateException();
               }

               if(ly > 0) {
                  if(check != 0) {
                     throw new IllegalStateException();
                  }

                  if(0 != flags[1 + lx][ly - 1]) {
                     if(check != 0) {
                        throw new IllegalStateException();
                     }
                  } else if(0 == (blockMap[nx + size][ny - 1] & 0x40240183)) {
                     int scan = 1;

                     while(true) {
                        if(scan >= size) {
                           queueX[queueHead] = 1 + curX;
                           queueY[queueHead] = curY - 1;
                           queueHead = queueHead + 1 & queueMask;
                           flags[lx + 1][ly - 1] = 9;
                           costs[lx + 1][ly - 1] = nextCost;
                           break;
                        }

                        if(check != 0) {
                           throw new IllegalStateException();
                        }

                        if(0 != (blockMap[nx + size][scan + (ny - 1)] & 0x402401e3)) {
                           if(check != 0) {
                              throw new IllegalStateException();
                           }

                           break;
                        }

                        if(0 != (blockMap[nx + scan][ny - 1] & 0x4024018f)) {
                           break;
                        }

                        ++scan;
                     }
                  } else if(check != 0) {
                     throw new IllegalStateException();
                  }
               }
            }

            // The x-1, y+1 diagonal. The corner is nx-1, ny+size, and the loop tests the column
            // nx-1 and the row ny+size beside it.
            if(lx > 0) {
               if(check != 0) {
                  throw new IllegalStateException();
               }

               if(ly < height - size) {
                  if(check != 0) {
                     throw new IllegalStateException();
                  }

                  if(0 != flags[lx - 1][1 + ly]) {
                     if(check != 0) {
                        throw new IllegalStateException();
                     }
                  } else if((blockMap[nx - 1][size + ny] & 0x40240138) == 0) {
                     int scan = 1;

                     while(true) {
                        if(scan >= size) {
                           queueX[queueHead] = curX - 1;
                           queueY[queueHead] = curY + 1;
                           queueHead = queueHead + 1 & queueMask;
                           flags[lx - 1][1 + ly] = 6;
                           costs[lx - 1][ly + 1] = nextCost;
                           break;
                        }

                        if(check != 0) {
                           throw new IllegalStateException();
                        }

                        if((blockMap[nx - 1][scan + ny] & 0x4024013e) != 0) {
                           if(check != 0) {
                              throw new IllegalStateException();
                           }

                           break;
                        }

                        if((blockMap[nx - 1 + scan][size + ny] & 0x402401f8) != 0) {
                           if(check != 0) {
                              throw new IllegalStateException();
                           }

                           break;
                        }

                        ++scan;
                     }
                  }
               }
            }

            if(lx < width - size) {
               if(check != 0) {
                  throw new IllegalStateException();
               }

               if(ly < height - size) {
                  if(check != 0) {
                     throw new IllegalStateException();
                  }

                  // This x+1, y+1 step is the last neighbour, so plain continue and continue
                  // queueLoop both simply move on to the next queued tile. A neighbour block added
                  // after this one would be skipped whenever they fire.
                  if(flags[1 + lx][ly + 1] != 0) {
                     continue;
                  }

                  if(0 != (blockMap[nx + size][size + ny] & 0x402401e0)) {
                     if(check != 0) {
                        throw new IllegalStateException();
                     }

                     continue;
                  }

                  for(int scan = 1; scan < size; ++scan) {
                     if(check != 0) {
                        throw new IllegalStateException();
                     }

                     if(0 != (blockMap[scan + nx][ny + size] & 0x402401f8)) {
                        continue queueLoop;
                     }

                     if(0 != (blockMap[nx + size][scan + ny] & 0x402401e3)) {
                        if(check != 0) {
                           throw new IllegalStateException();
                        }

                        continue queueLoop;
                     }
                  }

                  queueX[queueHead] = curX + 1;
                  queueY[queueHead] = curY + 1;
                  queueHead = 1 + queueHead & queueMask;
                  flags[lx + 1][ly + 1] = 12;
                  costs[1 + lx][1 + ly] = nextCost;
               }
            }
         }

         // The queue is exhausted. The last tile is recorded and false is returned.
         grid.setOriginChecked(curX, curY, -1140441060);
         return false;
      } catch (RuntimeException e) {
         // Any runtime exception is rethrown, wrapped with a method tag.
         throw ExceptionWrapper.wrap(e, "ku.ac(" + ')');
      }
   }

   /**
    * Does the same setup as initSearchState but without the exception wrapping: a fresh
    * one-element searchStates holding a grid sized from ZoneSize.SIZE_32.
    */
   public void initDefaultSearch() {
      this.searchStates = new PathGrid[1];
      ZoneSize zone = ZoneSize.SIZE_32;
      this.searchStates[0] = new PathGrid(zone.sizeX * -1172274639, zone.sizeY * 1608977737);
   }

   /**
    * Works the same as initDefaultSearch. Each call discards the previous grid, with any flags and
    * costs it held, and puts a new one in its place.
    */
   public void resetDefaultSearch() {
      this.searchStates = new PathGrid[1];
      ZoneSize zone = ZoneSize.SIZE_32;
      this.searchStates[0] = new PathGrid(zone.sizeX * -1172274639, zone.sizeY * 1608977737);
   }

   /**
    * Single-tile flood that tracePath and findPathNearest use for size 1. It has the same
    * neighbour tests and masks as findReachableMask1, plus IllegalStateException guards that stay
    * silent when check is 0, the value both shown callers pass.
    */
   final boolean findPathSteps(int startX, int startY, RouteStrategyBase strategy, PathNode node, PathGrid grid, byte check) {
      try {
         int width = grid.getWidth(-857217690);
         int height = grid.getHeightAlt((byte) -3);
         int[][] costs = grid.getCosts((byte) -122);
         int[][] flags = grid.getFlags(1883549417);
         int[] queueX = grid.getQueueX(1025559529);
         int[] queueY = grid.getQueueY(-558510657);
         int queueMask = grid.getQueueMask(2065745533);
         int curX = startX;
         int curY = startY;
         int halfW = width >> 1;
         int halfH = height >> 1;
         int offX = startX - halfW;
         int offY = startY - halfH;
         // The start gets a non-zero flag so it is never re-enqueued, and cost 0.
         flags[halfW][halfH] = 99;
         costs[halfW][halfH] = 0;
         int queueHead = 0;
         int queueTail = 0;
         queueX[queueHead] = curX;
         queueY[queueHead++] = curY;
         int[][] blockMap = node.blockMap;

         while(queueTail != queueHead) {
            if(check != 0) {
               throw new IllegalStateException();
            }

            curX = queueX[queueTail];
            curY = queueY[queueTail];
            queueTail = queueTail + 1 & queueMask;
            int lx = curX - offX;
            int ly = curY - offY;
            // nodeX and nodeY index blockMap, offset by the node's scaled origin. lx and ly index
            // the local arrays.
            int nodeX = curX - node.offsetX * -602014211;
            int nodeY = curY - node.offsetY * -101983629;
            // Arrival is tested before any neighbour is expanded, so the start tile itself can
            // satisfy the strategy and give a zero-length route.
            if(strategy.tryStepB(1, curX, curY, node, (byte) -43)) {
               if(check != 0) {
                  throw new IllegalStateException();
               }

               grid.setOriginChecked(curX, curY, 83105754);
               return true;
            }

            // Every neighbour enqueued from this tile gets the same cost, one step more.
            int nextCost = 1 + costs[lx][ly];
            if(lx > 0) {
               if(check != 0) {
                  throw new IllegalStateException();
               }

               if(0 == flags[lx - 1][ly]) {
                  if(check != 0) {
                     throw new IllegalStateException();
                  }

                  // The west step tests only the destination tile. Flag 2 sends the backtrack +x.
                  if((blockMap[nodeX - 1][nodeY] & 0x40240108) == 0) {
                     if(check != 0) {
                        throw new IllegalStateException();
                     }

                     queueX[queueHead] = curX - 1;
                     queueY[queueHead] = curY;
                     queueHead = 1 + queueHead & queueMask;
                     flags[lx - 1][ly] = 2;
                     costs[lx - 1][ly] = nextCost;
                  }
               }
            }

            if(lx < width - 1) {
               if(check != 0) {
                  throw new IllegalStateException();
               }

               if(0 == flags[1 + lx][ly] && 0 == (blockMap[nodeX + 1][nodeY] & 0x40240180)) {
                  if(check != 0) {
                     throw new IllegalStateException();
                  }

                  queueX[queueHead] = 1 + curX;
                  queueY[queueHead] = curY;
                  queueHead = queueHead + 1 & queueMask;
                  flags[lx + 1][ly] = 8;
                  costs[lx + 1][ly] = nextCost;
               }
            }

            if(ly > 0 && 0 == flags[lx][ly - 1]) {
               if(check != 0) {
                  throw new IllegalStateException();
               }

               if((blockMap[nodeX][nodeY - 1] & 0x40240102) == 0) {
                  if(check != 0) {
                     throw new IllegalStateException();
                  }

                  queueX[queueHead] = curX;
                  queueY[queueHead] = curY - 1;
                  queueHead = queueHead + 1 & queueMask;
                  flags[lx][ly - 1] = 1;
                  costs[lx][ly - 1] = nextCost;
               }
            }

            if(ly < height - 1) {
               if(check != 0) {
                  throw new IllegalStateException();
               }

               if(flags[lx][1 + ly] == 0) {
                  if(check != 0) {
                     throw new IllegalStateException();
                  }

                  if((blockMap[nodeX][1 + nodeY] & 0x40240120) == 0) {
                     if(check != 0) {
                        throw new IllegalStateException();
                     }

                     queueX[queueHead] = curX;
                     queueY[queueHead] = 1 + curY;
                     queueHead = 1 + queueHead & queueMask;
                     flags[lx][1 + ly] = 4;
                     costs[lx][ly + 1] = nextCost;
                  }
               }
            }

            // The x-1, y-1 diagonal needs the corner tile and both side tiles, at x-1 and at y-1,
            // clear, so the mover cannot squeeze past a corner. Flag 3 leads back +x and +y.
            if(lx > 0 && ly > 0) {
               if(check != 0) {
                  throw new IllegalStateException();
               }

               if(flags[lx - 1][ly - 1] == 0 && 0 == (blockMap[nodeX - 1][nodeY - 1] & 0x4024010e)) {
                  if(check != 0) {
                     throw new IllegalStateException();
                  }

                  if(0 == (blockMap[nodeX - 1][nodeY] & 0x40240108)) {
                     if(check != 0) {
                        throw new IllegalStateException();
                     }

                     if(0 == (blockMap[nodeX][nodeY - 1] & 0x40240102)) {
                        if(check != 0) {
                           throw new IllegalStateException();
                        }

                        queueX[queueHead] = curX - 1;
                        queueY[queueHead] = curY - 1;
                        queueHead = 1 + queueHead & queueMask;
                        flags[lx - 1][ly - 1] = 3;
                        costs[lx - 1][ly - 1] = nextCost;
                     }
                  }
               }
            }

            // The x+1, y-1 diagonal tests the corner plus the tiles at x+1 and at y-1. Flag 9
            // sends the backtrack -x and +y.
            if(lx < width - 1) {
               if(check != 0) {
                  throw new IllegalStateException();
               }

               if(ly > 0) {
                  if(check != 0) {
                     throw new IllegalStateException();
                  }

                  if(0 == flags[1 + lx][ly - 1]) {
                     if(check != 0) {
                        throw new IllegalStateException();
                     }

                     if(0 == (blockMap[1 + nodeX][nodeY - 1] & 0x40240183) && 0 == (blockMap[1 + nodeX][nodeY] & 0x40240180)) {
                        if(check != 0) {
                           throw new IllegalStateException();
                        }

                        if(0 == (blockMap[nodeX][nodeY - 1] & 0x40240102)) {
                           if(check != 0) {
                              throw new IllegalStateException();
                           }

                           queueX[queueHead] = curX + 1;
                           queueY[queueHead] = curY - 1;
                           queueHead = 1 + queueHead & queueMask;
                           flags[lx + 1][ly - 1] = 9;
                           costs[1 + lx][ly - 1] = nextCost;
                        }
                     }
                  }
               }
            }

            // The x-1, y+1 diagonal. Flag 6 sends the backtrack +x and -y.
            if(lx > 0) {
               if(check != 0) {
                  throw new IllegalStateException();
               }

               if(ly < height - 1 && flags[lx - 1][ly + 1] == 0) {
                  if(check != 0) {
                     throw new IllegalStateException();
                  }

                  if((blockMap[nodeX - 1][1 + nodeY] & 0x40240138) == 0 && 0 == (blockMap[nodeX - 1][nodeY] & 0x40240108)) {
                     if(check != 0) {
                        throw new IllegalStateException();
                     }

                     if(0 == (blockMap[nodeX][nodeY + 1] & 0x40240120)) {
                        queueX[queueHead] = curX - 1;
                        queueY[queueHead] = curY + 1;
                        queueHead = 1 + queueHead & queueMask;
                        flags[lx - 1][1 + ly] = 6;
                        costs[lx - 1][ly + 1] = nextCost;
                     }
                  }
               }
            }

            // The x+1, y+1 diagonal. Flag 12 sends the backtrack -x and -y.
            if(lx < width - 1) {
               if(check != 0) {
                  throw new IllegalStateException();
               }

               if(ly < height - 1 && (flags[1 + lx][ly + 1] == 0 && (blockMap[1 + nodeX][nodeY + 1] & 0x402401e0) == 0)) {
                  if(check != 0) {
                     throw new IllegalStateException();
                  }

                  if((blockMap[nodeX + 1][nodeY] & 0x40240180) == 0) {
                     if(check != 0) {
                        throw new IllegalStateException();
                     }

                     if(0 == (blockMap[nodeX][1 + nodeY] & 0x40240120)) {
                        queueX[queueHead] = curX + 1;
                        queueY[queueHead] = curY + 1;
                        queueHead = 1 + queueHead & queueMask;
                        flags[lx + 1][1 + ly] = 12;
                        costs[lx + 1][1 + ly] = nextCost;
                     }
                  }
               }
            }
         }

         // The queue is exhausted without arrival. The last dequeued tile is recorded and false is
         // returned.
         grid.setOriginChecked(curX, curY, -86079846);
         return false;
      } catch (RuntimeException e) {
         // Any runtime exception is rethrown, wrapped with a method tag.
         throw ExceptionWrapper.wrap(e, "ku.ae(" + ')');
      }
   }

   /**
    * Works like findPathCached. Only the check value handed to tracePath differs, and both values
    * are below its guard threshold.
    */
   public int findPathCachedAlt(int startX, int startY, int size, RouteStrategyBase strategy, PathNode node, boolean findNearest, int[] bufferX, int[] bufferY) {
      return this.tracePath(startX, startY, size, strategy, node, findNearest, bufferX, bufferY, this.searchStates[0], -2118804676);
   }

   /**
    * Picks one entry from holder.effects for effectKey and appends it to the client's queued sound
    * effect arrays, placed at x, y unless the entry's distance is zero. It returns without queuing
    * when 50 entries are already queued, when the key is absent or its list is empty, when the
    * weighted pick falls past the list, or when the applicable volume setting is 0. With check
    * equal to 1, none of its guards throw or return early.
    */
   static void queueMapEffect(UiStateHolder holder, int effectKey, int x, int y, boolean allowGlobal, byte check) {
      try {
         // The stored count is read through a fixed multiplier. 50 is the limit enforced here, so
         // the parallel arrays get at most 50 entries through this method.
         if(client.queuedSoundEffectCount * -883196385 >= 50) {
            if(check != 1) {
               return;
            }

            return;
         }

         // A null map or a missing key falls through to the final return, and nothing is queued.
         if(null != holder.effects) {
            if(check != 1) {
               throw new IllegalStateException();
            }

            if(holder.effects.containsKey(effectKey)) {
               ArrayList list = (ArrayList)holder.effects.get(effectKey);
               if(list.isEmpty()) {
                  if(check != 1) {
                     throw new IllegalStateException();
                  }

                  return;
               }

               // A single-entry list skips the roll and uses index 0.
               int index = 0;
               if(list.size() > 1) {
                  if(check != 1) {
                     return;
                  }

                  // weighted random pick out of the candidate effects
                  int roll = 1 + (int)(Math.random() * 100.0D);
                  // roll is 1 to 100. Each marker's weight, its tileY through a fixed factor, adds
                  // to a running total, and the first marker with previousTotal <= roll < total
                  // wins. With weights 30, 50 and 20 and a roll of 45, marker 0 covers rolls below
                  // 30 and marker 1 covers 30 to 79, so index 1 is chosen.
                  int total = 0;

                  for(ClickMarker marker : (ArrayList<ClickMarker>)list) {
                     int previousTotal = total;
                     total += marker.tileY * 1749115075;
                     if(previousTotal <= roll) {
                        if(check != 1) {
                           throw new IllegalStateException();
                        }

                        if(roll < total) {
                           break;
                        }
                     }

                     ++index;
                  }

                  // If no marker's span contains the roll, index ends at the list size and nothing
                  // is queued.
                  if(index >= list.size()) {
                     return;
                  }
               }

               ClickMarker chosen = (ClickMarker)list.get(index);
               // range is the low five bits of the scaled distance, so 0 to 31. A non-zero range
               // is gated by the area sound volume, and a zero range by the sound effect volume.
               int range = chosen.distance * -247808571 & 0x1f;
               if(range > 0) {
                  if(check != 1) {
                     return;
                  }

                  if(UrlLauncher.sessionStore.getAreaSoundVolume(-649374334) == 0) {
                     return;
                  }
               }

               if(0 == range) {
                  if(check != 1) {
                     throw new IllegalStateException();
                  }

                  if(UrlLauncher.sessionStore.getSoundEffectVolume((byte) 45) == 0) {
                     if(check != 1) {
                        throw new IllegalStateException();
                     }

                     return;
                  }
               }

               ClickMarker effect = chosen;
               int effectX = x;
               int effectY = y;
               boolean global = allowGlobal;
               // A null list entry queues nothing, but the method still returns normally.
               if(effect == null) {
                  if(check != 1) {
                     throw new IllegalStateException();
                  }
               } else {
                  // An entry with zero distance is queued only when allowGlobal is set, and its
                  // location is stored as 0.
                  if(-247808571 * effect.distance == 0) {
                     if(check != 1) {
                        throw new IllegalStateException();
                     }

                     if(!global) {
                        if(check != 1) {
                           throw new IllegalStateException();
                        }

                        return;
                     }

                     client.queuedSoundEffectLocations[-883196385 * client.queuedSoundEffectCount] = 0;
                  } else {
                     // x and y become tile coordinates by subtracting 64 and dividing by 128. They
                     // are packed as tileX shifted left 16, plus tileY shifted left 8, plus the
                     // scaled distance. For example, x 1600, y 832 and distance 5 give tiles 12
                     // and 6, and (12<<16)+(6<<8)+5 = 787973.
                     int tileX = (effectX - 64) / 128;
                     int tileY = (effectY - 64) / 128;
                     client.queuedSoundEffectLocations[-883196385 * client.queuedSoundEffectCount] = (tileX << 16) + (tileY << 8) + -247808571 * effect.distance;
                  }

                  // All the parallel arrays are written at the current count before it changes, so
                  // one index describes one queued effect. The delay is 0 and no effect object is
                  // attached.
                  client.queuedSoundEffectIds[client.queuedSoundEffectCount * -883196385] = -959237623 * effect.tileX;
                  client.queuedSoundEffectLoops[-883196385 * client.queuedSoundEffectCount] = effect.plane * 72267647;
                  client.queuedSoundEffectDelays[client.queuedSoundEffectCount * -883196385] = 0;
                  client.queuedSoundEffects[client.queuedSoundEffectCount * -883196385] = null;
                  client.queuedSoundEffectRanges[-883196385 * client.queuedSoundEffectCount] = effect.flags * -1533784309;
                  // Moves the stored count on after the slot is filled, then reports the change
                  // through queuedSoundEffectCountChanged.
                  client.queuedSoundEffectCount -= 1974960673;
                  client.queuedSoundEffectCountChanged(-1);
               }

               return;
            }
         }

         return;
      } catch (RuntimeException e) {
         // Any runtime exception is rethrown, wrapped with a method tag.
         throw ExceptionWrapper.wrap(e, "ku.if(" + ')');
      }
   }

   /**
    * Single-tile flood with the same neighbour tests and masks as findPathSteps, but without
    * guards or exception wrapping. It records the accepted or last tile with setOriginChecked and
    * reports success as a boolean.
    */
   final boolean findReachableMask1(int startX, int startY, RouteStrategyBase strategy, PathNode node, PathGrid grid) {
      int width = grid.getWidth(1325570352);
      int height = grid.getHeightAlt((byte) -106);
      int[][] costs = grid.getCosts((byte) -90);
      int[][] flags = grid.getFlags(1883549417);
      int[] queueX = grid.getQueueX(1025559529);
      int[] queueY = grid.getQueueY(-1215898197);
      int queueMask = grid.getQueueMask(1996800731);
      int curX = startX;
      int curY = startY;
      int halfW = width >> 1;
      int halfH = height >> 1;
      int offX = startX - halfW;
      int offY = startY - halfH;
      // The start gets a non-zero marker so no step re-enqueues it, and cost 0.
      flags[halfW][halfH] = 99;
      costs[halfW][halfH] = 0;
      int queueHead = 0;
      int queueTail = 0;
      queueX[queueHead] = curX;
      queueY[queueHead++] = curY;
      int[][] blockMap = node.blockMap;

      while(queueTail != queueHead) {
         curX = queueX[queueTail];
         curY = queueY[queueTail];
         queueTail = queueTail + 1 & queueMask;
         int lx = curX - offX;
         int ly = curY - offY;
         int nx = curX - node.offsetX * -602014211;
         int ny = curY - node.offsetY * -101983629;
         // Arrival is tested before expansion, so reaching the goal stops the flood at the first
         // tile the strategy accepts.
         if(strategy.tryStepB(1, curX, curY, node, (byte) -55)) {
            grid.setOriginChecked(curX, curY, -2001558414);
            return true;
         }

         // A neighbour's cost is one more than the current tile's, and first-in-first-out order
         // makes that the shortest step count.
         int nextCost = 1 + costs[lx][ly];
         if(lx > 0 && 0 == flags[lx - 1][ly] && (blockMap[nx - 1][ny] & 0x40240108) == 0) {
            queueX[queueHead] = curX - 1;
            queueY[queueHead] = curY;
            queueHead = 1 + queueHead & queueMask;
            flags[lx - 1][ly] = 2;
            costs[lx - 1][ly] = nextCost;
         }

         if(lx < width - 1 && 0 == flags[1 + lx][ly] && 0 == (blockMap[nx + 1][ny] & 0x40240180)) {
            queueX[queueHead] = 1 + curX;
            queueY[queueHead] = curY;
            queueHead = queueHead + 1 & queueMask;
            flags[lx + 1][ly] = 8;
            costs[lx + 1][ly] = nextCost;
         }

         if(ly > 0 && 0 == flags[lx][ly - 1] && (blockMap[nx][ny - 1] & 0x40240102) == 0) {
            queueX[queueHead] = curX;
            queueY[queueHead] = curY - 1;
            queueHead = queueHead + 1 & queueMask;
            flags[lx][ly - 1] = 1;
            costs[lx][ly - 1] = nextCost;
         }

         if(ly < height - 1 && flags[lx][1 + ly] == 0 && (blockMap[nx][1 + ny] & 0x40240120) == 0) {
            queueX[queueHead] = curX;
            queueY[queueHead] = 1 + curY;
            queueHead = 1 + queueHead & queueMask;
            flags[lx][1 + ly] = 4;
            costs[lx][ly + 1] = nextCost;
         }

         // A diagonal needs the corner and both orthogonal tiles clear. The flag sent back is the
         // sum of the two straight flags, 3 here.
         if(lx > 0 && ly > 0 && flags[lx - 1][ly - 1] == 0 && 0 == (blockMap[nx - 1][ny - 1] & 0x4024010e) && 0 == (blockMap[nx - 1][ny] & 0x40240108) && 0 == (blockMap[nx][ny - 1] & 0x40240102)) {
            queueX[queueHead] = curX - 1;
            queueY[queueHead] = curY - 1;
            queueHead = 1 + queueHead & queueMask;
            flags[lx - 1][ly - 1] = 3;
            costs[lx - 1][ly - 1] = nextCost;
         }

         if(lx < width - 1 && ly > 0 && 0 == flags[1 + lx][ly - 1] && 0 == (blockMap[1 + nx][ny - 1] & 0x40240183) && 0 == (blockMap[1 + nx][ny] & 0x40240180) && 0 == (blockMap[nx][ny - 1] & 0x40240102)) {
            queueX[queueHead] = curX + 1;
            queueY[queueHead] = curY - 1;
            queueHead = 1 + queueHead & queueMask;
            flags[lx + 1][ly - 1] = 9;
            costs[1 + lx][ly - 1] = nextCost;
         }

         if(lx > 0 && ly < height - 1 && flags[lx - 1][ly + 1] == 0 && (blockMap[nx - 1][1 + ny] & 0x40240138) == 0 && 0 == (blockMap[nx - 1][ny] & 0x40240108) && 0 == (blockMap[nx][ny + 1] & 0x40240120)) {
            queueX[queueHead] = curX - 1;
            queueY[queueHead] = curY + 1;
            queueHead = 1 + queueHead & queueMask;
            flags[lx - 1][1 + ly] = 6;
            costs[lx - 1][ly + 1] = nextCost;
         }

         if(lx < width - 1 && ly < height - 1 && flags[1 + lx][ly + 1] == 0 && (blockMap[1 + nx][ny + 1] & 0x402401e0) == 0 && (blockMap[nx + 1][ny] & 0x40240180) == 0 && 0 == (blockMap[nx][1 + ny] & 0x40240120)) {
            queueX[queueHead] = curX + 1;
            queueY[queueHead] = curY + 1;
            queueHead = 1 + queueHead & queueMask;
            flags[lx + 1][1 + ly] = 12;
            costs[lx + 1][1 + ly] = nextCost;
         }
      }

      // The queue is exhausted. The last tile is recorded and false is returned.
      grid.setOriginChecked(curX, curY, 1891773706);
      return false;
   }

   /**
    * Has the same neighbour tests and masks as findReachableMask1. Only the constant arguments
    * passed to tryStepB and setOriginChecked differ.
    */
   final boolean findReachableMask2(int startX, int startY, RouteStrategyBase strategy, PathNode node, PathGrid grid) {
      int width = grid.getWidth(-1076413299);
      int height = grid.getHeightAlt((byte) -68);
      int[][] costs = grid.getCosts((byte) -109);
      int[][] flags = grid.getFlags(1883549417);
      int[] queueX = grid.getQueueX(1025559529);
      int[] queueY = grid.getQueueY(2131443847);
      int queueMask = grid.getQueueMask(1954454431);
      int curX = startX;
      int curY = startY;
      int halfW = width >> 1;
      int halfH = height >> 1;
      int offX = startX - halfW;
      int offY = startY - halfH;
      // The non-zero start marker and cost 0 seed the flood, as in the other floods.
      flags[halfW][halfH] = 99;
      costs[halfW][halfH] = 0;
      int queueHead = 0;
      int queueTail = 0;
      queueX[queueHead] = curX;
      queueY[queueHead++] = curY;
      int[][] blockMap = node.blockMap;

      while(queueTail != queueHead) {
         curX = queueX[queueTail];
         curY = queueY[queueTail];
         queueTail = queueTail + 1 & queueMask;
         int lx = curX - offX;
         int ly = curY - offY;
         int nx = curX - node.offsetX * -602014211;
         int ny = curY - node.offsetY * -101983629;
         // The strategy judges arrival for a size-1 mover at this tile.
         if(strategy.tryStepB(1, curX, curY, node, (byte) -11)) {
            grid.setOriginChecked(curX, curY, 1058888526);
            return true;
         }

         // Every neighbour reached from here costs one more step.
         int nextCost = 1 + costs[lx][ly];
         if(lx > 0 && 0 == flags[lx - 1][ly] && (blockMap[nx - 1][ny] & 0x40240108) == 0) {
            queueX[queueHead] = curX - 1;
            queueY[queueHead] = curY;
            queueHead = 1 + queueHead & queueMask;
            flags[lx - 1][ly] = 2;
            costs[lx - 1][ly] = nextCost;
         }

         if(lx < width - 1 && 0 == flags[1 + lx][ly] && 0 == (blockMap[nx + 1][ny] & 0x40240180)) {
            queueX[queueHead] = 1 + curX;
            queueY[queueHead] = curY;
            queueHead = queueHead + 1 & queueMask;
            flags[lx + 1][ly] = 8;
            costs[lx + 1][ly] = nextCost;
         }

         if(ly > 0 && 0 == flags[lx][ly - 1] && (blockMap[nx][ny - 1] & 0x40240102) == 0) {
            queueX[queueHead] = curX;
            queueY[queueHead] = curY - 1;
            queueHead = queueHead + 1 & queueMask;
            flags[lx][ly - 1] = 1;
            costs[lx][ly - 1] = nextCost;
         }

         if(ly < height - 1 && flags[lx][1 + ly] == 0 && (blockMap[nx][1 + ny] & 0x40240120) == 0) {
            queueX[queueHead] = curX;
            queueY[queueHead] = 1 + curY;
            queueHead = 1 + queueHead & queueMask;
            flags[lx][1 + ly] = 4;
            costs[lx][ly + 1] = nextCost;
         }

         // The x-1, y-1 diagonal needs the corner and both side tiles clear. Flag 3 leads back +x
         // and +y.
         if(lx > 0 && ly > 0 && flags[lx - 1][ly - 1] == 0 && 0 == (blockMap[nx - 1][ny - 1] & 0x4024010e) && 0 == (blockMap[nx - 1][ny] & 0x40240108) && 0 == (blockMap[nx][ny - 1] & 0x40240102)) {
            queueX[queueHead] = curX - 1;
            queueY[queueHead] = curY - 1;
            queueHead = 1 + queueHead & queueMask;
            flags[lx - 1][ly - 1] = 3;
            costs[lx - 1][ly - 1] = nextCost;
         }

         if(lx < width - 1 && ly > 0 && 0 == flags[1 + lx][ly - 1] && 0 == (blockMap[1 + nx][ny - 1] & 0x40240183) && 0 == (blockMap[1 + nx][ny] & 0x40240180) && 0 == (blockMap[nx][ny - 1] & 0x40240102)) {
            queueX[queueHead] = curX + 1;
            queueY[queueHead] = curY - 1;
            queueHead = 1 + queueHead & queueMask;
            flags[lx + 1][ly - 1] = 9;
            costs[1 + lx][ly - 1] = nextCost;
         }

         if(lx > 0 && ly < height - 1 && flags[lx - 1][ly + 1] == 0 && (blockMap[nx - 1][1 + ny] & 0x40240138) == 0 && 0 == (blockMap[nx - 1][ny] & 0x40240108) && 0 == (blockMap[nx][ny + 1] & 0x40240120)) {
            queueX[queueHead] = curX - 1;
            queueY[queueHead] = curY + 1;
            queueHead = 1 + queueHead & queueMask;
            flags[lx - 1][1 + ly] = 6;
            costs[lx - 1][ly + 1] = nextCost;
         }

         // The x+1, y+1 diagonal. Flag 12 leads back -x and -y.
         if(lx < width - 1 && ly < height - 1 && flags[1 + lx][ly + 1] == 0 && (blockMap[1 + nx][ny + 1] & 0x402401e0) == 0 && (blockMap[nx + 1][ny] & 0x40240180) == 0 && 0 == (blockMap[nx][1 + ny] & 0x40240120)) {
            queueX[queueHead] = curX + 1;
            queueY[queueHead] = curY + 1;
            queueHead = 1 + queueHead & queueMask;
            flags[lx + 1][1 + ly] = 12;
            costs[lx + 1][1 + ly] = nextCost;
         }
      }

      // The queue is exhausted. The last tile is recorded and false is returned.
      grid.setOriginChecked(curX, curY, -120705625);
      return false;
   }

   /**
    * Follows the same procedure as tracePath, without guards or exception wrapping. It clears the
    * grid, floods by size, falls back to the nearest low-cost tile near the strategy's rectangle
    * when findNearest allows, then walks the flags back to the start. It returns the waypoint
    * count, 0, or -1.
    */
   int findPathNearest(int startX, int startY, int size, RouteStrategyBase strategy, PathNode node, boolean findNearest, int[] bufferX, int[] bufferY, PathGrid grid) {
      // Must run before the flood, because zero flags mark unvisited tiles and the shared arrays
      // keep the previous search's marks.
      grid.resetFlagsAndCosts(195180083);
      int width = grid.getWidth(701580951);
      int height = grid.getHeightAlt((byte) -29);
      int[][] costs = grid.getCosts((byte) -86);
      int[][] flags = grid.getFlags(1883549417);
      int[] queueX = grid.getQueueX(1025559529);
      int[] queueY = grid.getQueueY(1972202536);
      boolean reached;
      // Size 1 uses the single-tile flood, size 2 the 2x2 flood, and every other size the general
      // flood.
      if(size == 1) {
         reached = this.findPathSteps(startX, startY, strategy, node, grid, (byte) 0);
      } else if(size == 2) {
         reached = this.findPathScanGuarded(startX, startY, strategy, node, grid, 346312338);
      } else {
         reached = this.findPathSteps2(startX, startY, size, strategy, node, grid, (byte) 0);
      }

      // baseX and baseY convert world tiles to local indices, using the same centring as the
      // flood.
      int baseX = startX - (width >> 1);
      int baseY = startY - (height >> 1);
      int originX = grid.getOriginX((byte) -3);
      int originY = grid.getOriginYAlt(-2026249287);
      if(!reached) {
         if(!findNearest) {
            return -1;
         }

         // The fallback scans a 21 by 21 window around cx, cy for the tile closest to the
         // rectangle from cx to cx+ox-1 and from cy to cy+oy-1.
         int nearestDist = Integer.MAX_VALUE;
         int nearestWeight = Integer.MAX_VALUE;
         int radius = 10;
         int cx = 449153759 * strategy.x1;
         int cy = strategy.y2 * 610650211;
         int ox = -1034135405 * strategy.x2;
         int oy = strategy.y1 * 930450957;

         for(int tx = cx - radius; tx <= cx + radius; ++tx) {
            for(int ty = cy - radius; ty <= cy + radius; ++ty) {
               int ix = tx - baseX;
               int iy = ty - baseY;
               // A candidate must lie inside the grid arrays and have a stored cost under 100. The
               // flood writes its step counts there, starting from 0.
               if(ix >= 0 && iy >= 0 && ix < width && iy < height && costs[ix][iy] < 100) {
                  int dx = 0;
                  // dx is the gap outside the horizontal range, or 0 inside it. With cx 20 and ox
                  // 3, tx 25 gives 25 - 22 = 3.
                  if(tx < cx) {
                     dx = cx - tx;
                  } else if(tx > cx + ox - 1) {
                     dx = tx - (cx + ox - 1);
                  }

                  int dy = 0;
                  if(ty < cy) {
                     dy = cy - ty;
                  } else if(ty > cy + oy - 1) {
                     dy = ty - (oy + cy - 1);
                  }

                  int dist = dx * dx + dy * dy;
                  // Ties on squared distance go to the lower cost. Exact ties keep the earlier
                  // tile in scan order, lower tx and then lower ty.
                  if(dist < nearestDist || dist == nearestDist && costs[ix][iy] < nearestWeight) {
                     nearestDist = dist;
                     nearestWeight = costs[ix][iy];
                     originX = tx;
                     originY = ty;
                  }
               }
            }
         }

         // No tile in the window qualified, so -1 is returned.
         if(Integer.MAX_VALUE == nearestDist) {
            return -1;
         }
      }

      // The end equals the start. The start goes into index 0, but 0 steps are reported.
      if(originX == startX && originY == startY) {
         bufferX[0] = originX;
         bufferY[0] = originY;
         return 0;
      } else {
         // The queue arrays now serve as a stack of waypoints, beginning with the end tile.
         int queueIndex = 0;
         queueX[queueIndex] = originX;
         queueY[queueIndex++] = originY;
         int prevDir;
         int dir;
         dir = prevDir = flags[originX - baseX][originY - baseY];

         // The start check comes before each step, so the start tile's marker flag is never used
         // as a direction.
         while(originX != startX || originY != startY) {
            // A change of flag marks a turning point, so that tile is pushed. Tiles along a
            // straight run are skipped.
            if(dir != prevDir) {
               prevDir = dir;
               queueX[queueIndex] = originX;
               queueY[queueIndex++] = originY;
            }

            // Bits 2 and 8 step x back toward the predecessor, and bits 1 and 4 step y. A diagonal
            // flag moves both.
            if(0 != (dir & 2)) {
               ++originX;
            } else if(0 != (dir & 8)) {
               --originX;
            }

            if((dir & 1) != 0) {
               ++originY;
            } else if(0 != (dir & 4)) {
               --originY;
            }

            dir = flags[originX - baseX][originY - baseY];
         }

         int count = 0;

         // Popping reverses the stack, so output runs from the start outward. With bufferX of
         // length 1 and three waypoints, only the one nearest the start is written and 1 is
         // returned.
         while(queueIndex-- > 0) {
            bufferX[count] = queueX[queueIndex];
            bufferY[count++] = queueY[queueIndex];
            if(count >= bufferX.length) {
               break;
            }
         }

         return count;
      }
   }

   /**
    * Single-tile flood laid out like findReachableMask1 but with its own masks on several steps.
    * The start marker only has to be non-zero, since it blocks revisits and is never used as a
    * direction.
    */
   final boolean findReachableMask3(int startX, int startY, RouteStrategyBase strategy, PathNode node, PathGrid grid) {
      int width = grid.getWidth(377703729);
      int height = grid.getHeightAlt((byte) -82);
      int[][] costs = grid.getCosts((byte) -98);
      int[][] flags = grid.getFlags(1883549417);
      int[] queueX = grid.getQueueX(1025559529);
      int[] queueY = grid.getQueueY(-163577206);
      int queueMask = grid.getQueueMask(2000279055);
      int curX = startX;
      int curY = startY;
      int halfW = width >> 1;
      int halfH = height >> 1;
      int offX = startX - halfW;
      int offY = startY - halfH;
      flags[halfW][halfH] = -957769620;
      // The start's cost is 0, so neighbour costs count steps.
      costs[halfW][halfH] = 0;
      int queueHead = 0;
      int queueTail = 0;
      queueX[queueHead] = curX;
      queueY[queueHead++] = curY;
      int[][] blockMap = node.blockMap;

      while(queueTail != queueHead) {
         curX = queueX[queueTail];
         curY = queueY[queueTail];
         queueTail = queueTail + 1 & queueMask;
         int lx = curX - offX;
         int ly = curY - offY;
         int nx = curX - node.offsetX * -602014211;
         int ny = curY - node.offsetY * -894971657;
         // The strategy judges arrival for a size-1 mover before any expansion.
         if(strategy.tryStepB(1, curX, curY, node, (byte) -14)) {
            grid.setOriginChecked(curX, curY, -416090144);
            return true;
         }

         // Neighbours of this tile cost one step more.
         int nextCost = 1 + costs[lx][ly];
         if(lx > 0 && 0 == flags[lx - 1][ly] && (blockMap[nx - 1][ny] & 0x40240108) == 0) {
            queueX[queueHead] = curX - 1;
            queueY[queueHead] = curY;
            queueHead = 1 + queueHead & queueMask;
            flags[lx - 1][ly] = 2;
            costs[lx - 1][ly] = nextCost;
         }

         if(lx < width - 1 && 0 == flags[1 + lx][ly] && 0 == (blockMap[nx + 1][ny] & 0xabbdb94e)) {
            queueX[queueHead] = 1 + curX;
            queueY[queueHead] = curY;
            queueHead = queueHead + 1 & queueMask;
            flags[lx + 1][ly] = 8;
            costs[lx + 1][ly] = nextCost;
         }

         if(ly > 0 && 0 == flags[lx][ly - 1] && (blockMap[nx][ny - 1] & 0x72474017) == 0) {
            queueX[queueHead] = curX;
            queueY[queueHead] = curY - 1;
            queueHead = queueHead + 1 & queueMask;
            flags[lx][ly - 1] = 1;
            costs[lx][ly - 1] = nextCost;
         }

         if(ly < height - 1 && (flags[lx][1 + ly] == 0 && (blockMap[nx][1 + ny] & 0x40240120) == 0)) {
            queueX[queueHead] = curX;
            queueY[queueHead] = 1 + curY;
            queueHead = 1 + queueHead & queueMask;
            flags[lx][1 + ly] = 4;
            costs[lx][ly + 1] = nextCost;
         }

         // The x-1, y-1 diagonal tests the corner and the two orthogonal tiles before enqueuing
         // with flag 3.
         if(lx > 0 && ly > 0 && (flags[lx - 1][ly - 1] == 0 && (0 == (blockMap[nx - 1][ny - 1] & 0x99f03a10) && 0 == (blockMap[nx - 1][ny] & 0x5dd82845) && 0 == (blockMap[nx][ny - 1] & 0xfc291c7e)))) {
            queueX[queueHead] = curX - 1;
            queueY[queueHead] = curY - 1;
            queueHead = 1 + queueHead & queueMask;
            flags[lx - 1][ly - 1] = 3;
            costs[lx - 1][ly - 1] = nextCost;
         }

         if(lx < width - 1 && ly > 0 && (0 == flags[1 + lx][ly - 1] && 0 == (blockMap[1 + nx][ny - 1] & 0x40240183)) && (0 == (blockMap[1 + nx][ny] & 0xeb25f96c) && 0 == (blockMap[nx][ny - 1] & 0x1c17aa9c))) {
            queueX[queueHead] = curX + 1;
            queueY[queueHead] = curY - 1;
            queueHead = 1 + queueHead & queueMask;
            flags[lx + 1][ly - 1] = 9;
            costs[1 + lx][ly - 1] = nextCost;
         }

         if(lx > 0 && (ly < height - 1 && flags[lx - 1][ly + 1] == 0 && (blockMap[nx - 1][1 + ny] & 0x40240138) == 0 && 0 == (blockMap[nx - 1][ny] & 0x3f3b8b25)) && 0 == (blockMap[nx][ny + 1] & 0x40240120)) {
            queueX[queueHead] = curX - 1;
            queueY[queueHead] = curY + 1;
            queueHead = 1 + queueHead & queueMask;
            flags[lx - 1][1 + ly] = 6;
            costs[lx - 1][ly + 1] = nextCost;
         }

         // The x+1, y+1 diagonal tests three tiles and enqueues with flag 12.
         if(lx < width - 1 && (ly < height - 1 && flags[1 + lx][ly + 1] == 0 && (blockMap[1 + nx][ny + 1] & 0x402401e0) == 0 && (blockMap[nx + 1][ny] & 0xce9d8095) == 0 && 0 == (blockMap[nx][1 + ny] & 0x4aacbe5b))) {
            queueX[queueHead] = curX + 1;
            queueY[queueHead] = curY + 1;
            queueHead = 1 + queueHead & queueMask;
            flags[lx + 1][1 + ly] = 12;
            costs[lx + 1][1 + ly] = nextCost;
         }
      }

      // The queue is exhausted. The last tile is recorded and false is returned.
      grid.setOriginChecked(curX, curY, -442069212);
      return false;
   }

   /**
    * 2x2 flood with the same footprint tests as findReachable2. Each straight step tests the two
    * tiles of the column or row the body moves onto, and each diagonal also tests the tiles beside
    * the corner.
    */
   final boolean findReachableWide(int startX, int startY, RouteStrategyBase strategy, PathNode node, PathGrid grid) {
      int width = grid.getWidth(716695237);
      int height = grid.getHeightAlt((byte) -107);
      int[][] costs = grid.getCosts((byte) -100);
      int[][] flags = grid.getFlags(1883549417);
      int[] queueX = grid.getQueueX(1025559529);
      int[] queueY = grid.getQueueY(464134507);
      int queueMask = grid.getQueueMask(2104033831);
      int curX = startX;
      int curY = startY;
      int halfW = width >> 1;
      int halfH = height >> 1;
      int offX = startX - halfW;
      int offY = startY - halfH;
      // The non-zero start marker and cost 0 seed the flood.
      flags[halfW][halfH] = 99;
      costs[halfW][halfH] = 0;
      int queueHead = 0;
      int queueTail = 0;
      queueX[queueHead] = curX;
      queueY[queueHead++] = curY;
      int[][] blockMap = node.blockMap;

      while(queueTail != queueHead) {
         curX = queueX[queueTail];
         curY = queueY[queueTail];
         queueTail = queueTail + 1 & queueMask;
         int lx = curX - offX;
         int ly = curY - offY;
         int nx = curX - node.offsetX * -602014211;
         int ny = curY - node.offsetY * -101983629;
         // Arrival is judged for size 2, so the strategy sees the whole 2x2 footprint.
         if(strategy.tryStepB(2, curX, curY, node, (byte) 88)) {
            grid.setOriginChecked(curX, curY, -1564898022);
            return true;
         }

         int nextCost = 1 + costs[lx][ly];
         // West tests nx-1 at ny and ny+1. Flag 2 leads back +x.
         if(lx > 0 && flags[lx - 1][ly] == 0 && (blockMap[nx - 1][ny] & 0x4024010e) == 0 && 0 == (blockMap[nx - 1][1 + ny] & 0x40240138)) {
            queueX[queueHead] = curX - 1;
            queueY[queueHead] = curY;
            queueHead = queueHead + 1 & queueMask;
            flags[lx - 1][ly] = 2;
            costs[lx - 1][ly] = nextCost;
         }

         // The east bound width - 2 keeps column lx+2 inside the grid, and the column tested is
         // nx+2. Flag 8 leads back -x.
         if(lx < width - 2 && 0 == flags[lx + 1][ly] && (blockMap[nx + 2][ny] & 0x40240183) == 0 && (blockMap[2 + nx][1 + ny] & 0x402401e0) == 0) {
            queueX[queueHead] = curX + 1;
            queueY[queueHead] = curY;
            queueHead = queueHead + 1 & queueMask;
            flags[1 + lx][ly] = 8;
            costs[lx + 1][ly] = nextCost;
         }

         if(ly > 0 && 0 == flags[lx][ly - 1] && 0 == (blockMap[nx][ny - 1] & 0x4024010e) && 0 == (blockMap[1 + nx][ny - 1] & 0x40240183)) {
            queueX[queueHead] = curX;
            queueY[queueHead] = curY - 1;
            queueHead = 1 + queueHead & queueMask;
            flags[lx][ly - 1] = 1;
            costs[lx][ly - 1] = nextCost;
         }

         if(ly < height - 2 && (0 == flags[lx][1 + ly] && (blockMap[nx][2 + ny] & 0x40240138) == 0 && 0 == (blockMap[1 + nx][2 + ny] & 0x402401e0))) {
            queueX[queueHead] = curX;
            queueY[queueHead] = 1 + curY;
            queueHead = 1 + queueHead & queueMask;
            flags[lx][ly + 1] = 4;
            costs[lx][1 + ly] = nextCost;
         }

         // The x-1, y-1 diagonal needs nx-1, ny; the corner nx-1, ny-1; and nx, ny-1 clear. Flag
         // 3.
         if(lx > 0 && ly > 0 && (0 == flags[lx - 1][ly - 1] && (0 == (blockMap[nx - 1][ny] & 0x4024013e) && 0 == (blockMap[nx - 1][ny - 1] & 0x4024010e))) && (blockMap[nx][ny - 1] & 0x4024018f) == 0) {
            queueX[queueHead] = curX - 1;
            queueY[queueHead] = curY - 1;
            queueHead = queueHead + 1 & queueMask;
            flags[lx - 1][ly - 1] = 3;
            costs[lx - 1][ly - 1] = nextCost;
         }

         if(lx < width - 2 && ly > 0 && 0 == flags[lx + 1][ly - 1] && (blockMap[1 + nx][ny - 1] & 0x4024018f) == 0 && (0 == (blockMap[2 + nx][ny - 1] & 0x40240183) && (blockMap[2 + nx][ny] & 0x402401e3) == 0)) {
            queueX[queueHead] = curX + 1;
            queueY[queueHead] = curY - 1;
            queueHead = 1 + queueHead & queueMask;
            flags[1 + lx][ly - 1] = 9;
            costs[1 + lx][ly - 1] = nextCost;
         }

         if(lx > 0 && ly < height - 2 && 0 == flags[lx - 1][ly + 1] && (blockMap[nx - 1][1 + ny] & 0x4024013e) == 0 && (blockMap[nx - 1][ny + 2] & 0x40240138) == 0 && 0 == (blockMap[nx][2 + ny] & 0x402401f8)) {
            queueX[queueHead] = curX - 1;
            queueY[queueHead] = curY + 1;
            queueHead = queueHead + 1 & queueMask;
            flags[lx - 1][1 + ly] = 6;
            costs[lx - 1][1 + ly] = nextCost;
         }

         // The x+1, y+1 diagonal needs the far corner nx+2, ny+2 and its two neighbours on the
         // footprint edge clear. Flag 12.
         if(lx < width - 2 && ly < height - 2 && flags[lx + 1][ly + 1] == 0 && (blockMap[nx + 1][2 + ny] & 0x402401f8) == 0 && 0 == (blockMap[2 + nx][ny + 2] & 0x402401e0) && 0 == (blockMap[nx + 2][1 + ny] & 0x402401e3)) {
            queueX[queueHead] = curX + 1;
            queueY[queueHead] = curY + 1;
            queueHead = queueHead + 1 & queueMask;
            flags[lx + 1][1 + ly] = 12;
            costs[1 + lx][ly + 1] = nextCost;
         }
      }

      // The queue is exhausted. The last tile is recorded and false is returned.
      grid.setOriginChecked(curX, curY, -1130030168);
      return false;
   }

   /**
    * Another 2x2 flood with the same tests and masks as findReachableWide and findReachable2,
    * differing only in the constant arguments of its calls.
    */
   final boolean findReachableCompact(int startX, int startY, RouteStrategyBase strategy, PathNode node, PathGrid grid) {
      int width = grid.getWidth(330425617);
      int height = grid.getHeightAlt((byte) -77);
      int[][] costs = grid.getCosts((byte) -103);
      int[][] flags = grid.getFlags(1883549417);
      int[] queueX = grid.getQueueX(1025559529);
      int[] queueY = grid.getQueueY(-1576556218);
      int queueMask = grid.getQueueMask(1881139815);
      int curX = startX;
      int curY = startY;
      int halfW = width >> 1;
      int halfH = height >> 1;
      int offX = startX - halfW;
      int offY = startY - halfH;
      // The start is seeded with a non-zero marker and cost 0.
      flags[halfW][halfH] = 99;
      costs[halfW][halfH] = 0;
      int queueHead = 0;
      int queueTail = 0;
      queueX[queueHead] = curX;
      queueY[queueHead++] = curY;
      int[][] blockMap = node.blockMap;

      while(queueTail != queueHead) {
         curX = queueX[queueTail];
         curY = queueY[queueTail];
         queueTail = queueTail + 1 & queueMask;
         int lx = curX - offX;
         int ly = curY - offY;
         int nx = curX - node.offsetX * -602014211;
         int ny = curY - node.offsetY * -101983629;
         // The strategy judges arrival for size 2 at this tile.
         if(strategy.tryStepB(2, curX, curY, node, (byte) 66)) {
            grid.setOriginChecked(curX, curY, -931195905);
            return true;
         }

         // Neighbours cost one step more than this tile.
         int nextCost = 1 + costs[lx][ly];
         if(lx > 0 && flags[lx - 1][ly] == 0 && (blockMap[nx - 1][ny] & 0x4024010e) == 0 && 0 == (blockMap[nx - 1][1 + ny] & 0x40240138)) {
            queueX[queueHead] = curX - 1;
            queueY[queueHead] = curY;
            queueHead = queueHead + 1 & queueMask;
            flags[lx - 1][ly] = 2;
            costs[lx - 1][ly] = nextCost;
         }

         if(lx < width - 2 && 0 == flags[lx + 1][ly] && ((blockMap[nx + 2][ny] & 0x40240183) == 0 && (blockMap[2 + nx][1 + ny] & 0x402401e0) == 0)) {
            queueX[queueHead] = curX + 1;
            queueY[queueHead] = curY;
            queueHead = queueHead + 1 & queueMask;
            flags[1 + lx][ly] = 8;
            costs[lx + 1][ly] = nextCost;
         }

         // The y-1 step tests row ny-1 at nx and nx+1. Flag 1 leads back +y.
         if(ly > 0 && 0 == flags[lx][ly - 1] && 0 == (blockMap[nx][ny - 1] & 0x4024010e) && 0 == (blockMap[1 + nx][ny - 1] & 0x40240183)) {
            queueX[queueHead] = curX;
            queueY[queueHead] = curY - 1;
            queueHead = 1 + queueHead & queueMask;
            flags[lx][ly - 1] = 1;
            costs[lx][ly - 1] = nextCost;
         }

         if(ly < height - 2 && 0 == flags[lx][1 + ly] && (blockMap[nx][2 + ny] & 0x40240138) == 0 && 0 == (blockMap[1 + nx][2 + ny] & 0x402401e0)) {
            queueX[queueHead] = curX;
            queueY[queueHead] = 1 + curY;
            queueHead = 1 + queueHead & queueMask;
            flags[lx][ly + 1] = 4;
            costs[lx][1 + ly] = nextCost;
         }

         // The x-1, y-1 diagonal, with the corner and both side tiles clear. Flag 3.
         if(lx > 0 && ly > 0 && 0 == flags[lx - 1][ly - 1] && (0 == (blockMap[nx - 1][ny] & 0x4024013e) && 0 == (blockMap[nx - 1][ny - 1] & 0x4024010e) && (blockMap[nx][ny - 1] & 0x4024018f) == 0)) {
            queueX[queueHead] = curX - 1;
            queueY[queueHead] = curY - 1;
            queueHead = queueHead + 1 & queueMask;
            flags[lx - 1][ly - 1] = 3;
            costs[lx - 1][ly - 1] = nextCost;
         }

         if(lx < width - 2 && ly > 0 && 0 == flags[lx + 1][ly - 1] && (blockMap[1 + nx][ny - 1] & 0x4024018f) == 0 && 0 == (blockMap[2 + nx][ny - 1] & 0x40240183) && (blockMap[2 + nx][ny] & 0x402401e3) == 0) {
            queueX[queueHead] = curX + 1;
            queueY[queueHead] = curY - 1;
            queueHead = 1 + queueHead & queueMask;
            flags[1 + lx][ly - 1] = 9;
            costs[1 + lx][ly - 1] = nextCost;
         }

         if(lx > 0 && ly < height - 2 && 0 == flags[lx - 1][ly + 1] && (blockMap[nx - 1][1 + ny] & 0x4024013e) == 0 && (blockMap[nx - 1][ny + 2] & 0x40240138) == 0 && 0 == (blockMap[nx][2 + ny] & 0x402401f8)) {
            queueX[queueHead] = curX - 1;
            queueY[queueHead] = curY + 1;
            queueHead = queueHead + 1 & queueMask;
            flags[lx - 1][1 + ly] = 6;
            costs[lx - 1][1 + ly] = nextCost;
         }

         // The x+1, y+1 diagonal. Flag 12 leads back -x and -y.
         if(lx < width - 2 && ly < height - 2 && flags[lx + 1][ly + 1] == 0 && (blockMap[nx + 1][2 + ny] & 0x402401f8) == 0 && 0 == (blockMap[2 + nx][ny + 2] & 0x402401e0) && 0 == (blockMap[nx + 2][1 + ny] & 0x402401e3)) {
            queueX[queueHead] = curX + 1;
            queueY[queueHead] = curY + 1;
            queueHead = queueHead + 1 & queueMask;
            flags[lx + 1][1 + ly] = 12;
            costs[1 + lx][ly + 1] = nextCost;
         }
      }

      // The queue is exhausted. The last tile is recorded and false is returned.
      grid.setOriginChecked(curX, curY, 1653099206);
      return false;
   }

   /**
    * Works like findPathCached but wraps any runtime exception, including one from a null
    * searchStates, with a method tag.
    */
   public int findPathCachedByte(int startX, int startY, int size, RouteStrategyBase strategy, PathNode node, boolean findNearest, int[] bufferX, int[] bufferY, byte check) {
      try {
         return this.tracePath(startX, startY, size, strategy, node, findNearest, bufferX, bufferY, this.searchStates[0], -2092708845);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ku.aw(" + ')');
      }
   }

   /**
    * General size by size flood with the same tests and masks as findPathSteps2, written with
    * while loops in place of labelled blocks and with no guards.
    */
   final boolean findPathScan(int startX, int startY, int size, RouteStrategyBase strategy, PathNode node, PathGrid grid) {
      int width = grid.getWidth(116705616);
      int height = grid.getHeightAlt((byte) -26);
      int[][] costs = grid.getCosts((byte) -113);
      int[][] flags = grid.getFlags(1883549417);
      int[] queueX = grid.getQueueX(1025559529);
      int[] queueY = grid.getQueueY(-188369094);
      int queueMask = grid.getQueueMask(1874605466);
      int curX = startX;
      int curY = startY;
      int halfW = width >> 1;
      int halfH = height >> 1;
      int offX = startX - halfW;
      int offY = startY - halfH;
      // The start is seeded with a non-zero marker and cost 0.
      flags[halfW][halfH] = 99;
      costs[halfW][halfH] = 0;
      int queueHead = 0;
      int queueTail = 0;
      queueX[queueHead] = curX;
      queueY[queueHead++] = curY;
      int[][] blockMap = node.blockMap;

      queueLoop:
      while(queueHead != queueTail) {
         curX = queueX[queueTail];
         curY = queueY[queueTail];
         queueTail = queueTail + 1 & queueMask;
         int lx = curX - offX;
         int ly = curY - offY;
         int nx = curX - node.offsetX * -602014211;
         int ny = curY - node.offsetY * -101983629;
         // Arrival is judged for the full size at this anchor tile.
         if(strategy.tryStepB(size, curX, curY, node, (byte) -73)) {
            grid.setOriginChecked(curX, curY, -179197906);
            return true;
         }

         int nextCost = 1 + costs[lx][ly];
         // West for size 4: the column nx-1 is tested at ny and ny+3, then the while loop tests
         // ny+1 and ny+2. The enqueue runs only once scan reaches size-1.
         if(lx > 0 && (flags[lx - 1][ly] == 0 && (blockMap[nx - 1][ny] & 0x4024010e) == 0) && (blockMap[nx - 1][size + ny - 1] & 0x40240138) == 0) {
            int scan = 1;

            while(true) {
               if(scan >= size - 1) {
                  queueX[queueHead] = curX - 1;
                  queueY[queueHead] = curY;
                  queueHead = queueHead + 1 & queueMask;
                  flags[lx - 1][ly] = 2;
                  costs[lx - 1][ly] = nextCost;
                  break;
               }

               if(0 != (blockMap[nx - 1][scan + ny] & 0x4024013e)) {
                  break;
               }

               ++scan;
            }
         }

         // East tests the column nx+size, first its two end tiles and then its inner tiles.
         if(lx < width - size && (0 == flags[lx + 1][ly] && (blockMap[size + nx][ny] & 0x40240183) == 0 && 0 == (blockMap[size + nx][ny + size - 1] & 0x402401e0))) {
            int scan = 1;

            while(true) {
               if(scan >= size - 1) {
                  queueX[queueHead] = curX + 1;
                  queueY[queueHead] = curY;
                  queueHead = queueHead + 1 & queueMask;
                  flags[1 + lx][ly] = 8;
                  costs[1 + lx][ly] = nextCost;
                  break;
               }

               if(0 != (blockMap[size + nx][ny + scan] & 0x402401e3)) {
                  break;
               }

               ++scan;
            }
         }

         // The y-1 step tests row ny-1 from nx to nx+size-1, end tiles first.
         if(ly > 0 && (flags[lx][ly - 1] == 0 && (0 == (blockMap[nx][ny - 1] & 0x4024010e) && (blockMap[size + nx - 1][ny - 1] & 0x40240183) == 0))) {
            int scan = 1;

            while(true) {
               if(scan >= size - 1) {
                  queueX[queueHead] = curX;
                  queueY[queueHead] = curY - 1;
                  queueHead = 1 + queueHead & queueMask;
                  flags[lx][ly - 1] = 1;
                  costs[lx][ly - 1] = nextCost;
                  break;
               }

               if(0 != (blockMap[scan + nx][ny - 1] & 0x4024018f)) {
                  break;
               }

               ++scan;
            }
         }

         // The y+1 step tests row ny+size, just past the footprint.
         if(ly < height - size && 0 == flags[lx][1 + ly] && (blockMap[nx][ny + size] & 0x40240138) == 0 && (blockMap[size + nx - 1][ny + size] & 0x402401e0) == 0) {
            int scan = 1;

            while(true) {
               if(scan >= size - 1) {
                  queueX[queueHead] = curX;
                  queueY[queueHead] = 1 + curY;
                  queueHead = 1 + queueHead & queueMask;
                  flags[lx][ly + 1] = 4;
                  costs[lx][ly + 1] = nextCost;
                  break;
               }

               if(0 != (blockMap[scan + nx][ny + size] & 0x402401f8)) {
                  break;
               }

               ++scan;
            }
         }

         // The diagonal scan runs from 1 to size-1, one further than the straight steps. The
         // corner is tested alone, and the new column and row each have size-1 more tiles.
         if(lx > 0 && ly > 0 && flags[lx - 1][ly - 1] == 0 && 0 == (blockMap[nx - 1][ny - 1] & 0x4024010e)) {
            int scan = 1;

            while(true) {
               if(scan >= size) {
                  queueX[queueHead] = curX - 1;
                  queueY[queueHead] = curY - 1;
                  queueHead = queueHead + 1 & queueMask;
                  flags[lx - 1][ly - 1] = 3;
                  costs[lx - 1][ly - 1] = nextCost;
                  break;
               }

               if((blockMap[nx - 1][ny - 1 + scan] & 0x4024013e) != 0 || (blockMap[scan + (nx - 1)][ny - 1] & 0x4024018f) != 0) {
                  break;
               }

               ++scan;
            }
         }

         // The x+1, y-1 diagonal. Any blocked tile in the column nx+size or the row ny-1 stops the
         // step.
         if(lx < width - size && ly > 0 && 0 == flags[1 + lx][ly - 1] && 0 == (blockMap[nx + size][ny - 1] & 0x40240183)) {
            int scan = 1;

            while(true) {
               if(scan >= size) {
                  queueX[queueHead] = 1 + curX;
                  queueY[queueHead] = curY - 1;
                  queueHead = queueHead + 1 & queueMask;
                  flags[lx + 1][ly - 1] = 9;
                  costs[lx + 1][ly - 1] = nextCost;
                  break;
               }

               if(0 != (blockMap[nx + size][scan + (ny - 1)] & 0x402401e3) || 0 != (blockMap[nx + scan][ny - 1] & 0x4024018f)) {
                  break;
               }

               ++scan;
            }
         }

         // The x-1, y+1 diagonal, from the corner nx-1, ny+size along its column and row.
         if(lx > 0 && ly < height - size && 0 == flags[lx - 1][1 + ly] && (blockMap[nx - 1][size + ny] & 0x40240138) == 0) {
            int scan = 1;

            while(true) {
               if(scan >= size) {
                  queueX[queueHead] = curX - 1;
                  queueY[queueHead] = curY + 1;
                  queueHead = queueHead + 1 & queueMask;
                  flags[lx - 1][1 + ly] = 6;
                  costs[lx - 1][ly + 1] = nextCost;
                  break;
               }

               if((blockMap[nx - 1][scan + ny] & 0x4024013e) != 0 || (blockMap[nx - 1 + scan][size + ny] & 0x402401f8) != 0) {
                  break;
               }

               ++scan;
            }
         }

         // The last neighbour. continue queueLoop skips the enqueue and moves to the next queued
         // tile, which skips nothing else only because no block follows.
         if(lx < width - size && ly < height - size && (flags[1 + lx][ly + 1] == 0 && 0 == (blockMap[nx + size][size + ny] & 0x402401e0))) {
            for(int scan = 1; scan < size; ++scan) {
               if(0 != (blockMap[scan + nx][ny + size] & 0x402401f8) || 0 != (blockMap[nx + size][scan + ny] & 0x402401e3)) {
                  continue queueLoop;
               }
            }

            queueX[queueHead] = curX + 1;
            queueY[queueHead] = curY + 1;
            queueHead = 1 + queueHead & queueMask;
            flags[lx + 1][ly + 1] = 12;
            costs[1 + lx][1 + ly] = nextCost;
         }
      }

      // The queue is exhausted. The last tile is recorded and false is returned.
      grid.setOriginChecked(curX, curY, 82142998);
      return false;
   }

   /**
    * Size by size flood laid out like findPathScan, with its own masks on several of the tests.
    */
   final boolean findPathScanAlt(int startX, int startY, int size, RouteStrategyBase strategy, PathNode node, PathGrid grid) {
      int width = grid.getWidth(-1757204598);
      int height = grid.getHeightAlt((byte) -29);
      int[][] costs = grid.getCosts((byte) -58);
      int[][] flags = grid.getFlags(1883549417);
      int[] queueX = grid.getQueueX(1025559529);
      int[] queueY = grid.getQueueY(-120631537);
      int queueMask = grid.getQueueMask(1823372632);
      int curX = startX;
      int curY = startY;
      int halfW = width >> 1;
      int halfH = height >> 1;
      int offX = startX - halfW;
      int offY = startY - halfH;
      // The start is seeded with a non-zero marker and cost 0.
      flags[halfW][halfH] = 99;
      costs[halfW][halfH] = 0;
      int queueHead = 0;
      int queueTail = 0;
      queueX[queueHead] = curX;
      queueY[queueHead++] = curY;
      int[][] blockMap = node.blockMap;

      queueLoop:
      while(queueHead != queueTail) {
         curX = queueX[queueTail];
         curY = queueY[queueTail];
         queueTail = queueTail + 1 & queueMask;
         int lx = curX - offX;
         int ly = curY - offY;
         int nx = curX - node.offsetX * -351237430;
         int ny = curY - node.offsetY * -101983629;
         // The strategy judges arrival for the full size.
         if(strategy.tryStepB(size, curX, curY, node, (byte) -93)) {
            grid.setOriginChecked(curX, curY, 2023608165);
            return true;
         }

         // Neighbours cost one step more, so the first cost written is the shortest step count.
         int nextCost = 1 + costs[lx][ly];
         if(lx > 0 && flags[lx - 1][ly] == 0 && ((blockMap[nx - 1][ny] & 0xa08dae5) == 0 && (blockMap[nx - 1][size + ny - 1] & 0x40240138) == 0)) {
            int scan = 1;

            while(true) {
               if(scan >= size - 1) {
                  queueX[queueHead] = curX - 1;
                  queueY[queueHead] = curY;
                  queueHead = queueHead + 1 & queueMask;
                  flags[lx - 1][ly] = 2;
                  costs[lx - 1][ly] = nextCost;
                  break;
               }

               if(0 != (blockMap[nx - 1][scan + ny] & 0x3af95ec8)) {
                  break;
               }

               ++scan;
            }
         }

         if(lx < width - size && 0 == flags[lx + 1][ly] && (blockMap[size + nx][ny] & 0x40240183) == 0 && 0 == (blockMap[size + nx][ny + size - 1] & 0x402401e0)) {
            int scan = 1;

            while(true) {
               if(scan >= size - 1) {
                  queueX[queueHead] = curX + 1;
                  queueY[queueHead] = curY;
                  queueHead = queueHead + 1 & queueMask;
                  flags[1 + lx][ly] = 8;
                  costs[1 + lx][ly] = nextCost;
                  break;
               }

               if(0 != (blockMap[size + nx][ny + scan] & 0x29599ed8)) {
                  break;
               }

               ++scan;
            }
         }

         if(ly > 0 && flags[lx][ly - 1] == 0 && (0 == (blockMap[nx][ny - 1] & 0x4024010e) && (blockMap[size + nx - 1][ny - 1] & 0x40240183) == 0)) {
            int scan = 1;

            while(true) {
               if(scan >= size - 1) {
                  queueX[queueHead] = curX;
                  queueY[queueHead] = curY - 1;
                  queueHead = 1 + queueHead & queueMask;
                  flags[lx][ly - 1] = 1;
                  costs[lx][ly - 1] = nextCost;
                  break;
               }

               if(0 != (blockMap[scan + nx][ny - 1] & 0xb4408ced)) {
                  break;
               }

               ++scan;
            }
         }

         if(ly < height - size && (0 == flags[lx][1 + ly] && (blockMap[nx][ny + size] & 0x7e7250e3) == 0) && (blockMap[size + nx - 1][ny + size] & 0x402401e0) == 0) {
            int scan = 1;

            while(true) {
               if(scan >= size - 1) {
                  queueX[queueHead] = curX;
                  queueY[queueHead] = 1 + curY;
                  queueHead = 1 + queueHead & queueMask;
                  flags[lx][ly + 1] = 4;
                  costs[lx][ly + 1] = nextCost;
                  break;
               }

               if(0 != (blockMap[scan + nx][ny + size] & 0x402401f8)) {
                  break;
               }

               ++scan;
            }
         }

         // The x-1, y-1 diagonal tests the corner, then the column and the row together, size-1
         // tiles each.
         if(lx > 0 && ly > 0 && flags[lx - 1][ly - 1] == 0 && 0 == (blockMap[nx - 1][ny - 1] & 0x22e09fd5)) {
            int scan = 1;

            while(true) {
               if(scan >= size) {
                  queueX[queueHead] = curX - 1;
                  queueY[queueHead] = curY - 1;
                  queueHead = queueHead + 1 & queueMask;
                  flags[lx - 1][ly - 1] = 3;
                  costs[lx - 1][ly - 1] = nextCost;
                  break;
               }

               if((blockMap[nx - 1][ny - 1 + scan] & 0x4024013e) != 0 || (blockMap[scan + (nx - 1)][ny - 1] & 0x4024018f) != 0) {
                  break;
               }

               ++scan;
            }
         }

         if(lx < width - size && (ly > 0 && 0 == flags[1 + lx][ly - 1] && 0 == (blockMap[nx + size][ny - 1] & 0x92ba4695))) {
            int scan = 1;

            while(true) {
               if(scan >= size) {
                  queueX[queueHead] = 1 + curX;
                  queueY[queueHead] = curY - 1;
                  queueHead = queueHead + 1 & queueMask;
                  flags[lx + 1][ly - 1] = 9;
                  costs[lx + 1][ly - 1] = nextCost;
                  break;
               }

               if(0 != (blockMap[nx + size][scan + (ny - 1)] & 0xb9959abe) || 0 != (blockMap[nx + scan][ny - 1] & 0x4024018f)) {
                  break;
               }

               ++scan;
            }
         }

         if(lx > 0 && ly < height - size && 0 == flags[lx - 1][1 + ly] && (blockMap[nx - 1][size + ny] & 0x40240138) == 0) {
            int scan = 1;

            while(true) {
               if(scan >= size) {
                  queueX[queueHead] = curX - 1;
                  queueY[queueHead] = curY + 1;
                  queueHead = queueHead + 1 & queueMask;
                  flags[lx - 1][1 + ly] = 6;
                  costs[lx - 1][ly + 1] = nextCost;
                  break;
               }

               if((blockMap[nx - 1][scan + ny] & 0xa033e14f) != 0 || (blockMap[nx - 1 + scan][size + ny] & 0x402401f8) != 0) {
                  break;
               }

               ++scan;
            }
         }

         // The last neighbour. continue queueLoop abandons only this step, because nothing
         // follows.
         if(lx < width - size && ly < height - size && (flags[1 + lx][ly + 1] == 0 && 0 == (blockMap[nx + size][size + ny] & 0x402401e0))) {
            for(int scan = 1; scan < size; ++scan) {
               if(0 != (blockMap[scan + nx][ny + size] & 0x402401f8) || 0 != (blockMap[nx + size][scan + ny] & 0x402401e3)) {
                  continue queueLoop;
               }
            }

            queueX[queueHead] = curX + 1;
            queueY[queueHead] = curY + 1;
            queueHead = 1 + queueHead & queueMask;
            flags[lx + 1][ly + 1] = 12;
            costs[1 + lx][1 + ly] = nextCost;
         }
      }

      // The queue is exhausted. The last tile is recorded and false is returned.
      grid.setOriginChecked(curX, curY, -2021641068);
      return false;
   }

   /**
    * 2x2 flood with the same tests and masks as findReachable2; tracePath and findPathNearest use
    * it for size 2. Both shown callers pass check values below 1335767913, so its guards stay
    * silent. Runtime exceptions are rethrown wrapped with a method tag.
    */
   final boolean findPathScanGuarded(int startX, int startY, RouteStrategyBase strategy, PathNode node, PathGrid grid, int check) {
      try {
         int width = grid.getWidth(1371219975);
         int height = grid.getHeightAlt((byte) -123);
         int[][] costs = grid.getCosts((byte) -12);
         int[][] flags = grid.getFlags(1883549417);
         int[] queueX = grid.getQueueX(1025559529);
         int[] queueY = grid.getQueueY(2026106102);
         int queueMask = grid.getQueueMask(2021535088);
         int curX = startX;
         int curY = startY;
         int halfW = width >> 1;
         int halfH = height >> 1;
         int offX = startX - halfW;
         int offY = startY - halfH;
         // The start gets a non-zero marker so it is never re-enqueued, and cost 0.
         flags[halfW][halfH] = 99;
         costs[halfW][halfH] = 0;
         int queueHead = 0;
         int queueTail = 0;
         queueX[queueHead] = curX;
         queueY[queueHead++] = curY;
         int[][] blockMap = node.blockMap;

         while(queueTail != queueHead) {
            curX = queueX[queueTail];
            curY = queueY[queueTail];
            queueTail = queueTail + 1 & queueMask;
            int lx = curX - offX;
            int ly = curY - offY;
            int nx = curX - node.offsetX * -602014211;
            int ny = curY - node.offsetY * -101983629;
            // Arrival is judged for size 2. On success the tile becomes the origin that the caller
            // walks back from.
            if(strategy.tryStepB(2, curX, curY, node, (byte) 75)) {
               if(check >= 1335767913) {
                  throw new IllegalStateException();
               }

               grid.setOriginChecked(curX, curY, -949509412);
               return true;
            }

            // Neighbours cost one step more than this tile.
            int nextCost = 1 + costs[lx][ly];
            // West tests nx-1 at ny and ny+1. The if-else chain enqueues only when the tile is
            // unvisited and both tests pass. Flag 2.
            if(lx > 0) {
               if(check >= 1335767913) {
                  throw new IllegalStateException();
               }

               if(flags[lx - 1][ly] != 0) {
                  if(check >= 1335767913) {
                     throw new IllegalStateException();
                  }
               } else if((blockMap[nx - 1][ny] & 0x4024010e) == 0) {
                  if(0 != (blockMap[nx - 1][1 + ny] & 0x40240138)) {
                     if(check >= 1335767913) {
                        throw new IllegalStateException();
                     }
                  } else {
                     queueX[queueHead] = curX - 1;
                     queueY[queueHead] = curY;
                     queueHead = queueHead + 1 & queueMask;
                     flags[lx - 1][ly] = 2;
                     costs[lx - 1][ly] = nextCost;
                  }
               }
            }

            // East stays within width - 2 so column lx+2 is inside the grid. It tests nx+2 at ny
            // and ny+1. Flag 8.
            if(lx < width - 2) {
               if(check >= 1335767913) {
                  throw new IllegalStateException();
               }

               if(0 != flags[lx + 1][ly]) {
                  if(check >= 1335767913) {
                     throw new IllegalStateException();
                  }
               } else if((blockMap[nx + 2][ny] & 0x40240183) != 0) {
                  if(check >= 1335767913) {
                     throw new IllegalStateException();
                  }
               } else if((blockMap[2 + nx][1 + ny] & 0x402401e0) != 0) {
                  if(check >= 1335767913) {
                     throw new IllegalStateException();
                  }
               } else {
                  queueX[queueHead] = curX + 1;
                  queueY[queueHead] = curY;
                  queueHead = queueHead + 1 & queueMask;
                  flags[1 + lx][ly] = 8;
                  costs[lx + 1][ly] = nextCost;
               }
            }

            // The y-1 step tests row ny-1 at nx and nx+1. Flag 1.
            if(ly > 0 && 0 == flags[lx][ly - 1] && 0 == (blockMap[nx][ny - 1] & 0x4024010e)) {
               if(0 != (blockMap[1 + nx][ny - 1] & 0x40240183)) {
                  if(check >= 1335767913) {
                     throw new IllegalStateException();
                  }
               } else {
                  queueX[queueHead] = curX;
                  queueY[queueHead] = curY - 1;
                  queueHead = 1 + queueHead & queueMask;
                  flags[lx][ly - 1] = 1;
                  costs[lx][ly - 1] = nextCost;
               }
            }

            // The y+1 step tests row ny+2 at nx and nx+1. Flag 4.
            if(ly < height - 2) {
               if(check >= 1335767913) {
                  throw new IllegalStateException();
               }

               if(0 != flags[lx][1 + ly]) {
                  if(check >= 1335767913) {
                     throw new IllegalStateException();
                  }
               } else if((blockMap[nx][2 + ny] & 0x40240138) != 0) {
                  if(check >= 1335767913) {
                     throw new IllegalStateException();
                  }
               } else if(0 != (blockMap[1 + nx][2 + ny] & 0x402401e0)) {
                  if(check >= 1335767913) {
                     throw new IllegalStateException();
                  }
               } else {
                  queueX[queueHead] = curX;
                  queueY[queueHead] = 1 + curY;
                  queueHead = 1 + queueHead & queueMask;
                  flags[lx][ly + 1] = 4;
                  costs[lx][1 + ly] = nextCost;
               }
            }

            // The x-1, y-1 diagonal needs nx-1, ny; the corner; and nx, ny-1 clear. Flag 3.
            if(lx > 0) {
               if(check >= 1335767913) {
                  throw new IllegalStateException();
               }

               if(ly > 0) {
                  if(0 != flags[lx - 1][ly - 1]) {
                     if(check >= 1335767913) {
                        throw new IllegalStateException();
                     }
                  } else if(0 == (blockMap[nx - 1][ny] & 0x4024013e)) {
                     if(0 != (blockMap[nx - 1][ny - 1] & 0x4024010e)) {
                        if(check >= 1335767913) {
                           throw new IllegalStateException();
                        }
                     } else if((blockMap[nx][ny - 1] & 0x4024018f) == 0) {
                        queueX[queueHead] = curX - 1;
                        queueY[queueHead] = curY - 1;
                        queueHead = queueHead + 1 & queueMask;
                        flags[lx - 1][ly - 1] = 3;
                        costs[lx - 1][ly - 1] = nextCost;
                     }
                  }
               }
            }

            // The x+1, y-1 diagonal needs nx+1, ny-1; the corner nx+2, ny-1; and nx+2, ny clear.
            // Flag 9.
            if(lx < width - 2) {
               if(check >= 1335767913) {
                  throw new IllegalStateException();
               }

               if(ly > 0) {
                  if(check >= 1335767913) {
                     throw new IllegalStateException();
                  }

                  if(0 != flags[lx + 1][ly - 1]) {
                     if(check >= 1335767913) {
                        throw new IllegalStateException();
                     }
                  } else if((blockMap[1 + nx][ny - 1] & 0x4024018f) != 0) {
                     if(check >= 1335767913) {
                        throw new IllegalStateException();
                     }
                  } else if(0 != (blockMap[2 + nx][ny - 1] & 0x40240183)) {
                     if(check >= 1335767913) {
                        throw new IllegalStateException();
                     }
                  } else if((blockMap[2 + nx][ny] & 0x402401e3) != 0) {
                     if(check >= 1335767913) {
                        throw new IllegalStateException();
                     }
                  } else {
                     queueX[queueHead] = curX + 1;
                     queueY[queueHead] = curY - 1;
                     queueHead = 1 + queueHead & queueMask;
                     flags[1 + lx][ly - 1] = 9;
                     costs[1 + lx][ly - 1] = nextCost;
                  }
               }
            }

            // The x-1, y+1 diagonal needs nx-1, ny+1; the corner nx-1, ny+2; and nx, ny+2 clear.
            // Flag 6.
            if(lx > 0) {
               if(check >= 1335767913) {
                  throw new IllegalStateException();
               }

               if(ly < height - 2) {
                  if(check >= 1335767913) {
                     throw new IllegalStateException();
                  }

                  if(0 != flags[lx - 1][ly + 1]) {
                     if(check >= 1335767913) {
                        throw new IllegalStateException();
                     }
                  } else if((blockMap[nx - 1][1 + ny] & 0x4024013e) == 0) {
                     if((blockMap[nx - 1][ny + 2] & 0x40240138) != 0) {
                        if(check >= 1335767913) {
                           throw new IllegalStateException();
                        }
                     } else if(0 != (blockMap[nx][2 + ny] & 0x402401f8)) {
                        if(check >= 1335767913) {
                           throw new IllegalStateException();
                        }
                     } else {
                        queueX[queueHead] = curX - 1;
                        queueY[queueHead] = curY + 1;
                        queueHead = queueHead + 1 & queueMask;
                        flags[lx - 1][1 + ly] = 6;
                        costs[lx - 1][1 + ly] = nextCost;
                     }
                  }
               }
            }

            // The last neighbour, so each plain continue just moves the loop to the next queued
            // tile without enqueuing this diagonal.
            if(lx < width - 2 && ly < height - 2) {
               if(check >= 1335767913) {
                  throw new IllegalStateException();
               }

               if(flags[lx + 1][ly + 1] != 0) {
                  if(check >= 1335767913) {
                     throw new IllegalStateException();
                  }

                  continue;
               }

               if((blockMap[nx + 1][2 + ny] & 0x402401f8) != 0) {
                  continue;
               }

               if(0 != (blockMap[2 + nx][ny + 2] & 0x402401e0)) {
                  if(check >= 1335767913) {
                     throw new IllegalStateException();
                  }

                  continue;
               }

               if(0 != (blockMap[nx + 2][1 + ny] & 0x402401e3)) {
                  if(check >= 1335767913) {
                     throw new IllegalStateException();
                  }

                  continue;
               }

               queueX[queueHead] = curX + 1;
               queueY[queueHead] = curY + 1;
               queueHead = queueHead + 1 & queueMask;
               flags[lx + 1][1 + ly] = 12;
               costs[1 + lx][ly + 1] = nextCost;
            }
         }

         // The queue is exhausted. The last tile is recorded and false is returned.
         grid.setOriginChecked(curX, curY, 1497131296);
         return false;
      } catch (RuntimeException e) {
         // Any runtime exception is rethrown, wrapped with a method tag.
         throw ExceptionWrapper.wrap(e, "ku.ao(" + ')');
      }
   }
}
