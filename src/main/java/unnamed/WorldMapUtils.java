/*
 * Sets up world-map client state through three static routines: building an animation frame
 * sequence from two archives, fitting the 3D viewport into a screen rectangle, and assembling a
 * scene from map region files. The frame loader reads a frame file and takes its skin id from it.
 * It checks that the skin file exists and creates a shared thread pool on first use before
 * building the sequence. The viewport routine derives a zoom scale from the height, clamps the
 * aspect ratio with optional black bars, rebuilds the renderer filter only when the size changed,
 * and stores the result in client fields. The region loader returns early until every requested
 * file is present, so it is called again until it finishes.
 */
package unnamed;

import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.runelite.rs.api.RSWorldMapID;

public class WorldMapUtils implements RSWorldMapID {

   static final WorldMapUtils SECOND;
   public static final int VIEW_LIMIT = 25;
   static String cacheKey;
   static final WorldMapUtils FIRST = new WorldMapUtils(0);
   static boolean loading;
   static final int DEFAULT_SIZE = 10;
   final int worldId;

   static {
      // SECOND is assigned here and FIRST in its declaration, so both instances exist once class
      // initialisation completes.
      SECOND = new WorldMapUtils(1);
   }

   WorldMapUtils(int id) {
      // The field holds the id multiplied by a fixed constant, not the id as given.
      this.worldId = 1219210193 * id;
   }

   /**
    * Returns null when the frame file or the skin file is missing, or when the FrameSequence
    * constructor throws any Exception. A caller therefore cannot tell missing data from a decode
    * failure.
    */
   public static FrameSequence createMapLoader(Archive frames, Archive skins, int id, boolean fromGroup, int guard) {
      try {
         boolean loaded = true;
         // high 16 bits select the group, low 16 bits the file
         byte[] frameData = frames.readFile(id >> 16 & '\uffff', id & '\uffff', -1302158460);
         if(frameData == null) {
            return null;
         }

         // The skin id is the big-endian 16-bit value in bytes 1 and 2, so bytes 0x01 and 0x2C
         // give 300. A frame file shorter than three bytes throws here.
         int skinId = (frameData[1] & 255) << 8 | frameData[2] & 255;
         byte[] skinData;
         // fromGroup decides whether the skin id names the file inside group 0 or names a group
         // whose file 0 is read.
         if(fromGroup) {
            if(guard != 1794738705) {
               throw new IllegalStateException();
            }

            skinData = skins.readFile(0, skinId, 717814871);
         } else {
            skinData = skins.readFile(skinId, 0, 1631894611);
         }

         if(skinData == null) {
            if(guard != 1794738705) {
               throw new IllegalStateException();
            }

            loaded = false;
         }

         if(!loaded) {
            if(guard != 1794738705) {
               throw new IllegalStateException();
            }

            return null;
         } else {
            // The pool is created only once, on first use, and stored in a shared static field.
            // Its limits are derived from the processor count through fixed multipliers, with a
            // core size of zero.
            if(FriendList.executor == null) {
               MessageEncoder.cachedIndex = Runtime.getRuntime().availableProcessors() * -189603641;
               FriendList.executor = new ThreadPoolExecutor(0, -496115465 * MessageEncoder.cachedIndex, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(MessageEncoder.cachedIndex * 1928061052 + 100), new AnimThreadFactory());
            }

            try {
               FrameSequence sequence = new FrameSequence(frames, skins, id, fromGroup);
               return sequence;
            } catch (Exception e) {
               return null;
            }
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "lx.ab(" + ')');
      }
   }

