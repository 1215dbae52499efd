/*
 * Loads one world map area from an archive into a grid of map regions, then draws it, answers
 * point queries against it and indexes its elements. A load method reads the details and composite
 * map files, parses them into mapData, builds a fully populated regions grid and sets ready as its
 * last step. The draw and query methods turn a world-space view rectangle into a clamped column
 * and row range through computeBounds, walk that range, and place each region on screen using a
 * tile size taken from the client's current world map zoom. Visible elements are grouped by id
 * into elementsByKey, which is rebuilt on demand and dropped by the invalidate methods;
 * drawOverlay uses it to flash markers over the overview sprite. A few static helpers send an idle
 * ping and compute fixed-point cross products.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSWorldMapRegion;
import net.runelite.rs.api.RSWorldMapRenderer;

/**
 * Most state is written once by a load method and afterwards only read; elementsByKey, zoomLayers
 * and zoomLevel are the fields that keep changing while the map is drawn or queried.
 */
public final class WorldMapView implements RSWorldMapRenderer {
   /**
    * Set by the load methods from the region span (maximum minus minimum plus one) and used with
    * widthTiles as the divisors in drawOverlay that map element positions into the overview box.
    */
   int heightTiles;
   /**
    * Set at the start of every load method and never cleared in this class, so only the first load
    * call on an instance does any work, even when that call returns early because the map data
    * failed to parse.
    */
   boolean loadStarted;
   /**
    * Derived from the map data's minimum region coordinates; the draw and query methods add the
    * value derived from it to the view origin, and getSurfaceOffsetX returns that same derived
    * value.
    */
   int surfaceOffsetX;
   int surfaceOffsetY;
   int widthTiles;
   /**
    * Parsed area data, created afresh by each load; it supplies the region bounds, the region
    * sources, the per-region data objects and the floor, so the floor accessors need a load to
    * have reached this point.
    */
   HashUtil mapData;
   /**
    * One WorldMapScale per integer scale, created the first time a render method meets that scale
    * and kept for the life of the instance, so each scale's masks are prepared once.
    */
   HashMap zoomLayers;
   public int zoomLevel;
   final Archive secondaryStore;
   final Archive primaryStore;
   /**
    * Handed unchanged to every region's render call.
    */
   Model3[] tileSprites;
   /**
    * Grid indexed [column][row], where column 0 is the map's minimum region X and row 0 its
    * minimum region Y; after a completed load no cell is null, which every loop in this class
    * relies on.
    */
   MapRegion[][] regions;
   /**
    * Whole-area sprite decoded from the optional composite texture file; it stays null when the
    * archive has no such file, and drawOverlay then draws nothing.
    */
   Sprite overlay;
   /**
    * Becomes true only as the last step of a load that got past parsing; the icon query methods
    * return an empty list while it is false.
    */
   boolean ready;
   /**
    * Shared with every MapRegion built by the load methods; this class only passes it on.
    */
   final HashMap elementCache;
   /**
    * Visible map elements grouped by element id; null means the grouping must be rebuilt, and the
    * rebuild methods clear and refill the same map object when one exists.
    */
   HashMap elementsByKey;

   /**
    * Only stores its arguments and sets empty state; drawing and querying need a load method to
    * have filled mapData and regions first.
    */
   public WorldMapView(Model3[] tileSprites, HashMap elementCache, Archive secondaryStore, Archive primaryStore) {
      this.ready = false;
      this.loadStarted = false;
      this.zoomLayers = new HashMap();
      this.zoomLevel = 0;
      this.tileSprites = tileSprites;
      this.elementCache = elementCache;
      this.secondaryStore = secondaryStore;
      this.primaryStore = primaryStore;
   }

   /**
    * Loads the area named areaName in a fixed order: read the details and composite map files,
    * parse them, build the region grid, fill the gaps, decode the optional overview sprite,
    * release the archive, then set ready. If parsing throws IllegalStateException the method
    * returns with ready false and loadStarted true, so no later load call on this instance tries
    * again.
    */
   public void loadMap(Archive archive, String areaName, boolean loadOption) {
      if(!this.loadStarted) {
         this.ready = false;
         this.loadStarted = true;
         System.nanoTime();
         // The file id is resolved from the hash of the details group name together with areaName,
         // and is passed to the parser along with both file buffers.
         int entryHash = archive.getEntryHash(WorldMapCacheName.details.name, (byte)97);
         int fileId = archive.resolveFileId(entryHash, areaName, -928371352);
         Buffer detailsBuffer = new Buffer(archive.readFile(WorldMapCacheName.details.name, areaName, 185316068));
         Buffer mapBuffer = new Buffer(archive.readFile(WorldMapCacheName.compositeMap.name, areaName, -156088720));
         System.nanoTime();
         System.nanoTime();
         this.mapData = new HashUtil();

         try {
            this.mapData.load(detailsBuffer, mapBuffer, fileId, loadOption, -850424512);
         } catch (IllegalStateException exception) {
            return;
         }

         // The three setup calls run after a successful parse and before any of the bounds below
         // are read.
         this.mapData.init((byte) -35);
         this.mapData.setMode((byte)1);
         this.mapData.prepare((byte) 82);
         this.surfaceOffsetX = this.mapData.getMinX(2022293089) * 1160973504;
         this.surfaceOffsetY = this.mapData.getMinY(1450499093) * -1083584064;
         this.widthTiles = (this.mapData.getMaxX(-2094664102) - this.mapData.getMinX(1948734797) + 1) * -1929497536;
         this.heightTiles = (this.mapData.getMaxY(-1298723789) - this.mapData.getMinY(-82221152) + 1) * 538780096;
         // The grid size is inclusive of both ends: with a minimum region X of 40 and a maximum of
         // 45 the grid gets 45 - 40 + 1 = 6 columns.
         int regionsWide = this.mapData.getMaxX(866088129) - this.mapData.getMinX(1988138290) + 1;
         int regionsHigh = this.mapData.getMaxY(-1038780383) - this.mapData.getMinY(-1238287870) + 1;
         System.nanoTime();
         System.nanoTime();
         // The sprite cache is a static field of MapRegion, so clearing it here discards cached
         // sprites for all instances before the new regions are built.
         MapRegion.spriteCache.clear();
         this.regions = new MapRegion[regionsWide][regionsHigh];
         // First pass: each region described by the map data is placed at its coordinates minus
         // the minimum, so a region at X 42 with a minimum of 40 lands in column 2. The placement
         // assumes every source region lies inside the min and max bounds read above, or the index
         // would fall outside the array.
         Iterator iterator = this.mapData.regions.iterator();

         while(iterator.hasNext()) {
            MapRegion2 source = (MapRegion2)iterator.next();
            int regionX = source.width * -1583058985;
            int regionY = source.height * -33317531;
            int column = regionX - this.mapData.getMinX(1915427159);
            int row = regionY - this.mapData.getMinY(1318694309);
            this.regions[column][row] = new MapRegion(regionX, regionY, this.mapData.createData((byte) -23), this.elementCache);
            this.regions[column][row].setRegionSource(source, this.mapData.regionList);
         }

         // Second pass: every cell the first pass left null gets a region built from its own
         // coordinates (minimum plus column and row) and loaded through loadRegionLocs from the
         // shared region list, so after this loop no cell is null.
         for(int column = 0; column < regionsWide; ++column) {
            for(int row = 0; row < regionsHigh; ++row) {
               if(null == this.regions[column][row]) {
                  this.regions[column][row] = new MapRegion(this.mapData.getMinX(1874306343) + column, this.mapData.getMinY(-1735669310) + row, this.mapData.createData((byte) -70), this.elementCache);
                  this.regions[column][row].loadRegionLocs(this.mapData.originX, this.mapData.regionList, -442238314);
               }
            }
         }

         System.nanoTime();
         System.nanoTime();
         // The overview sprite is optional; when the composite texture file is missing, overlay
         // keeps its previous value, which is null on a new instance.
         if(archive.hasFile(WorldMapCacheName.compositeTexture.name, areaName, (byte) -97)) {
            this.overlay = ScriptStack2.decodeSprite(archive.readFile(WorldMapCacheName.compositeTexture.name, areaName, 1946608033), -1842113238);
         }

         System.nanoTime();
         // The archive is flushed and released only after all three files have been read, and
         // ready is set after that as the very last step.
         archive.flush(-118218353);
         archive.release(609418869);
         this.ready = true;
      }
   }

   /**
    * Collects the icons each region in view reports for the point (pointX, pointY) when drawn into
    * the given screen box, returning an empty list before a load completes. Regions are visited
    * column by column over the range from computeBounds, and each region's results are appended in
    * that order, so the list can mix entries from several regions.
    */
   public List findIcons(int worldX1, int worldY1, int worldX2, int worldY2, int screenX, int screenY, int screenWidth, int screenHeight, int pointX, int pointY) {
      LinkedList found = new LinkedList();
      if(!this.ready) {
         return found;
      } else {
         LoopBounds bounds = this.computeBounds(worldX1, worldY1, worldX2, worldY2, 1803105780);
         // Pixels per 64-tile region edge: the client's zoom times 64, truncated, so zoom 1.5
         // gives 96 and zoom 2.0 gives 128. The screen and world widths passed in do not change
         // the result, because getZoomFromClient ignores its arguments.
         int tileSize = (int)(this.getZoomFromClient(screenWidth, worldX2 - worldX1, 1453517403) * 64.0F);
         // offsetX and offsetY put the view origin in the same units as the region position terms
         // below, so subtracting them gives each region's position relative to the view's
         // lower-left corner.
         int offsetX = this.surfaceOffsetX * 667619067 + worldX1;
         int offsetY = this.surfaceOffsetY * -1180052873 + worldY1;

         for(int column = -1400348293 * bounds.maxX; column < bounds.maxX * -1400348293 + -1326387697 * bounds.minX; ++column) {
            for(int row = bounds.maxY * -1783174675; row < bounds.minY * 342543617 + bounds.maxY * -1783174675; ++row) {
               // Screen X grows with the region's offset from the view origin, scaled by
               // tileSize/64: with a difference of 64 and tileSize 128 the region starts 128
               // pixels right of screenX. Screen Y is flipped and measured up from the bottom edge
               // (screenY + screenHeight), and the extra 64 moves from the region's bottom to its
               // top edge.
               List icons = this.regions[column][row].collectIcons(tileSize * (-2065720640 * this.regions[column][row].regionX - offsetX) / 64 + screenX, screenHeight + screenY - tileSize * (64 + (-2102746688 * this.regions[column][row].regionY - offsetY)) / 64, tileSize, pointX, pointY, 1836468100);
               if(!icons.isEmpty()) {
                  found.addAll(icons);
               }
            }
         }

         return found;
      }
   }

   /**
    * Builds a LoopBounds with the same clamp structure as computeBounds but without the check
    * argument or exception wrapping; the draw and query methods in this class call computeBounds
    * instead.
    */
   LoopBounds getBounds(int worldX1, int worldY1, int worldX2, int worldY2) {
      LoopBounds bounds = new LoopBounds(this);
      int startX = worldX1 + -1083601413 * this.surfaceOffsetX;
      int startY = this.surfaceOffsetY * -729661735 + worldY1;
      int endX = worldX2 + 667619067 * this.surfaceOffsetX;
      int endY = worldY2 + 593680211 * this.surfaceOffsetY;
      int startColumn = startX / 968270507;
      int startRow = startY / 1111792621;
      int endColumn = endX / 64;
      int endRow = endY / 64;
      bounds.minX = (1 + (endColumn - startColumn)) * 532794918;
      bounds.minY = (1 + (endRow - startRow)) * 906672435;
      bounds.maxX = (startColumn - this.mapData.getMinX(1954862085)) * 314325975;
      bounds.maxY = (startRow - this.mapData.getMinY(-1596425498)) * 1963357645;
      if(-1400348293 * bounds.maxX < 0) {
         bounds.minX += bounds.maxX * -19414571;
         bounds.maxX = 0;
      }

      if(bounds.maxX * 1623277425 > this.regions.length - -1326387697 * bounds.minX) {
         bounds.minX = 1100103919 * (this.regions.length - -1400348293 * bounds.maxX);
      }

      if(bounds.maxY * -1021000290 < 0) {
         bounds.minY += bounds.maxY * 1245126893;
         bounds.maxY = 0;
      }

      if(bounds.maxY * 865608433 > this.regions[0].length - bounds.minY * 342543617) {
         bounds.minY = (this.regions[0].length - 1350877306 * bounds.maxY) * -742050477;
      }

      bounds.minX = Math.min(-1281704949 * bounds.minX, this.regions.length) * 1100103919;
      bounds.minY = Math.min(bounds.minY * 342543617, this.regions[0].length) * 2126394113;
      return bounds;
   }

   // Clamps the region range covering the given world area to the loaded grid.
   LoopBounds computeBounds(int worldX1, int worldY1, int worldX2, int worldY2, int check) {
      try {
         LoopBounds bounds = new LoopBounds(this);
         int startX = worldX1 + 667619067 * this.surfaceOffsetX;
         int startY = this.surfaceOffsetY * -1180052873 + worldY1;
         int endX = worldX2 + 667619067 * this.surfaceOffsetX;
         int endY = worldY2 + -1180052873 * this.surfaceOffsetY;
         // Offset-adjusted world coordinates become region columns and rows by dividing by 64: a
         // view spanning adjusted X 130 to 260 starts in column 130 / 64 = 2 and ends in column
         // 260 / 64 = 4, so it covers 4 - 2 + 1 = 3 columns before clamping. Integer division
         // truncates toward zero, so an adjusted coordinate from -63 to -1 also lands in column 0.
         int startColumn = startX / 64;
         int startRow = startY / 64;
         int endColumn = endX / 64;
         int endRow = endY / 64;
         bounds.minX = (1 + (endColumn - startColumn)) * 1100103919;
         bounds.minY = (1 + (endRow - startRow)) * 2126394113;
         // The start column and row are made relative to the grid by subtracting the map's minimum
         // region coordinates, matching how the load methods placed regions.
         bounds.maxX = (startColumn - this.mapData.getMinX(2029265223)) * 1794266547;
         bounds.maxY = (startRow - this.mapData.getMinY(-200409710)) * 1777327077;
         // A start before the grid's first column is pinned to 0 and the count is adjusted by the
         // overshoot, so a range that begins off the left edge keeps only its on-grid part. Each
         // clamp throws only when check differs from 1803105780, the value every caller in this
         // class passes.
         if(-1400348293 * bounds.maxX < 0) {
            if(check != 1803105780) {
               throw new IllegalStateException();
            }

            bounds.minX += bounds.maxX * -19414571;
            bounds.maxX = 0;
         }

         // A range running past the last column has its count cut to the columns that remain after
         // the start.
         if(bounds.maxX * -1400348293 > this.regions.length - -1326387697 * bounds.minX) {
            if(check != 1803105780) {
               throw new IllegalStateException();
            }

            bounds.minX = 1100103919 * (this.regions.length - -1400348293 * bounds.maxX);
         }

         // The same two clamps are applied to rows, using the length of the first column's array
         // as the row count.
         if(bounds.maxY * -1783174675 < 0) {
            if(check != 1803105780) {
               throw new IllegalStateException();
            }

            bounds.minY += bounds.maxY * 1245126893;
            bounds.maxY = 0;
         }

         if(bounds.maxY * -1783174675 > this.regions[0].length - bounds.minY * 342543617) {
            if(check != 1803105780) {
               throw new IllegalStateException();
            }

            bounds.minY = (this.regions[0].length - -1783174675 * bounds.maxY) * 2126394113;
         }

         // A final cap keeps the counts no larger than the grid's column and row counts, even when
         // the start was already 0.
         bounds.minX = Math.min(-1326387697 * bounds.minX, this.regions.length) * 1100103919;
         bounds.minY = Math.min(bounds.minY * 342543617, this.regions[0].length) * 2126394113;
         return bounds;
      } catch (RuntimeException exception) {
         // Any runtime failure, such as regions or mapData still being null before a load, is
         // rethrown through ExceptionWrapper together with a fixed tag string.
         throw ExceptionWrapper.wrap(exception, "lf.aj(" + ')');
      }
   }

   /**
    * Rebuilds elementsByKey from scratch: the existing map object is reused and cleared, every
    * region's elements are scanned in column-major order, invisible ones are skipped and the rest
    * are grouped by element id. Within a group, elements keep their scan order, and an id that
    * appears in several regions collects all of them into one list. Walks every cell, so it needs
    * a completed load.
    */
   void collectElements() {
      if(this.elementsByKey == null) {
         this.elementsByKey = new HashMap();
      }

      this.elementsByKey.clear();

      for(int column = 0; column < this.regions.length; ++column) {
         for(int row = 0; row < this.regions[column].length; ++row) {
            List elements = this.regions[column][row].getElements((byte) -31);
            Iterator iterator = elements.iterator();

            while(iterator.hasNext()) {
               MapElement element = (MapElement)iterator.next();
               if(!element.isVisible(-1813651259)) {
                  continue;
               }

               int elementId = element.getElementId(-1844410779);
               // The first element with an id creates its LinkedList; later elements with the same
               // id are appended to that list.
               if(!this.elementsByKey.containsKey(elementId)) {
                  LinkedList group = new LinkedList();
                  group.add(element);
                  this.elementsByKey.put(elementId, group);
               } else {
                  ((List)this.elementsByKey.get(elementId)).add(element);
               }
            }
         }
      }

   }

   /**
    * Turns a screen-to-world size ratio into a zoom from 1 to 8, snapping to the nearest whole
    * number when within 0.05 of it. Examples: 512/64 = 8.0 stays 8; 297/100 = 2.97 snaps to 3;
    * 290/100 = 2.9 is kept; 50/100 = 0.5 becomes 1. A worldSize of 0 with a positive screenSize
    * gives infinity, clamped to 8, while 0/0 gives NaN, which fails every comparison and is
    * returned as NaN.
    */
   float getZoomRatioFixed(int screenSize, int worldSize) {
      float ratio = (float)screenSize / (float)worldSize;
      if(ratio > 8.0F) {
         ratio = 8.0F;
      } else if(ratio < 1.0F) {
         ratio = 1.0F;
      } else {
         int rounded = Math.round(ratio);
         if(Math.abs((float)rounded - ratio) < 0.05F) {
            ratio = (float)rounded;
         }
      }

      return ratio;
   }