   static final void applyViewport(int x, int y, int width, int height, boolean fillBorders, int guard) {
      try {
         // Width and height are raised to at least 1 because both are later used as divisors.
         if(width < 1) {
            if(guard <= 1215262701) {
               throw new IllegalStateException();
            }

            width = 1;
         }

         if(height < 1) {
            if(guard <= 1215262701) {
               return;
            }

            height = 1;
         }

         // Heights from 334 to 434 interpolate the scale linearly. For example, height 384 gives
         // offset 50 and a scale halfway between scaleMin and scaleMax. Heights outside that band
         // take the nearer end.
         int heightOffset = height - 334;
         int scale;
         if(heightOffset < 0) {
            if(guard <= 1215262701) {
               throw new IllegalStateException();
            }

            scale = client.scaleMin;
         } else if(heightOffset >= 100) {
            if(guard <= 1215262701) {
               throw new IllegalStateException();
            }

            scale = client.scaleMax;
         } else {
            scale = client.scaleMin + (client.scaleMax - client.scaleMin) * heightOffset / 100;
         }

         // The ratio is the scale adjusted by the height-to-width proportion relative to the 512
         // by 334 reference. When it falls outside ratioMin to ratioMax, the scale is recomputed
         // so the ratio sits exactly on the bound.
         int ratio = 512 * (scale * height) / (334 * width);
         int border;
         int limitRatio;
         if(ratio < client.ratioMin) {
            limitRatio = client.ratioMin;
            scale = width * limitRatio * 334 / (512 * height);
            // If that scale exceeds limitWidth it is capped, and the remaining width becomes two
            // equal side bars. x moves right and width shrinks by both bars.
            if(scale > client.limitWidth) {
               if(guard <= 1215262701) {
                  throw new IllegalStateException();
               }

               scale = client.limitWidth;
               border = (width - 512 * (height * scale) / (334 * limitRatio)) / 2;
               // resetClip runs before the bars are drawn so an earlier clip cannot cut them off.
               // The colour 0xFF000000 is opaque black.
               if(fillBorders) {
                  ClientConfig2.resetClip();
                  ClientConfig2.fillRect(x, y, border, height, -16777216);
                  ClientConfig2.fillRect(width + x - border, y, border, height, -16777216);
               }

               x += border;
               width -= border * 2;
            }
         } else if(ratio > client.ratioMax) {
            if(guard <= 1215262701) {
               throw new IllegalStateException();
            }

            limitRatio = client.ratioMax;
            scale = limitRatio * width * 334 / (height * 512);
            // This is the mirror case of the side bars: the scale is raised to limitHeight, and
            // the spare height becomes bars at the top and bottom, moving y down and shrinking
            // height.
            if(scale < client.limitHeight) {
               if(guard <= 1215262701) {
                  throw new IllegalStateException();
               }

               scale = client.limitHeight;
               border = (height - limitRatio * width * 334 / (scale * 512)) / 2;
               if(fillBorders) {
                  if(guard <= 1215262701) {
                     throw new IllegalStateException();
                  }

                  ClientConfig2.resetClip();
                  ClientConfig2.fillRect(x, y, width, border, -16777216);
                  ClientConfig2.fillRect(x, height + y - border, width, border, -16777216);
               }

               y += border;
               height -= border * 2;
            }
         }

         client.scaledWidth = 1528253045 * (height * scale / 334);
         label212:
         {
            // the filter only needs rebuilding when the viewport size changed
            if(width == 1733751927 * client.viewWidth) {
               if(guard <= 1215262701) {
                  throw new IllegalStateException();
               }

               if(height == -2145687439 * client.viewHeight) {
                  break label212;
               }

               if(guard <= 1215262701) {
                  throw new IllegalStateException();
               }
            }

            int[] weights = new int[9];

            // Builds nine weights at angles 143, 175 and so on up to 399 in steps of 32. For index
            // 0, weightBase is 600 + 3 * 143 = 1029. That is scaled by the weightMin to weightMax
            // interpolation over the same 0 to 100 height band, then by the sine table entry
            // shifted down 16 bits.
            for(int index = 0; index < weights.length; ++index) {
               int angleBase = 128 + 32 * index;
               int angle = angleBase + 15;
               int weightBase = 600 + angle * 3;
               int sine = SoftwareRasterizer3D.sinTable[angle];
               int extraHeight = height - 334;
               if(extraHeight < 0) {
                  if(guard <= 1215262701) {
                     throw new IllegalStateException();
                  }

                  extraHeight = 0;
               } else if(extraHeight > 100) {
                  if(guard <= 1215262701) {
                     return;
                  }

                  extraHeight = 100;
               }

               int weight = (client.weightMin + (client.weightMax - client.weightMin) * extraHeight / 100) * weightBase / 256;
               weights[index] = weight * sine >> 16;
            }

            // The filter receives the width normalised to a height of 334, so only the aspect
            // ratio of the viewport affects it.
            GameAssets.renderer.filter.apply(weights, 500, 800, width * 334 / height, 334);
         }

         // These stores come after the filter check, so the next call can detect a size change.
         client.viewX = -1766030349 * x;
         client.viewY = y * -138397299;
         client.viewWidth = width * 723199303;
         client.viewHeight = height * 524507281;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "lx.js(" + ')');
      }
   }

   /**
    * Loading has three steps. First, every region listed with an id other than -1 requests its
    * file, and the method returns if any is still missing. Slots already loaded are kept, so a
    * later call only waits for the rest. Next, the tile data of every loaded location buffer is
    * checked, and the method returns if any check fails. Last, the scene is cleared and rebuilt.
    * mapLoading is set to false only when the whole method finishes.
    */
   static void loadMapRegions(ClientPlayer scene, int guard) {
      try {
         // The scene size is divided by 8, which turns tile counts into counts of 8 by 8 chunks.
         int regionsX = scene.sizeX * -942555843 / 8;
         int regionsY = scene.sizeY * 379101543 / 8;
         WorldMapView.handleIdleTimeout(false, (byte)-52);
         boolean ready = true;

         for(int index = 0; index < ArchiveLoader.lookupTable.length; ++index) {
            if(guard <= 1141113281) {
               throw new IllegalStateException();
            }

            if(-1 != WorldMapSection.scratchBuffer[index]) {
               if(guard <= 1141113281) {
                  throw new IllegalStateException();
               }

               if(ArchiveLoader.lookupTable[index] == null) {
                  if(guard <= 1141113281) {
                     throw new IllegalStateException();
                  }

                  // A null result means the file is not available yet, so the whole load is
                  // retried on a later call.
                  ArchiveLoader.lookupTable[index] = PoolableNode.cacheRef.load(WorldMapSection.scratchBuffer[index], 0, (byte)12);
                  if(null == ArchiveLoader.lookupTable[index]) {
                     ready = false;
                  }
               }
            }

            if(-1 != FloorDecoration.tmpBuffer[index]) {
               if(guard <= 1141113281) {
                  return;
               }

               if(MidiManager.sampleBuffers[index] == null) {
                  if(guard <= 1141113281) {
                     throw new IllegalStateException();
                  }

                  MidiManager.sampleBuffers[index] = PoolableNode.cacheRef.loadWithKey(FloorDecoration.tmpBuffer[index], 0, SizeMode.cachedTable[index], (byte)-9);
                  if(null == MidiManager.sampleBuffers[index]) {
                     if(guard <= 1141113281) {
                        throw new IllegalStateException();
                     }

                     ready = false;
                  }
               }
            }
         }

         if(!ready) {
            return;
         }

         WorldMapView.handleIdleTimeout(false, (byte)-72);
         ready = true;

         for(int index = 0; index < ArchiveLoader.lookupTable.length; ++index) {
            byte[] data = MidiManager.sampleBuffers[index];
            if(null != data) {
               ready &= LevelSortComparator.loadMapRegionTiles(data, 10, 10, -305972933);
            }
         }

         if(!ready) {
            if(guard <= 1141113281) {
               throw new IllegalStateException();
            }

            return;
         }

         // Collision flags on all four planes are zeroed before any tiles are placed.
         for(int plane = 0; plane < 4; ++plane) {
            if(guard <= 1141113281) {
               throw new IllegalStateException();
            }

            for(int row = 0; row < scene.collisions[plane].length; ++row) {
               if(guard <= 1141113281) {
                  throw new IllegalStateException();
               }

               Arrays.fill(scene.collisions[plane][row], (byte)0);
            }
         }

         LevelSortComparator.flushPendingRequests(-1133876637);
         GrandExchangeEventEntry.initMapArrays((byte)-1);
         MouseRecorder.clearEntries(387690877);
         WorldMapView.handleIdleTimeout(true, (byte)-102);

         for(int plane = 0; plane < 4; ++plane) {
            LevelSortComparator.flushPendingRequests(-100641755);

            for(int chunkX = 0; chunkX < regionsX; ++chunkX) {
               if(guard <= 1141113281) {
                  throw new IllegalStateException();
               }

               for(int chunkY = 0; chunkY < regionsY; ++chunkY) {
                  int placed = 0;
                  int packed = client.tileData[plane][chunkX][chunkY];
                  if(packed != -1) {
                     if(guard <= 1141113281) {
                        throw new IllegalStateException();
                     }

                     // packed template chunk: source plane, rotation, source chunk x and y
                     int sourcePlane = packed >> 24 & 3;
                     int rotation = packed >> 1 & 3;
                     int sourceChunkX = packed >> 14 & 1023;
                     int sourceChunkY = packed >> 3 & 2047;
                     // Eight chunks make one region. With source chunk x 403 and y 805, the key is
                     // (50 << 8) + 100 = 12900. The copy then starts at offsets 3 * 8 = 24 and 5 *
                     // 8 = 40 inside that region.
                     int regionKey = (sourceChunkX / 8 << 8) + sourceChunkY / 8;

                     for(int region = 0; region < ObjectMapIds.mapIds.length; ++region) {
                        if(guard <= 1141113281) {
                           throw new IllegalStateException();
                        }

                        // The search stops at the first region with this key whose data is loaded.
                        // A matching slot that is still null is skipped, so a later duplicate key
                        // can still supply the data.
                        if(ObjectMapIds.mapIds[region] == regionKey) {
                           if(guard <= 1141113281) {
                              return;
                           }

                           if(null != ArchiveLoader.lookupTable[region]) {
                              SectionType.applyMapSection(scene, ArchiveLoader.lookupTable[region], plane, 8 * chunkX, chunkY * 8, sourcePlane, (sourceChunkX & 7) * 8, (sourceChunkY & 7) * 8, rotation, 8 * (sourceChunkX - chunkX), 8 * (sourceChunkY - chunkY), (short)30544);
                              placed = 1;
                              break;
                           }
                        }
                     }
                  }

                  // Chunks with no template, or with no loaded region, get default tiles so no
                  // chunk is left unset.
                  if(placed == 0) {
                     if(guard <= 1141113281) {
                        throw new IllegalStateException();
                     }

                     client.fillDefaultTile(scene.mapId, plane, 8 * chunkX, chunkY * 8, (short)-6844);
                  }
               }
            }
         }

         // The blend pass covers a fixed 13 by 13 chunk area on plane 0, whatever the scene size,
         // and touches only chunks that have no template.
         for(int chunkX = 0; chunkX < 13; ++chunkX) {
            if(guard <= 1141113281) {
               throw new IllegalStateException();
            }

            for(int chunkY = 0; chunkY < 13; ++chunkY) {
               if(guard <= 1141113281) {
                  throw new IllegalStateException();
               }

               if(-1 == client.tileData[0][chunkX][chunkY]) {
                  BlendHelper.blendTileHeights(scene, chunkX * 8, chunkY * 8, 8, 8, -1746359288);
               }
            }
         }

         WorldMapView.handleIdleTimeout(true, (byte)-116);

         for(int plane = 0; plane < 4; ++plane) {
            if(guard <= 1141113281) {
               throw new IllegalStateException();
            }

            LevelSortComparator.flushPendingRequests(390664396);

            for(int chunkX = 0; chunkX < regionsX; ++chunkX) {
               for(int chunkY = 0; chunkY < regionsY; ++chunkY) {
                  if(guard <= 1141113281) {
                     throw new IllegalStateException();
                  }

                  // Locations are placed in a separate pass after all terrain and height blending,
                  // using the same template decoding and region lookup as the tile pass.
                  int packed = client.tileData[plane][chunkX][chunkY];
                  if(packed != -1) {
                     if(guard <= 1141113281) {
                        throw new IllegalStateException();
                     }

                     int sourcePlane = packed >> 24 & 3;
                     int rotation = packed >> 1 & 3;
                     int sourceChunkX = packed >> 14 & 1023;
                     int sourceChunkY = packed >> 3 & 2047;
                     int regionKey = sourceChunkY / 8 + (sourceChunkX / 8 << 8);

                     for(int region = 0; region < ObjectMapIds.mapIds.length; ++region) {
                        if(ObjectMapIds.mapIds[region] == regionKey) {
                           if(guard <= 1141113281) {
                              throw new IllegalStateException();
                           }

                           if(null != MidiManager.sampleBuffers[region]) {
                              if(guard <= 1141113281) {
                                 throw new IllegalStateException();
                              }

                              SceneLoader.decodeLocations(scene, MidiManager.sampleBuffers[region], plane, chunkX * 8, chunkY * 8, sourcePlane, (sourceChunkX & 7) * 8, (sourceChunkY & 7) * 8, rotation);
                              break;
                           }
                        }
                     }
                  }
               }
            }
         }

         WorldMapView.handleIdleTimeout(true, (byte)-57);
         LevelSortComparator.flushPendingRequests(1636438557);
         // finishMap runs only after every plane's tiles and locations are in place. It is
         // followed by flushing the minimap buffer and clearing the shared arrays.
         ComparisonMode.finishMap(scene, -199874318);
         WorldMapView.handleIdleTimeout(true, (byte)-32);
         MinimapRenderer.buffer.flush();
         LevelSortComparator.flushPendingRequests(932900158);
         ObjectDef.clearArrays((byte)26);
         client.mapLoading = false;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "lx.kr(" + ')');
      }
   }

}