   /**
    * Follows the steps of findIcons: an empty list before loading, then the region range from
    * computeBounds walked column by column, with each region's collectIcons results appended.
    */
   public List getIconsAt(int worldX1, int worldY1, int worldX2, int worldY2, int screenX, int screenY, int screenWidth, int screenHeight, int pointX, int pointY) {
      LinkedList found = new LinkedList();
      if(!this.ready) {
         return found;
      } else {
         LoopBounds bounds = this.computeBounds(worldX1, worldY1, worldX2, worldY2, 1803105780);
         int tileSize = (int)(this.getZoomFromClient(screenWidth, worldX2 - worldX1, 1870761533) * 64.0F);
         int offsetX = this.surfaceOffsetX * -745527757 + worldX1;
         int offsetY = this.surfaceOffsetY * -1180052873 + worldY1;

         for(int column = -1734220256 * bounds.maxX; column < bounds.maxX * -1400348293 + -1584590570 * bounds.minX; ++column) {
            for(int row = bounds.maxY * 1693587266; row < bounds.minY * -460952319 + bounds.maxY * 1757108033; ++row) {
               List icons = this.regions[column][row].collectIcons(tileSize * (1497298580 * this.regions[column][row].regionX - offsetX) / 1046404216 + screenX, screenHeight + screenY - tileSize * (64 + (-2102746688 * this.regions[column][row].regionY - offsetY)) / -1132881704, tileSize, pointX, pointY, 342204827);
               if(!icons.isEmpty()) {
                  found.addAll(icons);
               }
            }
         }

         return found;
      }
   }

   /**
    * Rebuilds elementsByKey the same way as collectElements: clear or create the map, then group
    * every visible element of every region by element id in scan order.
    */
   void groupElements() {
      if(this.elementsByKey == null) {
         this.elementsByKey = new HashMap();
      }

      this.elementsByKey.clear();

      for(int column = 0; column < this.regions.length; ++column) {
         for(int row = 0; row < this.regions[column].length; ++row) {
            List elements = this.regions[column][row].getElements((byte) 26);
            Iterator iterator = elements.iterator();

            while(iterator.hasNext()) {
               MapElement element = (MapElement)iterator.next();
               if(!element.isVisible(-1813651259)) {
                  continue;
               }

               int elementId = element.getElementId(-1097143714);
               if(!this.elementsByKey.containsKey(elementId)) {
                  LinkedList group = new LinkedList();
                  group.add(element);
                  this.elementsByKey.put(elementId, group);
               } else {
                  ((List)this.elementsByKey.get(elementId)).add(element);
               }
            }
         }
      }

   }

   /**
    * Runs the loadMap sequence inside a wrapper that rethrows runtime failures through
    * ExceptionWrapper. When a load has already started it returns if check is -115013598 and
    * throws otherwise; the same check guards each loop and the overview sprite step, so any other
    * value stops a load partway with an exception once one of those points is reached.
    */
   public void load(Archive archive, String areaName, boolean loadOption, int check) {
      try {
         if(this.loadStarted) {
            if(check != -115013598) {
               throw new IllegalStateException();
            }
            return;
         }
         this.ready = false;
         this.loadStarted = true;
         System.nanoTime();
         int entryHash = archive.getEntryHash(WorldMapCacheName.details.name, (byte)119);
         int fileId = archive.resolveFileId(entryHash, areaName, -1669333027);
         Buffer detailsBuffer = new Buffer(archive.readFile(WorldMapCacheName.details.name, areaName, 412064375));
         Buffer mapBuffer = new Buffer(archive.readFile(WorldMapCacheName.compositeMap.name, areaName, -1841932743));
         System.nanoTime();
         System.nanoTime();
         this.mapData = new HashUtil();
         try {
            this.mapData.load(detailsBuffer, mapBuffer, fileId, loadOption, -1768177788);
         } catch (IllegalStateException exception) {
            // A parse failure is swallowed here, leaving ready false with loadStarted already
            // true.
            return;
         }

         this.mapData.init((byte) 20);
         this.mapData.setMode((byte)1);
         this.mapData.prepare((byte) 124);
         this.surfaceOffsetX = this.mapData.getMinX(2101827026) * 1160973504;
         this.surfaceOffsetY = this.mapData.getMinY(1986486552) * -1083584064;
         this.widthTiles = (this.mapData.getMaxX(-831048222) - this.mapData.getMinX(1966552168) + 1) * -1929497536;
         this.heightTiles = (this.mapData.getMaxY(-2130945994) - this.mapData.getMinY(549691978) + 1) * 538780096;
         int regionsWide = this.mapData.getMaxX(1447427576) - this.mapData.getMinX(1885569649) + 1;
         int regionsHigh = this.mapData.getMaxY(-1936423117) - this.mapData.getMinY(-1396703255) + 1;
         System.nanoTime();
         System.nanoTime();
         MapRegion.spriteCache.clear();
         this.regions = new MapRegion[regionsWide][regionsHigh];
         Iterator iterator = this.mapData.regions.iterator();

         while(iterator.hasNext()) {
            if(check != -115013598) {
               throw new IllegalStateException();
            }
            MapRegion2 source = (MapRegion2)iterator.next();
            int regionX = source.width * -1583058985;
            int regionY = source.height * -33317531;
            int column = regionX - this.mapData.getMinX(1953118574);
            int row = regionY - this.mapData.getMinY(1263300300);
            this.regions[column][row] = new MapRegion(regionX, regionY, this.mapData.createData((byte) -64), this.elementCache);
            this.regions[column][row].setRegionSource(source, this.mapData.regionList);
         }

         // Every cell the placement loop left empty gets its own region, so the grid is fully
         // populated when this loop finishes.
         for(int column = 0; column < regionsWide; ++column) {
            if(check != -115013598) {
               throw new IllegalStateException();
            }

            for(int row = 0; row < regionsHigh; ++row) {
               if(check != -115013598) {
                  throw new IllegalStateException();
               }

               if(null == this.regions[column][row]) {
                  if(check != -115013598) {
                     throw new IllegalStateException();
                  }

                  this.regions[column][row] = new MapRegion(this.mapData.getMinX(2142101704) + column, this.mapData.getMinY(32220086) + row, this.mapData.createData((byte) -65), this.elementCache);
                  this.regions[column][row].loadRegionLocs(this.mapData.originX, this.mapData.regionList, -930270174);
               }
            }
         }

         System.nanoTime();
         System.nanoTime();
         if(archive.hasFile(WorldMapCacheName.compositeTexture.name, areaName, (byte) -5)) {
            if(check != -115013598) {
               throw new IllegalStateException();
            }

            this.overlay = ScriptStack2.decodeSprite(archive.readFile(WorldMapCacheName.compositeTexture.name, areaName, -1390060906), -1511044679);
         }

         System.nanoTime();
         archive.flush(288675996);
         archive.release(1357362688);
         // Set last, after the archive has been released, so ready is true only once every field
         // this method writes holds its final value.
         this.ready = true;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "lf.ab(" + ')');
      }
   }

   /**
    * Another rebuild of elementsByKey: reuse or create the map, clear it, and group each visible
    * element of every region under its element id.
    */
   void indexElements() {
      if(this.elementsByKey == null) {
         this.elementsByKey = new HashMap();
      }

      this.elementsByKey.clear();

      for(int column = 0; column < this.regions.length; ++column) {
         for(int row = 0; row < this.regions[column].length; ++row) {
            List elements = this.regions[column][row].getElements((byte) 32);
            Iterator iterator = elements.iterator();

            while(iterator.hasNext()) {
               MapElement element = (MapElement)iterator.next();
               if(!element.isVisible(-1813651259)) {
                  continue;
               }

               int elementId = element.getElementId(-1131591822);
               if(!this.elementsByKey.containsKey(elementId)) {
                  LinkedList group = new LinkedList();
                  group.add(element);
                  this.elementsByKey.put(elementId, group);
               } else {
                  ((List)this.elementsByKey.get(elementId)).add(element);
               }
            }
         }
      }

   }

   /**
    * Draws the map for a world rectangle into a screen rectangle in two passes over the
    * computeBounds range: each region first renders itself at the rounded-up scale, then the
    * raster values captured at entry are handed back to JavaRasterizer and each region's sprite is
    * drawn at its screen position. The raster fields are read before anything else so the second
    * pass runs with the values from entry.
    */
   public final void renderRegions(int worldX1, int worldY1, int worldX2, int worldY2, int screenX1, int screenY1, int screenX2, int screenY2) {
      int[] savedPixels = DrawUtil.savedPixels;
      int savedClipX = DrawUtil.savedClipX;
      int savedClipY = DrawUtil.savedClipY;
      float[] savedDepth = DrawUtil.savedDepth;
      int[] state = new int[4];
      DrawUtil.saveState(state);
      LoopBounds bounds = this.computeBounds(worldX1, worldY1, worldX2, worldY2, 1803105780);
      float zoom = this.getZoomFromClient(screenX2 - screenX1, worldX2 - worldX1, -1603473805);
      // The scale is the zoom rounded up, so zoom 1.5 and zoom 2.0 both use scale 2; each distinct
      // scale gets one WorldMapScale, prepared when first created and reused afterwards.
      int scale = (int)Math.ceil(zoom);
      this.zoomLevel = scale * -1544003363;
      if(!this.zoomLayers.containsKey(scale)) {
         WorldMapScale layer = new WorldMapScale(scale);
         layer.ensureMasks(-768408451);
         this.zoomLayers.put(scale, layer);
      }

      int lastColumn = -1326387697 * bounds.minX + -33353572 * bounds.maxX - 1;
      int lastRow = bounds.maxY * -1783174675 + -440565159 * bounds.minY - 1;

      for(int column = -1400348293 * bounds.maxX; column <= lastColumn; ++column) {
         for(int row = -1339311604 * bounds.maxY; row <= lastRow; ++row) {
            this.regions[column][row].render(scale, (WorldMapScale)this.zoomLayers.get(scale), this.tileSprites, this.secondaryStore, this.primaryStore, 0.725D);
         }
      }

      JavaRasterizer.drawPixelsC(savedPixels, savedClipX, savedClipY, savedDepth);
      DrawUtil.restoreState(state);
      int tileSize = (int)(64.0F * zoom);
      int offsetX = 667619067 * this.surfaceOffsetX + worldX1;
      int offsetY = worldY1 + 1284103596 * this.surfaceOffsetY;

      for(int column = bounds.maxX * -1400348293; column < bounds.minX * 1268715141 + bounds.maxX * 669022320; ++column) {
         for(int row = -1783174675 * bounds.maxY; row < -1661670911 * bounds.maxY + bounds.minY * -1560529786; ++row) {
            this.regions[column][row].drawSpriteAt((this.regions[column][row].regionX * -1622481471 - offsetX) * tileSize / 64 + screenX1, screenY2 - tileSize * (this.regions[column][row].regionY * -2102746688 - offsetY + 64) / 64, tileSize, -1051345094);
         }
      }

   }

   /**
    * Same two-pass draw as renderMap, wrapped so runtime failures are rethrown through
    * ExceptionWrapper; a check of 0 throws from inside the loops.
    */
   public final void at(int worldX1, int worldY1, int worldX2, int worldY2, int screenX1, int screenY1, int screenX2, int screenY2, byte check) {
      try {
         int[] savedPixels = DrawUtil.savedPixels;
         int savedClipX = DrawUtil.savedClipX;
         int savedClipY = DrawUtil.savedClipY;
         float[] savedDepth = DrawUtil.savedDepth;
         int[] state = new int[4];
         DrawUtil.saveState(state);
         LoopBounds bounds = this.computeBounds(worldX1, worldY1, worldX2, worldY2, 1803105780);
         float zoom = this.getZoomFromClient(screenX2 - screenX1, worldX2 - worldX1, -71857875);
         int scale = (int)Math.ceil(zoom);
         this.zoomLevel = scale * -1544003363;
         if(!this.zoomLayers.containsKey(scale)) {
            WorldMapScale layer = new WorldMapScale(scale);
            layer.ensureMasks(1722264854);
            this.zoomLayers.put(scale, layer);
         }

         int lastColumn = -1326387697 * bounds.minX + -1400348293 * bounds.maxX - 1;
         int lastRow = bounds.maxY * -1783174675 + 342543617 * bounds.minY - 1;

         for(int column = -1400348293 * bounds.maxX; column <= lastColumn; ++column) {
            for(int row = -1783174675 * bounds.maxY; row <= lastRow; ++row) {
               if(check == 0) {
                  throw new IllegalStateException();
               }

               this.regions[column][row].render(scale, (WorldMapScale)this.zoomLayers.get(scale), this.tileSprites, this.secondaryStore, this.primaryStore, 0.725D);
            }
         }

         JavaRasterizer.drawPixelsC(savedPixels, savedClipX, savedClipY, savedDepth);
         DrawUtil.restoreState(state);
         int tileSize = (int)(64.0F * zoom);
         int offsetX = 667619067 * this.surfaceOffsetX + worldX1;
         int offsetY = worldY1 + -1180052873 * this.surfaceOffsetY;

         for(int column = bounds.maxX * -1400348293; column < bounds.minX * -1326387697 + bounds.maxX * -1400348293; ++column) {
            if(check == 0) {
               throw new IllegalStateException();
            }

            for(int row = -1783174675 * bounds.maxY; row < -1783174675 * bounds.maxY + bounds.minY * 342543617; ++row) {
               if(check == 0) {
                  throw new IllegalStateException();
               }

               this.regions[column][row].drawSpriteAt((this.regions[column][row].regionX * -2065720640 - offsetX) * tileSize / 64 + screenX1, screenY2 - tileSize * (this.regions[column][row].regionY * -2102746688 - offsetY + 64) / 64, tileSize, 641709450);
            }
         }
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "lf.at(" + ')');
      }
   }

   /**
    * Follows the renderMap sequence: save the raster state, compute bounds, pick or create the
    * WorldMapScale for the rounded-up zoom, render the regions, restore the state, then place each
    * region's sprite.
    */
   public final void drawMap(int worldX1, int worldY1, int worldX2, int worldY2, int screenX1, int screenY1, int screenX2, int screenY2) {
      int[] savedPixels = DrawUtil.savedPixels;
      int savedClipX = DrawUtil.savedClipX;
      int savedClipY = DrawUtil.savedClipY;
      float[] savedDepth = DrawUtil.savedDepth;
      int[] state = new int[4];
      DrawUtil.saveState(state);
      LoopBounds bounds = this.computeBounds(worldX1, worldY1, worldX2, worldY2, 1803105780);
      float zoom = this.getZoomFromClient(screenX2 - screenX1, worldX2 - worldX1, 1224270818);
      int scale = (int)Math.ceil(zoom);
      this.zoomLevel = scale * 631154226;
      if(!this.zoomLayers.containsKey(scale)) {
         WorldMapScale layer = new WorldMapScale(scale);
         layer.ensureMasks(984039288);
         this.zoomLayers.put(scale, layer);
      }

      int lastColumn = 359160110 * bounds.minX + 1137529863 * bounds.maxX - 1;
      int lastRow = bounds.maxY * -1783174675 + 342543617 * bounds.minY - 1;

      for(int column = -1762284975 * bounds.maxX; column <= lastColumn; ++column) {
         for(int row = -1783174675 * bounds.maxY; row <= lastRow; ++row) {
            this.regions[column][row].render(scale, (WorldMapScale)this.zoomLayers.get(scale), this.tileSprites, this.secondaryStore, this.primaryStore, 0.725D);
         }
      }

      JavaRasterizer.drawPixelsC(savedPixels, savedClipX, savedClipY, savedDepth);
      DrawUtil.restoreState(state);
      int tileSize = (int)(64.0F * zoom);
      int offsetX = 667619067 * this.surfaceOffsetX + worldX1;
      int offsetY = worldY1 + -1892663987 * this.surfaceOffsetY;

      for(int column = bounds.maxX * -207489211; column < bounds.minX * -1326387697 + bounds.maxX * -210032351; ++column) {
         for(int row = -1783174675 * bounds.maxY; row < -1783174675 * bounds.maxY + bounds.minY * -864121382; ++row) {
            this.regions[column][row].drawSpriteAt((this.regions[column][row].regionX * 1506219865 - offsetX) * tileSize / -829636123 + screenX1, screenY2 - tileSize * (this.regions[column][row].regionY * -2102746688 - offsetY + 64) / 1300913796, tileSize, -59855378);
         }
      }

   }

   /**
    * Draws the visible part of the map in two passes over the computeBounds range: first every
    * region renders itself at an integer scale, then, after the raster state captured at entry is
    * restored, every region's sprite is drawn into the screen box. Both passes cover the same
    * columns and rows.
    */
   public final void renderMap(int worldX1, int worldY1, int worldX2, int worldY2, int screenX1, int screenY1, int screenX2, int screenY2) {
      int[] savedPixels = DrawUtil.savedPixels;
      int savedClipX = DrawUtil.savedClipX;
      int savedClipY = DrawUtil.savedClipY;
      float[] savedDepth = DrawUtil.savedDepth;
      int[] state = new int[4];
      // The four-element array is local to this call; it is passed to saveState here and read back
      // by restoreState after the render pass.
      DrawUtil.saveState(state);
      LoopBounds bounds = this.computeBounds(worldX1, worldY1, worldX2, worldY2, 1803105780);
      float zoom = this.getZoomFromClient(screenX2 - screenX1, worldX2 - worldX1, -953484165);
      int scale = (int)Math.ceil(zoom);
      this.zoomLevel = scale * -1544003363;
      if(!this.zoomLayers.containsKey(scale)) {
         WorldMapScale layer = new WorldMapScale(scale);
         layer.ensureMasks(-2123096246);
         this.zoomLayers.put(scale, layer);
      }

      // The render pass uses an inclusive limit of start plus count minus one, which covers the
      // same cells as the exclusive limits of the sprite pass below.
      int lastColumn = -1326387697 * bounds.minX + -1400348293 * bounds.maxX - 1;
      int lastRow = bounds.maxY * -1783174675 + 342543617 * bounds.minY - 1;

      for(int column = -1400348293 * bounds.maxX; column <= lastColumn; ++column) {
         for(int row = -1783174675 * bounds.maxY; row <= lastRow; ++row) {
            // render receives the scale, the WorldMapScale shared by all regions at that scale,
            // the tile sprites and both archives, plus the constant 0.725 that every render call
            // in this class passes.
            this.regions[column][row].render(scale, (WorldMapScale)this.zoomLayers.get(scale), this.tileSprites, this.secondaryStore, this.primaryStore, 0.725D);
         }
      }

      // The captured pixel buffer, clip and depth values are handed back and the state restored
      // only after every region has rendered, so the sprite pass runs with the values from entry.
      JavaRasterizer.drawPixelsC(savedPixels, savedClipX, savedClipY, savedDepth);
      DrawUtil.restoreState(state);
      // Sprites are placed using the exact zoom, so zoom 1.5 gives 96 pixels per region, while the
      // render pass above used the rounded-up scale 2.
      int tileSize = (int)(64.0F * zoom);
      int offsetX = 667619067 * this.surfaceOffsetX + worldX1;
      int offsetY = worldY1 + -1180052873 * this.surfaceOffsetY;

      for(int column = bounds.maxX * -1400348293; column < bounds.minX * -1326387697 + bounds.maxX * -1400348293; ++column) {
         for(int row = -1783174675 * bounds.maxY; row < -1783174675 * bounds.maxY + bounds.minY * 342543617; ++row) {
            // Same placement as in findIcons: screen X grows from screenX by the region's offset
            // times tileSize/64, and screen Y is the region's top edge measured up from screenY2.
            this.regions[column][row].drawSpriteAt((this.regions[column][row].regionX * -2065720640 - offsetX) * tileSize / 64 + screenX1, screenY2 - tileSize * (this.regions[column][row].regionY * -2102746688 - offsetY + 64) / 64, tileSize, -1605570638);
         }
      }

   }

   /**
    * Stays false forever if the only load attempt on this instance failed to parse.
    */
   public boolean isReady() {
      return this.ready;
   }

   /**
    * Draws region icons for the view in up to two passes over the computeBounds range. The first
    * pass optionally clears each region's stored locations, then has each region draw its icons at
    * its screen position, passing categories along. The second pass runs only when flashCategories
    * is non-null and flashCycle is positive, and hands the cycle and period to every region after
    * all regular icons are drawn.
    */
   public final void drawIcons(int worldX1, int worldY1, int worldX2, int worldY2, int screenX1, int screenY1, int screenX2, int screenY2, HashSet categories, HashSet flashCategories, int flashCycle, int flashPeriod, boolean clearFirst) {
      LoopBounds bounds = this.computeBounds(worldX1, worldY1, worldX2, worldY2, 1803105780);
      int tileSize = (int)(64.0F * this.getZoomFromClient(screenX2 - screenX1, worldX2 - worldX1, -1268566539));
      int offsetX = worldX1 + this.surfaceOffsetX * 667619067;
      int offsetY = -1180052873 * this.surfaceOffsetY + worldY1;

      for(int column = -1400348293 * bounds.maxX; column < bounds.minX * -1326387697 + bounds.maxX * -1400348293; ++column) {
         for(int row = bounds.maxY * -1783174675; row < -1783174675 * bounds.maxY + 342543617 * bounds.minY; ++row) {
            if(clearFirst) {
               this.regions[column][row].clearLocations((byte) -7);
            }

            // The region's screen origin uses the findIcons formula: left edge from screenX1 and
            // top edge measured up from screenY2, both scaled by tileSize/64.
            this.regions[column][row].drawSpriteOffset(tileSize * (-2065720640 * this.regions[column][row].regionX - offsetX) / 64 + screenX1, screenY2 - (64 + (-2102746688 * this.regions[column][row].regionY - offsetY)) * tileSize / 64, tileSize, categories, 1325924289);
         }
      }

      // Flashing needs both a category set and a positive cycle; a null set or a cycle of 0 skips
      // the whole second pass.
      if(flashCategories != null && flashCycle > 0x0) {
         for(int column = -1400348293 * bounds.maxX; column < -1326387697 * bounds.minX + bounds.maxX * -1400348293; ++column) {
            for(int row = -1783174675 * bounds.maxY; row < bounds.maxY * -1783174675 + 342543617 * bounds.minY; ++row) {
               this.regions[column][row].drawIconsInSet(flashCategories, flashCycle, flashPeriod, -802113701);
            }
         }
      }

   }

   /**
    * Has the two passes of drawIcons: optional clearLocations plus drawSpriteOffset for each
    * region, then drawIconsInSet when flashCategories is non-null and flashCycle is positive.
    */
   public final void renderElements(int worldX1, int worldY1, int worldX2, int worldY2, int screenX1, int screenY1, int screenX2, int screenY2, HashSet categories, HashSet flashCategories, int flashCycle, int flashPeriod, boolean clearFirst) {
      LoopBounds bounds = this.computeBounds(worldX1, worldY1, worldX2, worldY2, 1803105780);
      int tileSize = (int)(64.0F * this.getZoomFromClient(screenX2 - screenX1, worldX2 - worldX1, 1270844745));
      int offsetX = worldX1 + this.surfaceOffsetX * -1670768775;
      int offsetY = 737622770 * this.surfaceOffsetY + worldY1;

      for(int column = -1459955119 * bounds.maxX; column < bounds.minX * -1076816778 + bounds.maxX * -1400348293; ++column) {
         for(int row = bounds.maxY * -1783174675; row < -1783174675 * bounds.maxY + 342543617 * bounds.minY; ++row) {
            if(clearFirst) {
               this.regions[column][row].clearLocations((byte) -116);
            }

            this.regions[column][row].drawSpriteOffset(tileSize * (-2065720640 * this.regions[column][row].regionX - offsetX) / -1160299153 + screenX1, screenY2 - (64 + (2140963916 * this.regions[column][row].regionY - offsetY)) * tileSize / -855160125, tileSize, categories, -1529543867);
         }
      }

      if(flashCategories != null && flashCycle > 0x0) {
         for(int column = 281555102 * bounds.maxX; column < -1326387697 * bounds.minX + bounds.maxX * -1400348293; ++column) {
            for(int row = 928920783 * bounds.maxY; row < bounds.maxY * -495295749 + 342543617 * bounds.minY; ++row) {
               this.regions[column][row].drawIconsInSet(flashCategories, flashCycle, flashPeriod, 1177789732);
            }
         }
      }

   }

   /**
    * Has the shape of findIcons: an empty list before loading, otherwise each region's
    * collectIcons results for the point appended in column-major order.
    */
   public List getElementsAt(int worldX1, int worldY1, int worldX2, int worldY2, int screenX, int screenY, int screenWidth, int screenHeight, int pointX, int pointY) {
      LinkedList found = new LinkedList();
      if(!this.ready) {
         return found;
      } else {
         LoopBounds bounds = this.computeBounds(worldX1, worldY1, worldX2, worldY2, 1803105780);
         int tileSize = (int)(this.getZoomFromClient(screenWidth, worldX2 - worldX1, -1373300725) * 64.0F);
         int offsetX = this.surfaceOffsetX * -1765272841 + worldX1;
         int offsetY = this.surfaceOffsetY * -1180052873 + worldY1;

         for(int column = -701526323 * bounds.maxX; column < bounds.maxX * -1400348293 + -1326387697 * bounds.minX; ++column) {
            for(int row = bounds.maxY * -1783174675; row < bounds.minY * 342543617 + bounds.maxY * -578901333; ++row) {
               List icons = this.regions[column][row].collectIcons(tileSize * (-1999107810 * this.regions[column][row].regionX - offsetX) / 1844960968 + screenX, screenHeight + screenY - tileSize * (-1893213714 + (748480194 * this.regions[column][row].regionY - offsetY)) / 95925141, tileSize, pointX, pointY, 2120464703);
               if(!icons.isEmpty()) {
                  found.addAll(icons);
               }
            }
         }

         return found;
      }
   }

   /**
    * Same steps and placement formulas as findIcons, returning every icon the regions in view
    * report for the point.
    */
   public List queryIcons(int worldX1, int worldY1, int worldX2, int worldY2, int screenX, int screenY, int screenWidth, int screenHeight, int pointX, int pointY) {
      LinkedList found = new LinkedList();
      if(!this.ready) {
         return found;
      } else {
         LoopBounds bounds = this.computeBounds(worldX1, worldY1, worldX2, worldY2, 1803105780);
         int tileSize = (int)(this.getZoomFromClient(screenWidth, worldX2 - worldX1, -2114226922) * 64.0F);
         int offsetX = this.surfaceOffsetX * 667619067 + worldX1;
         int offsetY = this.surfaceOffsetY * -1180052873 + worldY1;

         for(int column = -1400348293 * bounds.maxX; column < bounds.maxX * -1400348293 + -1326387697 * bounds.minX; ++column) {
            for(int row = bounds.maxY * -1783174675; row < bounds.minY * 342543617 + bounds.maxY * -1783174675; ++row) {
               List icons = this.regions[column][row].collectIcons(tileSize * (-2065720640 * this.regions[column][row].regionX - offsetX) / 64 + screenX, screenHeight + screenY - tileSize * (64 + (-2102746688 * this.regions[column][row].regionY - offsetY)) / 64, tileSize, pointX, pointY, -526159719);
               if(!icons.isEmpty()) {
                  found.addAll(icons);
               }
            }
         }

         return found;
      }
   }

   /**
    * Delegates to the parsed map data, so it fails with a NullPointerException until a load has
    * created mapData.
    */
   public int currentFloor() {
      return this.mapData.getFloor(2003379056);
   }

   /**
    * Rebuilds the grouping and returns the live map itself; the next rebuild clears and refills
    * that same object, so a caller holding it sees it change, unless an invalidate method has set
    * the field to null first, in which case a new map is created.
    */
   public HashMap fetchElementMap() {
      this.rebuildElementMap(1428829546);
      return this.elementsByKey;
   }

   /**
    * Rebuilds and returns the shared grouping, with the same sharing behaviour as fetchElementMap.
    */
   public HashMap buildElementLookup() {
      this.rebuildElementMap(1012532099);
      return this.elementsByKey;
   }

   /**
    * Same floor lookup as currentFloor, with any runtime failure rethrown through
    * ExceptionWrapper.
    */
   public int getMapFloor(int check) {
      try {
         return this.mapData.getFloor(-13658152);
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "lf.au(" + ')');
      }
   }

   public boolean isMapReady() {
      return this.ready;
   }

   /**
    * Returns the client's current zoom; the two sizes are passed on but do not affect the result.
    */
   public float getPixelsPerTile(int screenSize, int worldSize) {
      return this.getZoomFromClient(screenSize, worldSize, 655514532);
   }

   /**
    * Ignores all three arguments and returns the zoom the client's world map currently holds, so
    * every tile size in this class follows the client's zoom rather than the ratio of the sizes
    * passed in.
    */
   float getZoomFromClient(int screenSize, int worldSize, int check) {
      return ((RSClient) ClientHolder.clientInstance).getWorldMap().getWorldMapZoom();
   }

   /**
    * Rebuilds and returns the shared grouping, with the same sharing behaviour as fetchElementMap.
    */
   public HashMap getElementsById() {
      this.rebuildElementMap(1783199564);
      return this.elementsByKey;
   }

   /**
    * Rebuild-and-return wrapped so runtime failures are rethrown through ExceptionWrapper.
    */
   public HashMap getElementMap(byte check) {
      try {
         this.rebuildElementMap(1333746347);
         return this.elementsByKey;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "lf.an(" + ')');
      }
   }

   // Draws the overview sprite and, during the visible half of each flash period, markers for the given element ids.
   public void drawOverlay(int x, int y, int width, int height, HashSet elementIds, int cycle, int period, int check) {
      try {
         if(this.overlay == null) {
            // A missing overview sprite ends the call before anything is drawn; with check at or
            // below -579855146 this path and the later guarded ones throw instead.
            if(check <= -579855146) {
               throw new IllegalStateException();
            }
            return;
         }

         // The sprite is stretched to the given box, and markers below use the same box, so a
         // marker's place depends only on where its element sits within the area.
         this.overlay.drawAt(x, y, width, height);
         if(cycle > 0x0) {
            if(check <= -579855146) {
               throw new IllegalStateException();
            }

            // Markers show during the first half of each period: with period 20, cycles 0 to 9
            // show and 10 to 19 do not, and cycle 25 gives 25 % 20 = 5, so it shows. A period of 1
            // never shows, since 1 / 2 = 0, and a period of 0 throws ArithmeticException, which is
            // rethrown wrapped.
            if(cycle % period < period / 2) {
               // The grouping is built lazily here the first time it is needed after an
               // invalidate, so the first visible flash after a change pays for the scan over
               // every region.
               if(this.elementsByKey == null) {
                  if(check <= -579855146) {
                     return;
                  }

                  this.rebuildElementMap(1127607963);
               }

               Iterator iterator = elementIds.iterator();
               while(iterator.hasNext()) {
                  if(check <= -579855146) {
                     throw new IllegalStateException();
                  }

                  int elementId = (Integer)iterator.next();
                  List elements = (List)this.elementsByKey.get(elementId);
                  // Ids that are absent from the grouping, including ids whose elements were all
                  // invisible at rebuild time, have no entry and are skipped.
                  if(elements == null) {
                     continue;
                  }

                  for(MapElement element : (List<MapElement>) elements) {
                     // Each element's world position, taken relative to the surface offset, is
                     // scaled by width over the area width in tiles, so the whole area spans the
                     // box; Y is flipped so larger world Y draws nearer the top. An element
                     // halfway across the area lands at x + width / 2.
                     DrawUtil.drawMarker(x + width * (element.position.x * 177892159 - 667619067 * this.surfaceOffsetX) / (2123325489 * this.widthTiles), height - (element.position.y * -1098615431 - -1180052873 * this.surfaceOffsetY) * height / (this.heightTiles * 1518735671) + y, 2, 16776960, 256);
                  }
               }

               return;
            }

            if(check <= -579855146) {
               throw new IllegalStateException();
            }
         }
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "lf.ao(" + ')');
      }
   }

   /**
    * Returns ready inside an exception wrapper; the check value plays no part.
    */
   public boolean isLoadFinished(int check) {
      try {
         return this.ready;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "lf.av(" + ')');
      }
   }

   /**
    * Performs the loadMap steps with an early return instead of an outer if: nothing happens once
    * a load has started; otherwise it reads and parses the files, builds and fills the region
    * grid, decodes the optional overview sprite, releases the archive and sets ready.
    */
   public void loadRegions(Archive archive, String areaName, boolean loadOption) {
      if(this.loadStarted) {
         return;
      }

      this.ready = false;
      this.loadStarted = true;
      System.nanoTime();
      int entryHash = archive.getEntryHash(WorldMapCacheName.details.name, (byte)109);
      int fileId = archive.resolveFileId(entryHash, areaName, -800544516);
      Buffer detailsBuffer = new Buffer(archive.readFile(WorldMapCacheName.details.name, areaName, -1981122833));
      Buffer mapBuffer = new Buffer(archive.readFile(WorldMapCacheName.compositeMap.name, areaName, 1322060481));
      System.nanoTime();
      System.nanoTime();
      this.mapData = new HashUtil();

      try {
         this.mapData.load(detailsBuffer, mapBuffer, fileId, loadOption, -1465038623);
      } catch (IllegalStateException exception) {
         // A parse failure leaves ready false and loadStarted true, so this instance never loads.
         return;
      }

      this.mapData.init((byte) -93);
      this.mapData.setMode((byte)1);
      this.mapData.prepare((byte) 99);
      this.surfaceOffsetX = this.mapData.getMinX(1880715114) * 1160973504;
      this.surfaceOffsetY = this.mapData.getMinY(-355978219) * 1918163322;
      this.widthTiles = (this.mapData.getMaxX(-1631572848) - this.mapData.getMinX(2104960970) + 1) * 2062703922;
      this.heightTiles = (this.mapData.getMaxY(-777187251) - this.mapData.getMinY(716954662) + 1) * 1464651454;
      int regionsWide = this.mapData.getMaxX(-1810278516) - this.mapData.getMinX(2142854732) + 1;
      int regionsHigh = this.mapData.getMaxY(-1652373891) - this.mapData.getMinY(-214320054) + 1;
      System.nanoTime();
      System.nanoTime();
      MapRegion.spriteCache.clear();
      this.regions = new MapRegion[regionsWide][regionsHigh];
      Iterator iterator = this.mapData.regions.iterator();

      while(iterator.hasNext()) {
         MapRegion2 source = (MapRegion2)iterator.next();
         int regionX = source.width * -1583058985;
         int regionY = source.height * -33317531;
         int column = regionX - this.mapData.getMinX(2005000120);
         int row = regionY - this.mapData.getMinY(-831662130);
         this.regions[column][row] = new MapRegion(regionX, regionY, this.mapData.createData((byte) -51), this.elementCache);
         this.regions[column][row].setRegionSource(source, this.mapData.regionList);
      }

      for(int column = 0; column < regionsWide; ++column) {
         for(int row = 0; row < regionsHigh; ++row) {
            // Only cells the placement loop above left empty are filled here, from their grid
            // position plus the map minimum.
            if(null == this.regions[column][row]) {
               this.regions[column][row] = new MapRegion(this.mapData.getMinX(2137581135) + column, this.mapData.getMinY(998720397) + row, this.mapData.createData((byte) -26), this.elementCache);
               this.regions[column][row].loadRegionLocs(this.mapData.originX, this.mapData.regionList, 718094737);
            }
         }
      }

      System.nanoTime();
      System.nanoTime();
      if(archive.hasFile(WorldMapCacheName.compositeTexture.name, areaName, (byte) -49)) {
         this.overlay = ScriptStack2.decodeSprite(archive.readFile(WorldMapCacheName.compositeTexture.name, areaName, -1529063578), -1419538059);
      }

      System.nanoTime();
      archive.flush(491743551);
      archive.release(738425907);
      this.ready = true;
   }

   /**
    * Another rebuild of elementsByKey: reuse or create the map, clear it, and group each visible
    * element of every region under its element id.
    */
   void buildElementIndex() {
      if(this.elementsByKey == null) {
         this.elementsByKey = new HashMap();
      }

      this.elementsByKey.clear();

      for(int column = 0; column < this.regions.length; ++column) {
         for(int row = 0; row < this.regions[column].length; ++row) {
            List elements = this.regions[column][row].getElements((byte) -21);
            Iterator iterator = elements.iterator();

            while(iterator.hasNext()) {
               MapElement element = (MapElement)iterator.next();
               if(!element.isVisible(-1813651259)) {
                  continue;
               }

               int elementId = element.getElementId(-575690251);
               if(!this.elementsByKey.containsKey(elementId)) {
                  LinkedList group = new LinkedList();
                  group.add(element);
                  this.elementsByKey.put(elementId, group);
               } else {
                  ((List)this.elementsByKey.get(elementId)).add(element);
               }
            }
         }
      }

   }

   /**
    * Same load sequence and arithmetic as loadMap, including the single-attempt guard on
    * loadStarted and the early return when parsing throws IllegalStateException.
    */
   public void loadArea(Archive archive, String areaName, boolean loadOption) {
      if(!this.loadStarted) {
         this.ready = false;
         this.loadStarted = true;
         System.nanoTime();
         int entryHash = archive.getEntryHash(WorldMapCacheName.details.name, (byte)87);
         int fileId = archive.resolveFileId(entryHash, areaName, 153010855);
         Buffer detailsBuffer = new Buffer(archive.readFile(WorldMapCacheName.details.name, areaName, 1742320739));
         Buffer mapBuffer = new Buffer(archive.readFile(WorldMapCacheName.compositeMap.name, areaName, 1923523647));
         System.nanoTime();
         System.nanoTime();
         this.mapData = new HashUtil();

         try {
            this.mapData.load(detailsBuffer, mapBuffer, fileId, loadOption, -1494727126);
         } catch (IllegalStateException exception) {
            return;
         }

         this.mapData.init((byte) -5);
         this.mapData.setMode((byte)1);
         this.mapData.prepare((byte) 113);
         this.surfaceOffsetX = this.mapData.getMinX(2039894583) * 1160973504;
         this.surfaceOffsetY = this.mapData.getMinY(-609062344) * -1083584064;
         this.widthTiles = (this.mapData.getMaxX(-1027756849) - this.mapData.getMinX(2035024518) + 1) * -1929497536;
         this.heightTiles = (this.mapData.getMaxY(-276937919) - this.mapData.getMinY(492242107) + 1) * 538780096;
         int regionsWide = this.mapData.getMaxX(207409892) - this.mapData.getMinX(1969725792) + 1;
         int regionsHigh = this.mapData.getMaxY(-477009621) - this.mapData.getMinY(1382576493) + 1;
         System.nanoTime();
         System.nanoTime();
         MapRegion.spriteCache.clear();
         this.regions = new MapRegion[regionsWide][regionsHigh];
         Iterator iterator = this.mapData.regions.iterator();

         while(iterator.hasNext()) {
            MapRegion2 source = (MapRegion2)iterator.next();
            int regionX = source.width * -1583058985;
            int regionY = source.height * -33317531;
            int column = regionX - this.mapData.getMinX(2105735248);
            int row = regionY - this.mapData.getMinY(427288761);
            this.regions[column][row] = new MapRegion(regionX, regionY, this.mapData.createData((byte) -117), this.elementCache);
            this.regions[column][row].setRegionSource(source, this.mapData.regionList);
         }

         for(int column = 0; column < regionsWide; ++column) {
            for(int row = 0; row < regionsHigh; ++row) {
               if(null == this.regions[column][row]) {
                  this.regions[column][row] = new MapRegion(this.mapData.getMinX(2082583542) + column, this.mapData.getMinY(-524212501) + row, this.mapData.createData((byte) -65), this.elementCache);
                  this.regions[column][row].loadRegionLocs(this.mapData.originX, this.mapData.regionList, -1967119754);
               }
            }
         }

         System.nanoTime();
         System.nanoTime();
         if(archive.hasFile(WorldMapCacheName.compositeTexture.name, areaName, (byte) -49)) {
            this.overlay = ScriptStack2.decodeSprite(archive.readFile(WorldMapCacheName.compositeTexture.name, areaName, 1003399658), -472897472);
         }

         System.nanoTime();
         archive.flush(-405639658);
         archive.release(1802829625);
         this.ready = true;
      }
   }

   /**
    * The findIcons steps inside an exception wrapper; a check of 915934251 or more throws instead
    * of returning the empty list or appending results.
    */
   public List findElements(int worldX1, int worldY1, int worldX2, int worldY2, int screenX, int screenY, int screenWidth, int screenHeight, int pointX, int pointY, int check) {
      try {
         LinkedList found = new LinkedList();
         if(!this.ready) {
            if(check >= 915934251) {
               throw new IllegalStateException();
            }
            return found;
         }

         LoopBounds bounds = this.computeBounds(worldX1, worldY1, worldX2, worldY2, 1803105780);
         // The same client zoom drives the tile size here as in every other placement in this
         // class.
         int tileSize = (int)(this.getZoomFromClient(screenWidth, worldX2 - worldX1, 655514532) * 64.0F);
         int offsetX = this.surfaceOffsetX * 667619067 + worldX1;
         int offsetY = this.surfaceOffsetY * -1180052873 + worldY1;

         for(int column = -1400348293 * bounds.maxX; column < bounds.maxX * -1400348293 + -1326387697 * bounds.minX; ++column) {
            if(check >= 915934251) {
               throw new IllegalStateException();
            }

            for(int row = bounds.maxY * -1783174675; row < bounds.minY * 342543617 + bounds.maxY * -1783174675; ++row) {
               List icons = this.regions[column][row].collectIcons(tileSize * (-2065720640 * this.regions[column][row].regionX - offsetX) / 64 + screenX, screenHeight + screenY - tileSize * (64 + (-2102746688 * this.regions[column][row].regionY - offsetY)) / 64, tileSize, pointX, pointY, 861381816);
               if(!icons.isEmpty()) {
                  if(check >= 915934251) {
                     throw new IllegalStateException();
                  }

                  found.addAll(icons);
               }
            }
         }

         return found;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "lf.ac(" + ')');
      }
   }

   /**
    * The two passes of drawIcons inside an exception wrapper; the regular pass throws unless check
    * is 0, and a non-null flashCategories with a nonzero check returns before the flashing pass.
    */
   public final void drawElements(int worldX1, int worldY1, int worldX2, int worldY2, int screenX1, int screenY1, int screenX2, int screenY2, HashSet categories, HashSet flashCategories, int flashCycle, int flashPeriod, boolean clearFirst, byte check) {
      try {
         LoopBounds bounds = this.computeBounds(worldX1, worldY1, worldX2, worldY2, 1803105780);
         int tileSize = (int)(64.0F * this.getZoomFromClient(screenX2 - screenX1, worldX2 - worldX1, 218140758));
         int offsetX = worldX1 + this.surfaceOffsetX * 667619067;
         int offsetY = -1180052873 * this.surfaceOffsetY + worldY1;

         for(int column = -1400348293 * bounds.maxX; column < bounds.minX * -1326387697 + bounds.maxX * -1400348293; ++column) {
            if(check != 0) {
               throw new IllegalStateException();
            }

            for(int row = bounds.maxY * -1783174675; row < -1783174675 * bounds.maxY + 342543617 * bounds.minY; ++row) {
               if(clearFirst) {
                  this.regions[column][row].clearLocations((byte) -26);
               }

               this.regions[column][row].drawSpriteOffset(tileSize * (-2065720640 * this.regions[column][row].regionX - offsetX) / 64 + screenX1, screenY2 - (64 + (-2102746688 * this.regions[column][row].regionY - offsetY)) * tileSize / 64, tileSize, categories, -740016616);
            }
         }

         if(flashCategories != null) {
            if(check != 0) {
               return;
            }

            if(flashCycle > 0x0) {
               if(check != 0) {
                  throw new IllegalStateException();
               }

               for(int column = -1400348293 * bounds.maxX; column < -1326387697 * bounds.minX + bounds.maxX * -1400348293; ++column) {
                  for(int row = -1783174675 * bounds.maxY; row < bounds.maxY * -1783174675 + 342543617 * bounds.minY; ++row) {
                     this.regions[column][row].drawIconsInSet(flashCategories, flashCycle, flashPeriod, -2036521032);
                  }
               }
            }
         }
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "lf.ae(" + ')');
      }
   }

   /**
    * Same two passes and placement formula as drawIcons: optional clearing and regular icons for
    * every region in view, then flashing icons when flashCategories is non-null and flashCycle is
    * positive.
    */
   public final void renderIcons(int worldX1, int worldY1, int worldX2, int worldY2, int screenX1, int screenY1, int screenX2, int screenY2, HashSet categories, HashSet flashCategories, int flashCycle, int flashPeriod, boolean clearFirst) {
      LoopBounds bounds = this.computeBounds(worldX1, worldY1, worldX2, worldY2, 1803105780);
      int tileSize = (int)(64.0F * this.getZoomFromClient(screenX2 - screenX1, worldX2 - worldX1, 1857829124));
      int offsetX = worldX1 + this.surfaceOffsetX * 667619067;
      int offsetY = -1180052873 * this.surfaceOffsetY + worldY1;

      for(int column = -1400348293 * bounds.maxX; column < bounds.minX * -1326387697 + bounds.maxX * -1400348293; ++column) {
         for(int row = bounds.maxY * -1783174675; row < -1783174675 * bounds.maxY + 342543617 * bounds.minY; ++row) {
            if(clearFirst) {
               this.regions[column][row].clearLocations((byte) -88);
            }

            this.regions[column][row].drawSpriteOffset(tileSize * (-2065720640 * this.regions[column][row].regionX - offsetX) / 64 + screenX1, screenY2 - (64 + (-2102746688 * this.regions[column][row].regionY - offsetY)) * tileSize / 64, tileSize, categories, 1103982138);
         }
      }

      if(flashCategories != null && flashCycle > 0x0) {
         for(int column = -1400348293 * bounds.maxX; column < -1326387697 * bounds.minX + bounds.maxX * -1400348293; ++column) {
            for(int row = -1783174675 * bounds.maxY; row < bounds.maxY * -1783174675 + 342543617 * bounds.minY; ++row) {
               this.regions[column][row].drawIconsInSet(flashCategories, flashCycle, flashPeriod, 825352214);
            }
         }
      }

   }

   /**
    * Drops the grouping so the next rebuild allocates a fresh map; maps returned earlier keep
    * their contents, and drawOverlay rebuilds on its next visible flash.
    */
   public final void invalidateElementMap(int check) {
      try {
         this.elementsByKey = null;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "lf.aw(" + ')');
      }
   }

   /**
    * Same effect as invalidateElementMap, without the exception wrapper.
    */
   public final void clearElementMap() {
      this.elementsByKey = null;
   }

   /**
    * Same effect as invalidateElementMap, without the exception wrapper.
    */
   public final void resetElementMap() {
      this.elementsByKey = null;
   }

   /**
    * Another rebuild of elementsByKey: reuse or create the map, clear it, and group each visible
    * element of every region under its element id.
    */
   void mapElements() {
      if(this.elementsByKey == null) {
         this.elementsByKey = new HashMap();
      }

      this.elementsByKey.clear();

      for(int column = 0; column < this.regions.length; ++column) {
         for(int row = 0; row < this.regions[column].length; ++row) {
            List elements = this.regions[column][row].getElements((byte) 1);
            Iterator iterator = elements.iterator();

            while(iterator.hasNext()) {
               MapElement element = (MapElement)iterator.next();
               if(!element.isVisible(-1813651259)) {
                  continue;
               }

               int elementId = element.getElementId(-2119168100);
               if(!this.elementsByKey.containsKey(elementId)) {
                  LinkedList group = new LinkedList();
                  group.add(element);
                  this.elementsByKey.put(elementId, group);
               } else {
                  ((List)this.elementsByKey.get(elementId)).add(element);
               }
            }
         }
      }

   }

   /**
    * The rebuild called by the public accessors and by drawOverlay: clears or creates
    * elementsByKey and groups visible elements by id in column-major scan order. The check guards
    * act only for values of 577788286 or below, which throw or return early; every call in this
    * class passes a larger value.
    */
   void rebuildElementMap(int check) {
      try {
         if(this.elementsByKey == null) {
            if(check <= 577788286) {
               throw new IllegalStateException();
            }

            this.elementsByKey = new HashMap();
         }

         // Clearing before the scan means elements from a previous load or an earlier rebuild
         // never linger, and entries appear only for ids seen in this scan.
         this.elementsByKey.clear();

         for(int column = 0; column < this.regions.length; ++column) {
            if(check <= 577788286) {
               throw new IllegalStateException();
            }

            for(int row = 0; row < this.regions[column].length; ++row) {
               if(check <= 577788286) {
                  throw new IllegalStateException();
               }

               Iterator iterator = this.regions[column][row].getElements((byte) 60).iterator();

               while(iterator.hasNext()) {
                  if(check <= 577788286) {
                     throw new IllegalStateException();
                  }

                  MapElement element = (MapElement)iterator.next();
                  if(!element.isVisible(-1813651259)) {
                     if(check <= 577788286) {
                        return;
                     }

                     continue;
                  }

                  int elementId = element.getElementId(-1212893398);
                  if(!this.elementsByKey.containsKey(elementId)) {
                     if(check <= 577788286) {
                        throw new IllegalStateException();
                     }

                     LinkedList group = new LinkedList();
                     group.add(element);
                     this.elementsByKey.put(elementId, group);
                     continue;
                  }

                  ((List)this.elementsByKey.get(elementId)).add(element);
               }
            }
         }
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "lf.af(" + ')');
      }
   }

   /**
    * Same clamp to the range 1 to 8 and 0.05 snap as getZoomRatioFixed.
    */
   float getZoomRatio(int screenSize, int worldSize) {
      float ratio = (float)screenSize / (float)worldSize;
      if(ratio > 8.0F) {
         ratio = 8.0F;
      } else if(ratio < 1.0F) {
         ratio = 1.0F;
      } else {
         int rounded = Math.round(ratio);
         if(Math.abs((float)rounded - ratio) < 0.05F) {
            ratio = (float)rounded;
         }
      }

      return ratio;
   }

   /**
    * Same clamp to the range 1 to 8 and 0.05 snap as getZoomRatioFixed.
    */
   float getZoomRatioClamped(int screenSize, int worldSize) {
      float ratio = (float)screenSize / (float)worldSize;
      if(ratio > 8.0F) {
         ratio = 8.0F;
      } else if(ratio < 1.0F) {
         ratio = 1.0F;
      } else {
         int rounded = Math.round(ratio);
         if(Math.abs((float)rounded - ratio) < 0.05F) {
            ratio = (float)rounded;
         }
      }

      return ratio;
   }

   /**
    * Flushes pending requests, then counts down the packet writer's idle counter. When the counter
    * value tested here is below 50 and force is false it returns without sending; otherwise it
    * resets the counter and, if the network has not failed and a socket exists, queues an idle
    * ping built with the writer's cipher and flushes it. The branches keyed on check return or
    * throw before any ping.
    */
   static final void handleIdleTimeout(boolean force, byte check) {
      try {
         LevelSortComparator.flushPendingRequests(-577022032);
         client.packetWriter.idleCounter -= 135325491;
         if(2113311749 * client.packetWriter.idleCounter < 50) {
            if(check >= 0) {
               return;
            }

            if(!force) {
               if(check >= 0) {
                  throw new IllegalStateException();
               }

               return;
            }
         }

         // Resetting the counter before the socket checks starts a new wait even when no ping can
         // be sent.
         client.packetWriter.idleCounter = 0;
         if(!client.networkFailed) {
            if(check >= 0) {
               return;
            }

            if(client.packetWriter.getSocket(1994846085) != null) {
               if(check >= 0) {
                  throw new IllegalStateException();
               }

               OutgoingPacket packet = PacketBuilder.build(ClientPacket.idlePing, client.packetWriter.isaacCipher, -1807341197);
               client.packetWriter.addPacket(packet, 31833196);

               // A failed flush is not rethrown; it sets client.networkFailed, which makes later
               // calls skip the ping.
               try {
                  client.packetWriter.flush((byte)40);
               } catch (IOException exception) {
                  client.networkFailed = true;
               }
            }
         }
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "lf.kw(" + ')');
      }
   }

   /**
    * Fixed-point cross term (c * b - a * d) shifted right by 16: with a = d = 0, b = 3 and c =
    * 65536 the result is 196608 >> 16 = 3. The products are computed in int and can overflow
    * before the shift, and the arithmetic shift rounds toward negative infinity, so -1 gives -1.
    */
   static final int fixedCross(int a, int b, int c, int d, int check) {
      try {
         return c * b - a * d >> 16;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "lf.ao(" + ')');
      }
   }

   /**
    * Returns the grid field itself, which is null before a load has built it.
    */
   @Override
   public RSWorldMapRegion[][] getMapRegions() {
      return regions;
   }

    /**
     * Returns the same derived offset that the draw and query methods add to worldX1.
     */
    @Override
    public int getSurfaceOffsetX() {
        return surfaceOffsetX * 667619067;
    }

    /**
     * Returns the same derived offset that the draw and query methods add to worldY1.
     */
    @Override
    public int getSurfaceOffsetY() {
        return surfaceOffsetY * -1180052873;
    }

   /**
    * Reports ready through isLoadFinished.
    */
   public boolean isLoaded() {
      return this.isLoadFinished(1681006251);
   }

   /**
    * Computes depth * cos - sin * y and shifts the whole difference right by 16, since subtraction
    * binds tighter than the shift; with depth 100, cos 65536 and sin 0 the result is 100, and the
    * final argument is ignored.
    */
   static int crossProductShift(int y, int depth, int cos, int sin, int dummy) {
      return depth * cos - sin * y >> 16;
   }
}
