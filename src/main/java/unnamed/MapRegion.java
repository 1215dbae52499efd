/*
 * Renders one 64×64-tile block of the world map into a sprite and tracks the map icons that sit on
 * that block. Its tile data comes from one of two sources: a whole-block MapRegion2 set through
 * setRegionSource or assignRegion, or a list of WorldMapSection2 8×8 chunks collected by
 * loadRegionLocs; wherever the code branches on this, a non-null region takes precedence. A render
 * call sets zoom, loads geography from one Archive and sprite pixel data from another, and returns
 * without caching until both are ready; it then draws ground and overlays for the tiles, then
 * walls and map scenes, stores the sprite in the static spriteCache keyed by block position and
 * zoom, and resets the source data. Loading geography also refills the icons map from tile
 * objects, while links holds copies of external elements whose coordinates fall inside this block.
 * Layout methods write each element's screen position, and the flashing-marker methods read those
 * positions back, so layout must run before them.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.runelite.rs.api.RSWorldMapRegion;

/**
 * One 64x64 world map region: renders its terrain into a cached sprite and
 * keeps the icons and links that belong to it.
 * The trailing flag parameters of many methods only guard against invalid calls.
 */
public class MapRegion implements RSWorldMapRegion {

	/**
	 * Chunk sections whose getRegionX and getRegionY match this block, filled by loadRegionLocs
	 * and the loadLocationsFromSet methods; used as the tile source only while region is null.
	 * None of those methods clear it, so each loading call appends to what is already there.
	 */
	LinkedList locations;

	static final int TILE_SIZE = 256;

	/**
	 * Sprite cache shared by every MapRegion and created in the static initializer. Keys come from
	 * SpriteKey.pack of block x, block y and zoom, and each entry is charged four units per pixel,
	 * so a 256×256 sprite costs 262144. The static clear methods each call trim(5) on it.
	 */
	public static LruCache spriteCache;

	/**
	 * Block coordinate from the constructor, stored after scaling by a constant; the methods here
	 * multiply it by another constant before comparing it or packing it into a key.
	 */
	int regionX;

	int regionY;

	/**
	 * Whole-block tile source. When non-null, loading, rendering and resetting work on it over all
	 * 64×64 tiles and ignore locations.
	 */
	MapRegion2 region;

	static final int BORDER_COLOR = -3355444;

	/**
	 * Colour for tiles with neither underlay nor overlay, for tiles with no underlay behind them,
	 * and for overlays that resolve to the fill case. Built in the constructor from its plane
	 * argument with the top byte set.
	 */
	int fillColor;

	/**
	 * Set from the level argument at the start of every render call, even when that call then
	 * returns early. The tile-drawing methods derive the per-tile pixel size from it, and the
	 * sprite-drawing methods compare it with the requested draw size.
	 */
	int zoom;

	public static final String ERROR_MESSAGE = "Please try again later. If the problem ";

	/**
	 * Icons found on this block's tiles, keyed by CoordGrid(0, x, y) with block-local x and y. The
	 * plane in the key is 0 at both places that put into it, so a later put for the same x and y
	 * replaces the earlier icon. Cleared at the start of each load so a retried load does not keep
	 * stale icons.
	 */
	HashMap icons;

	/**
	 * Labelled copies of external WorldMapIcon2 elements whose tile coordinate lies in this block.
	 * addRegionLinks and the addMatchingLinks methods append to it and none of them clear it.
	 */
	List links;

	/**
	 * Fonts per MapLabelSize used to measure and draw labels. May be null, in which case the label
	 * builders return null.
	 */
	final HashMap labelFonts;

	/**
	 * Draws the element's sprite centred on (x, y) and, in the flashing half of each period, two
	 * filled circles over it with radius 15 and radius 7. With period 20, tick 47 gives 47 % 20 =
	 * 7, below 10, so the circles show; tick 55 gives 15 and only the sprite shows. A period of 0
	 * makes tick % period throw ArithmeticException, and a null sprite draws nothing, not even the
	 * circles.
	 */
	void drawFlashingMarker(WorldMapElement element, int x, int y, int tick, int period, int phase) {
		try {
			Sprite sprite = element.getSprite(false, 1111530846);
			if (sprite == null) {
				if (phase >= 1071949100)
				return;
				return;
			}
			// Subtracting half the size centres the sprite: a 15×11 sprite at (100, 40) is drawn
			// from (93, 35), since 15 / 2 is 7 and 11 / 2 is 5.
			sprite.drawTransparentAt(x - sprite.width / 2, y - sprite.height / 2);
			// flash for the first half of every period
			if (tick % period < period / 2) {
				DrawUtil.fillCircleAlpha(x, y, 15, 16776960, 128);
				DrawUtil.fillCircleAlpha(x, y, 7, 16777215, 256);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.ag(" + ')');
		}
	}

	/**
	 * Draws this block's cached sprite at (x, y), doing nothing while render has not stored one
	 * for the current zoom. plane is the target edge length: when it equals the expression render
	 * uses for the sprite's width and height the sprite is copied 1:1, otherwise it is scaled into
	 * a plane×plane square.
	 */
	void drawSpriteAt(int x, int y, int plane, int flag) {
		try {
			Sprite sprite = RestThreadFactory.getCachedSprite(regionX * -1240236437, regionY * 2047519367, zoom * -492649481, (byte) -22);
			if (null == sprite) {
				if (flag >= 897215101)
				return;
				return;
			}
			if (zoom * -1464795712 == plane) {
				if (flag >= 897215101)
				throw new IllegalStateException();
				sprite.drawAt(x, y);
			} else {
				sprite.drawScaledAt(x, y, plane, plane);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.ae(" + ')');
		}
	}

	/**
	 * Builds a label sized for the font that matches the element's text size. Returns null in five
	 * cases: the element has no name; labelFonts is null; labelFonts lacks MapLabelSize.MEDIUM; no
	 * MapLabelSize id matches the size; or no font is stored for the matching MapLabelSize. flag must
	 * not be 440422056.
	 */
	WorldMapLabel makeLabel(WorldMapElement element, int flag) {
		try {
			if (element.name != null && labelFonts != null) {
				if (flag == 440422056)
				throw new IllegalStateException();
				if (labelFonts.get(MapLabelSize.MEDIUM) != null) {
					// The element's text size, converted to the value compared against each
					// MapLabelSize's pixelStep in the search below.
					int id = element.textSize * 226207541;
					MapLabelSize[] rankChecks = MapLabelSize.values(-802551298);
					int index = 0;
					MapLabelSize found;
					// Linear search. The first MapLabelSize whose id matches wins, so duplicate ids
					// resolve to the earlier entry in getAll order.
					while (true) {
						if (index >= rankChecks.length) {
							found = null;
							break;
						}
						if (flag == 440422056)
						throw new IllegalStateException();
						MapLabelSize candidate = rankChecks[index];
						if (458330195 * candidate.pixelStep != id) {
							index++;
							continue;
						}
						if (flag == 440422056)
						throw new IllegalStateException();
						found = candidate;
						break;
					}
					MapLabelSize key = found;
					if (key == null)
					return null;
					RasterFont font = (RasterFont) labelFonts.get(key);
					if (null == font) {
						if (flag == 440422056)
						throw new IllegalStateException();
						return null;
					} else {
						String[] lines = new String[font.countLines(element.name, 1000000)];
						font.splitLines(element.name, null, lines);
						int height = font.ascent * lines.length / 2;
						int width = 0;
						String[] linesCopy = lines;
						for (int n = 0; n < linesCopy.length; n++) {
							if (flag == 440422056)
							throw new IllegalStateException();
							int w = font.stringWidth(linesCopy[n]);
							if (w > width) {
								width = w;
							}
						}
						return new WorldMapLabel(element.name, width, height, key);
					}
				} else {
					if (flag == 440422056)
					throw new IllegalStateException();
					return null;
				}
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.bo(" + ')');
		}
	}

	/**
	 * Switches to the chunk-section source: clears icons, appends every section in activeRegions
	 * whose region coordinates equal this block's to locations, then adds the matching elements of
	 * regionBackground to links. Sections of other blocks are passed over, so one shared set can
	 * be offered to every block. The icons themselves are rebuilt later by loadData during render.
	 */
	void loadRegionLocs(HashSet activeRegions, List regionBackground, int flag) {
		try {
			icons.clear();
			Iterator iterator = activeRegions.iterator();
			while (iterator.hasNext()) {
				if (flag >= 770888699)
				throw new IllegalStateException();
				WorldMapSection2 section = (WorldMapSection2) iterator.next();
				if (section.getRegionX((byte) -74) == -1240236437 * regionX) {
					if (flag >= 770888699)
					return;
					if (section.getRegionY((short) -29834) == 2047519367 * regionY) {
						if (flag >= 770888699)
						throw new IllegalStateException();
						locations.add(section);
					}
				}
			}
			addRegionLinks(regionBackground, -1739602138);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.ac(" + ')');
		}
	}

	/**
	 * Scans a rectangle of tiles, x from startX below startX + sizeX and y likewise, and gives
	 * each tile at most one icon. Planes are tried from 0 upward and a plane's decorations in
	 * array order; the first whose object definition passes WorldMapRectangle.hasMapIcon goes to
	 * addObject. loadData passes (0, 0, 64, 64) for a whole block and (chunkX × 8, chunkY × 8, 8,
	 * 8) for a section, so chunk (3, 5) covers x 24 to 31 and y 40 to 47.
	 */
	void addTileObjects(int startX, int startY, int sizeX, int sizeY, AbstractWorldMapData data, byte flag) {
		try {
			for (int x = startX; x < sizeX + startX; x++) {
				if (flag != 0)
				return;
				for (int y = startY; y < startY + sizeY; y++) {
					if (flag != 0)
					throw new IllegalStateException();
					// Labelled so that a match can leave the plane loop for this tile while the x
					// and y loops carry on with the next tile.
					outer: for (int plane = 0; plane < 324613351 * data.baseX; plane++) {
						if (flag != 0)
						throw new IllegalStateException();
						// A null or empty array means no object stands on this tile at this plane,
						// and the next plane is tried.
						MapDecoration[] decorations = data.locations[plane][x][y];
						if (null != decorations) {
							if (flag != 0)
							throw new IllegalStateException();
							if (decorations.length != 0) {
								MapDecoration[] decorationsCopy = decorations;
								for (int k = 0; k < decorationsCopy.length; k++) {
									if (flag != 0)
									return;
									MinimapRenderer config = HttpMethod.getObjectDefinition(535705447 * decorationsCopy[k].objectId, 792636177);
									if (WorldMapRectangle.hasMapIcon(config, (byte) -38)) {
										addObject(config, plane, x, y, data, 610056244);
										break outer;
									}
									if (flag != 0)
									throw new IllegalStateException();
								}
							} else {
								if (flag != 0)
								return;
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.aj(" + ')');
		}
	}

	/**
	 * Builds a map element for one tile object and stores it under the tile's block-local key.
	 * origin adds the tile offset to this block's scaled position; target adds it to the source's
	 * base position and, for a section, also to its getSourceChunkX and getSourceChunkY values
	 * times 8.
	 */
	void addObject(MinimapRenderer config, int plane, int x, int y, AbstractWorldMapData data, int flag) {
		try {
			CoordGrid origin = new CoordGrid(plane, x + -2065720640 * regionX, y + regionY * -2102746688);
			Object o = null;
			CoordGrid target;
			if (null != region) {
				if (flag == -927932291)
				return;
				target = new CoordGrid(region.baseY * -1573989971 + plane, x + -536979392 * region.baseX, -426184128 * region.baseY + y);
			} else {
				WorldMapSection2 section = (WorldMapSection2) data;
				target = new CoordGrid(plane + -1573989971 * section.baseY, x + -536979392 * section.baseX + section.getSourceChunkX((byte) 2) * 8, section.baseY * -426184128 + y + section.getSourceChunkY((byte) 1) * 8);
			}
			MapElement element;
			// Objects with transforms become WorldMapIcon, which is handed this region and is
			// refreshed by the notifyEffects methods; the rest become WorldMapIcon2 with the
			// icon's element id and a label built now by makeLabel.
			if (config.transforms != null) {
				if (flag == -927932291)
				throw new IllegalStateException();
				element = new WorldMapIcon(target, origin, config.id * -173949835, this);
			} else {
				WorldMapElement worldElement = SceneLoader.getElement(-2095029315 * config.mapIconId, 1572904701);
				element = new WorldMapIcon2(target, origin, worldElement.id * 2126096943, makeLabel(worldElement, 1686262726));
			}
			// The element is stored only when the definition for its element id is marked visible;
			// otherwise this tile gets no new entry and whatever is already under that key stays.
			if (SceneLoader.getElement(element.getElementId(-1772636167), 583986086).visible) {
				if (flag == -927932291)
				throw new IllegalStateException();
				icons.put(new CoordGrid(0, x, y), element);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.av(" + ')');
		}
	}

	/**
	 * Renders this block into a new sprite for the given level and caches it. It returns without
	 * caching when there is no tile source, when a sprite for this block and level is already
	 * cached, or when the geography or the sprite pixel group is not ready yet, so a later call
	 * tries again from the start.
	 */
	void render(int level, WorldMapScale scale, CursorState[] cursors, Archive archive1, Archive archive2, double zoomValue) {
		try {
			// zoom is updated before any early return, so the sprite-drawing methods look up the
			// new level even when nothing is rendered in this call.
			zoom = -52236857 * level;
			if (null == region && locations.isEmpty())
			return;
			if (RestThreadFactory.getCachedSprite(regionX * -1240236437, regionY * 2047519367, level, (byte) 70) != null)
			return;
			// Brightness is rasterizer state shared beyond this block; the value set here stays in
			// effect after the call returns.
			if (SoftwareRasterizer3D.getBrightness() != zoomValue) {
				SoftwareRasterizer3D.setBrightness(zoomValue);
			}
			// loadData clears icons and refills them from tile objects once the geography is in,
			// so the icons change on every call that reaches this point.
			boolean ready = true & loadData(archive1, -1434592807);
			int id;
			if (region != null) {
				id = region.archiveId * -2078793049;
			} else {
				// With no region only the first section's archiveId is read, so one sprite pixel
				// group serves every section of the block.
				id = ((AbstractWorldMapData) locations.getFirst()).archiveId * -2078793049;
			}
			// The single & evaluates isGroupLoaded even when ready is already false, so the pixel
			// group is checked in the same pass as the geography.
			if (!(ready & archive2.isGroupLoaded(id, (byte) -19)))
			return;
			byte[] data = archive2.getGroup(id, 485129622);
			WorldMapSpriteData spriteData;
			// A null group still renders, using an empty WorldMapSpriteData in place of decoded
			// pixels.
			if (data == null) {
				spriteData = new WorldMapSpriteData();
			} else {
				spriteData = new WorldMapSpriteData(ByteDecoder.decode(data, 772840229).pixels);
			}
			WorldMapSpriteData spriteDataCopy = spriteData;
			// The sprite is square; setAsRaster comes before the render calls, whose DrawUtil and
			// drawTile calls take no target sprite.
			Sprite sprite = new Sprite(zoom * -1464795712, -1464795712 * zoom);
			sprite.setAsRaster();
			// A whole-block source is drawn over all 64×64 tiles, a section source only over the
			// 8×8 chunk of each section.
			if (region != null) {
				renderTerrain(scale, cursors, spriteDataCopy, (byte) -51);
			} else {
				renderLocations(scale, cursors, spriteDataCopy, (byte) -16);
			}
			int cx = regionX * -1240236437;
			int cy = regionY * 2047519367;
			int cz = -492649481 * zoom;
			// The key uses the same block x, block y and zoom expressions that drawSpriteAt reads
			// back with.
			spriteCache.put(sprite, SpriteKey.pack(cx, cy, cz, 287766449), 4 * sprite.pixels.length);
			// Runs only after the sprite is cached; the icons built during loading are kept.
			resetData((byte) -53);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.al(" + ')');
		}
	}

	/**
	 * Copies into links each element of regionBackground that is visible and lies in this block.
	 * Shifting right by 6 divides by 64, so coordinate x 3210 gives 50 and qualifies only when
	 * this block's x is 50; the same test runs on y. The copy uses the element's coordinate as
	 * both target and origin and takes its label from makeLabelById. links is not cleared, so two
	 * calls with the same list add each match twice.
	 */
	void addRegionLinks(List regionBackground, int flag) {
		try {
			for (WorldMapIcon2 link : (List<WorldMapIcon2>) regionBackground) {
				if (!SceneLoader.getElement(link.elementId * -1711510341, 1419218951).visible) {
					if (flag != -1739602138)
					throw new IllegalStateException();
					continue;
				}
				if (link.coord.x * 177892159 >> 6 == -1240236437 * regionX) {
					if (flag != -1739602138)
					return;
					if (-1098615431 * link.coord.y >> 6 == 2047519367 * regionY) {
						if (flag != -1739602138)
						return;
						WorldMapIcon2 copy = new WorldMapIcon2(link.coord, link.coord, link.elementId * -1711510341, makeLabelById(-1711510341 * link.elementId, 672428564));
						links.add(copy);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.an(" + ')');
		}
	}

	/**
	 * Calls reset on whichever source is in use: the region, or each section in locations in list
	 * order. render calls it after its sprite is cached.
	 */
	void resetData(byte flag) {
		try {
			if (region != null) {
				if (flag >= 1)
				throw new IllegalStateException();
				region.reset();
			} else {
				Iterator iterator = locations.iterator();
				while (iterator.hasNext()) {
					if (flag >= 1)
					throw new IllegalStateException();
					WorldMapSection2 section = (WorldMapSection2) iterator.next();
					section.reset();
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.af(" + ')');
		}
	}

	/**
	 * Requests geography for the current source and reports whether all of it has arrived. icons
	 * is cleared first and tile objects are only scanned into it once everything is loaded, so a
	 * false result leaves icons empty.
	 */
	boolean loadData(Archive archive, int flag) {
		try {
			icons.clear();
			if (region != null) {
				if (flag >= -1177865560)
				throw new IllegalStateException();
				region.loadGeography(archive, (short) -13594);
				if (region.isLoaded(1100215159)) {
					addTileObjects(0, 0, 64, 64, region, (byte) 0);
					return true;
				} else {
					return false;
				}
			} else {
				boolean ready = true;
				Iterator iterator = locations.iterator();
				while (iterator.hasNext()) {
					if (flag >= -1177865560)
					throw new IllegalStateException();
					WorldMapSection2 section = (WorldMapSection2) iterator.next();
					section.loadGeography(archive, (short) -26362);
					// &= keeps calling loadGeography on the remaining sections after one reports
					// not loaded, so every section is requested in one pass; with no sections
					// ready stays true.
					ready &= section.isLoaded(1100215159);
				}
				if (ready) {
					if (flag >= -1177865560)
					throw new IllegalStateException();
					Iterator sectionIterator = locations.iterator();
					while (sectionIterator.hasNext()) {
						if (flag >= -1177865560)
						throw new IllegalStateException();
						WorldMapSection2 section = (WorldMapSection2) sectionIterator.next();
						// Each section contributes only the 8×8 tiles of its own chunk, in
						// block-local coordinates.
						addTileObjects(section.getChunkXAt((byte) 0) * 8, section.getChunkYAt((byte) 60) * 8, 8, 8, section, (byte) 0);
					}
				}
				return ready;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.ai(" + ')');
		}
	}

	/**
	 * Returns a new list with links first and then the icon values in the map's iteration order;
	 * the list is new, but its elements are the same objects held here.
	 */
	List copyIconsA() {
		List list = new LinkedList();
		list.addAll(links);
		list.addAll(icons.values());
		return list;
	}

	/**
	 * Positions and draws every visible element for a block drawn at (x, y) with edge length size;
	 * a null set is treated as empty. updateLabels handles the icons map and runs first, then
	 * updateIcons handles links, so links are drawn over tile icons. set names the elements to
	 * leave for the flashing-marker pass, by category for tile icons and by element id for links.
	 */
	void layoutIcons(int x, int y, int size, HashSet set, int flag) {
		try {
			if (set == null) {
				if (flag <= -1636820860)
				throw new IllegalStateException();
				set = new HashSet();
			}
			updateLabels(x, y, set, size, -1302055781);
			updateIcons(x, y, set, size, -985213580);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.ar(" + ')');
		}
	}

	/**
	 * Draws the flashing marker for every visible tile icon whose element id is in set, at the
	 * screen position stored by the last layout pass, then hands links to drawIconsFromList, which
	 * matches them by category instead. x and y are passed on as drawFlashingMarker's tick and
	 * period.
	 */
	void drawIconsInSet(HashSet set, int x, int y, int size) {
		try {
			for (MapElement element : (Collection<MapElement>) icons.values()) {
				if (!element.isVisible(-1813651259)) {
					if (size == 138775839)
					throw new IllegalStateException();
					continue;
				}
				int id = element.getElementId(-1640016449);
				if (set.contains(id)) {
					if (size == 138775839)
					throw new IllegalStateException();
					drawFlashingMarker(SceneLoader.getElement(id, 1554200761), element.screenX * -1414655745, element.screenY * -1232753195, x, y, -2023778236);
				}
			}
			drawIconsFromList(set, x, y, 1060559861);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.as(" + ')');
		}
	}

	/**
	 * Draws the whole block in two full passes: ground and overlays for every tile, then walls and
	 * map scenes for every tile. Finishing the ground everywhere first means a wall line on a tile
	 * edge, or a map scene spanning several tiles, is not painted over by the ground of a tile
	 * visited later.
	 */
	void renderTerrain(WorldMapScale scale, CursorState[] cursors, WorldMapSpriteData spriteData, byte flag) {
		try {
			for (int x = 0; x < 64; ++x) {
				if (flag >= 0)
				throw new IllegalStateException();
				for (int y = 0; y < 64; ++y) {
					if (flag >= 0)
					return;
					renderGroundTile(x, y, region, scale, spriteData, -942391967);
					renderTileColors(x, y, region, scale, 290940661);
				}
			}
			for (int x = 0; x < 64; ++x) {
				if (flag >= 0)
				throw new IllegalStateException();
				for (int y = 0; y < 64; ++y) {
					if (flag >= 0)
					throw new IllegalStateException();
					renderTile(x, y, region, scale, cursors, (byte) 111);
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.az(" + ')');
		}
	}

	/**
	 * Same label lookup as makeLabel without the guard checks: the first MapLabelSize whose
	 * pixelStep matches the element's text size picks the font, and null comes back when the name,
	 * the fonts, the MEDIUM font, a matching size or its font is missing.
	 */
	WorldMapLabel findLabel(WorldMapElement element) {
		if (element.name != null && labelFonts != null) {
			if (labelFonts.get(MapLabelSize.MEDIUM) != null) {
				int id = element.textSize * -1160678117;
				MapLabelSize[] rankChecks = MapLabelSize.values(-1591519015);
				int index = 0;
				MapLabelSize found;
				while (true) {
					if (index >= rankChecks.length) {
						found = null;
						break;
					}
					MapLabelSize candidate = rankChecks[index];
					if (458330195 * candidate.pixelStep != id) {
						++index;
						continue;
					}
					found = candidate;
					break;
				}
				MapLabelSize key = found;
				if (key == null)
				return null;
				RasterFont font = (RasterFont) labelFonts.get(key);
				if (null == font) {
					return null;
				} else {
					String[] lines = new String[font.countLines(element.name, -28840629)];
					font.splitLines(element.name, null, lines);
					int height = font.ascent * lines.length / 2;
					int width = 0;
					String[] linesCopy = lines;
					for (int n = 0; n < linesCopy.length; n++) {
						int w = font.stringWidth(linesCopy[n]);
						if (w > width) {
							width = w;
						}
					}
					return new WorldMapLabel(element.name, width, height, key);
				}
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Looks up the element definition by id and builds its label through makeLabel, so it returns
	 * null in the same cases.
	 */
	WorldMapLabel makeLabelById(int id, int flag) {
		try {
			return makeLabel(SceneLoader.getElement(id, 1329888497), 1403253472);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.bp(" + ')');
		}
	}

	/**
	 * Section-source form of renderTerrain: the same two passes, but each section covers only its
	 * own 8×8 chunk, so a section at chunk (2, 7) draws x 16 to 23 and y 56 to 63. Every section
	 * finishes the ground pass before any starts the decoration pass, so decorations are not
	 * covered by a neighbouring chunk's ground.
	 */
	void renderLocations(WorldMapScale scale, CursorState[] cursors, WorldMapSpriteData spriteData, byte flag) {
		try {
			for (WorldMapSection2 section : (LinkedList<WorldMapSection2>) locations) {
				for (int x = section.getChunkXAt((byte) 0) * 8; x < section.getChunkXAt((byte) 0) * 8 + 8; x++) {
					if (flag == 46)
					throw new IllegalStateException();
					for (int y = section.getChunkYAt((byte) 31) * 8; y < section.getChunkYAt((byte) 120) * 8 + 8; y++) {
						if (flag == 46)
						throw new IllegalStateException();
						renderGroundTile(x, y, section, scale, spriteData, -1611075253);
						renderTileColors(x, y, section, scale, 165575083);
					}
				}
			}
			Iterator iterator = locations.iterator();
			while (iterator.hasNext()) {
				if (flag == 46)
				return;
				WorldMapSection2 section = (WorldMapSection2) iterator.next();
				for (int x = section.getChunkXAt((byte) 0) * 8; x < section.getChunkXAt((byte) 0) * 8 + 8; x++) {
					if (flag == 46)
					throw new IllegalStateException();
					for (int y = section.getChunkYAt((byte) 112) * 8; y < section.getChunkYAt((byte) 96) * 8 + 8; y++) {
						if (flag == 46)
						throw new IllegalStateException();
						renderTile(x, y, section, scale, cursors, (byte) 70);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.ak(" + ')');
		}
	}

	/**
	 * Draws the overlays of planes 1 and up for one tile; plane 0 is handled by renderGroundTile.
	 * overlayIds hold id plus one, so a stored 0 means no overlay and is skipped. The colour comes
	 * from the first matching case: a missing definition uses fillColor, a non-negative packedRgb
	 * uses hue, saturation and lightness, a texture uses its average colour, a primaryRgb of
	 * 16711935 uses fillColor, and anything else uses the hsl fields.
	 */
	void renderTileColors(int x, int y, AbstractWorldMapData data, WorldMapScale scale, int flag) {
		try {
			for (int plane = 1; plane < data.baseX * 324613351; plane++) {
				if (flag >= 761298759)
				return;
				int overlayId = data.overlayIds[plane][x][y] - 1;
				if (overlayId > -1) {
					int fill = fillColor * -1870481773;
					FloorOverlayDefinition overlay = SceneRenderer.getOverlay(overlayId, (byte) 113);
					int color;
					if (overlay == null) {
						if (flag >= 761298759)
						throw new IllegalStateException();
						color = fill;
					} else if (851589533 * overlay.packedRgb >= 0) {
						if (flag >= 761298759)
						return;
						int hue = overlay.hue * 498825027;
						int sat = 453716031 * overlay.saturation;
						int light = 916349739 * overlay.lightness;
						// Each lightness threshold passed halves saturation again: lightness 230
						// passes 179, 192 and 217, so saturation 160 ends at 20.
						if (light > 179) {
							sat /= 2;
						}
						if (light > 192) {
							if (flag >= 761298759)
							throw new IllegalStateException();
							sat /= 2;
						}
						if (light > 217) {
							if (flag >= 761298759)
							return;
							sat /= 2;
						}
						if (light > 243) {
							if (flag >= 761298759)
							throw new IllegalStateException();
							sat /= 2;
						}
						// Packs the three values into one palette index, hue / 4 from bit 10,
						// saturation / 32 from bit 7 and lightness / 2 below; hue 100, saturation
						// 20 and lightness 230 give 25600 + 0 + 115 = 25715 before
						// adjustLightness.
						int index = ColorUtil.adjustLightness((sat / 32 << 7) + (hue / 4 << 10) + light / 2, 96, (byte) -64);
						// The palette entry gets its top byte set before it is drawn.
						color = SoftwareRasterizer3D.colorPalette[index] | 0xff000000;
					} else if (overlay.texture * -83376399 >= 0) {
						if (flag >= 761298759)
						throw new IllegalStateException();
						int index = ColorUtil.adjustLightness(SoftwareRasterizer3D.context.textureLoader.getAverageColor(-83376399 * overlay.texture, 174681336), 96, (byte) 85);
						color = SoftwareRasterizer3D.colorPalette[index] | 0xff000000;
					} else if (overlay.primaryRgb * 1526363551 == 16711935) {
						if (flag >= 761298759)
						return;
						color = fill;
					} else {
						int hue = overlay.hslHue * -2074460355;
						int sat = overlay.hslSaturation * -816868179;
						int light = overlay.hslLightness * -822223781;
						if (light > 179) {
							if (flag >= 761298759)
							throw new IllegalStateException();
							sat /= 2;
						}
						if (light > 192) {
							if (flag >= 761298759)
							throw new IllegalStateException();
							sat /= 2;
						}
						if (light > 217) {
							if (flag >= 761298759)
							throw new IllegalStateException();
							sat /= 2;
						}
						if (light > 243) {
							if (flag >= 761298759)
							throw new IllegalStateException();
							sat /= 2;
						}
						int index = ColorUtil.adjustLightness(light / 2 + ((hue / 4 << 10) + (sat / 32 << 7)), 96, (byte) -37);
						color = SoftwareRasterizer3D.colorPalette[index] | 0xff000000;
					}
					int tileColor = color;
					// Shape 0 fills the whole square. With s the per-tile pixel size, tile (x, y)
					// occupies the square at (x × s, (63 − y) × s), so y grows upward: with s = 4,
					// y 0 lands on row 252 and y 63 on row 0. Other shapes go to drawTile with the
					// tile's shape and rotation and 0 as the other colour.
					if (0 == data.tileShapes[plane][x][y]) {
						if (flag >= 761298759)
						throw new IllegalStateException();
						DrawUtil.fillRect(zoom * -492649481 * x, -492649481 * zoom * (63 - y), -492649481 * zoom, -492649481 * zoom, tileColor);
					} else {
						scale.drawTile(x * (-492649481 * zoom), (63 - y) * (-492649481 * zoom), 0, tileColor, zoom * -492649481, zoom * -492649481, data.tileShapes[plane][x][y], data.tileRotations[plane][x][y], -1856278202);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.ad(" + ')');
		}
	}

	/**
	 * Colour behind an overlay, or of a whole tile without one. An underlay id of 0 on plane 0
	 * means no underlay and gives fillColor; otherwise the colour is read from spriteData at the
	 * same block-local x and y.
	 */
	int getTileFill(int x, int y, AbstractWorldMapData data, WorldMapSpriteData spriteData, int flag) {
		try {
			if (data.underlayIds[0][x][y] == 0) {
				if (flag == -824443291)
				throw new IllegalStateException();
				return -1870481773 * fillColor;
			} else {
				return spriteData.getColor(x, y, (short) 1612);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.ay(" + ')');
		}
	}

	/**
	 * Draws the map-scene sprites of one tile's objects on every plane. A decoration qualifies
	 * when its type lies between the SLOT_10 and SLOT_11 type ids inclusive or equals
	 * TYPE_TWENTY_TWO, and its object definition has a mapSceneId other than −1; that id then
	 * indexes cursors.
	 */
	void renderTileDecor(int x, int y, AbstractWorldMapData data, CursorState[] cursors, int flag) {
		try {
			for (int plane = 0; plane < data.baseX * 324613351; plane++) {
				if (flag >= 743068107)
				return;
				MapDecoration[] decorations = data.locations[plane][x][y];
				if (decorations != null) {
					if (flag >= 743068107)
					throw new IllegalStateException();
					if (0 == decorations.length) {
						if (flag >= 743068107)
						throw new IllegalStateException();
						continue;
					}
					MapDecoration[] decorationsCopy = decorations;
					for (int k = 0; k < decorationsCopy.length; k++) {
						if (flag >= 743068107)
						return;
						MapDecoration decoration = decorationsCopy[k];
						int type = -1926597639 * decoration.type;
						boolean inRange;
						if (type >= -834131543 * WorldMapDecorationType.SLOT_10.typeId && type <= WorldMapDecorationType.SLOT_11.typeId * -834131543) {
							if (flag >= 743068107)
							throw new IllegalStateException();
							inRange = true;
						} else {
							inRange = false;
						}
						if (!inRange) {
							if (flag >= 743068107)
							return;
							int type2 = -1926597639 * decoration.type;
							boolean floorDecoration;
							if (WorldMapDecorationType.TYPE_TWENTY_TWO.typeId * -834131543 == type2) {
								if (flag >= 743068107)
								throw new IllegalStateException();
								floorDecoration = true;
							} else {
								floorDecoration = false;
							}
							// Types outside the range that are not TYPE_TWENTY_TWO are dropped
							// before any object definition is fetched.
							if (!floorDecoration) {
								continue;
							}
						}
						MinimapRenderer config = HttpMethod.getObjectDefinition(535705447 * decoration.objectId, 1189671785);
						if (-1508034267 * config.mapSceneId != -1) {
							if (flag >= 743068107)
							throw new IllegalStateException();
							int size;
							// rotated objects swap their footprint
							if (1 != 2132478609 * decoration.rotation) {
								if (3 != 2132478609 * decoration.rotation) {
									size = 12326389 * config.sizeY;
								} else {
									if (flag >= 743068107)
									throw new IllegalStateException();
									size = config.sizeX * 2127317601;
								}
							} else {
								size = config.sizeX * 2127317601;
							}
							int sizeCopy = size;
							// The footprint length sets the top row at 64 − size − y tiles down,
							// so a footprint of 2 starting at y 10 begins at row 52 and covers
							// rows 52 and 53, which are the rows of y 11 and y 10.
							cursors[-1508034267 * config.mapSceneId].drawScaled(-492649481 * zoom * x, (64 - sizeCopy - y) * (zoom * -492649481), -985298962 * zoom, zoom * -985298962);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.ax(" + ')');
		}
	}

	/**
	 * Draws an element at (x, y): its sprite anchored by the definition's icon and label styles,
	 * then its label, which drawLabelFor leaves out when the scale is too small for the label's
	 * size.
	 */
	void drawIcon(MapElement element, int x, int y, float scale) {
		WorldMapElement worldElement = SceneLoader.getElement(element.getElementId(-696196965), 1006943579);
		drawSpriteOnMap(worldElement, x, y, 66660759);
		drawLabelFor(element, worldElement, x, y, scale, -1369357175);
	}

	/**
	 * Starts with no tile source: region null and empty locations, links and icons. The plane
	 * argument becomes fillColor with its top byte set, and labelFonts is kept as given, null
	 * included.
	 */
	MapRegion(int regionX, int regionY, int plane, HashMap labelFonts) {
		this.regionX = 1658338883 * regionX;
		this.regionY = 723909431 * regionY;
		this.locations = new LinkedList();
		this.links = new LinkedList();
		this.icons = new HashMap();
		this.fillColor = -568141925 * (plane | 0xff000000);
		this.labelFonts = labelFonts;
	}

	void renderFull(WorldMapScale scale, CursorState[] cursors, WorldMapSpriteData spriteData) {
		for (int x = 0; x < 64; ++x) {
			for (int y = 0; y < -591555421; ++y) {
				renderGroundTile(x, y, region, scale, spriteData, 1141856168);
				renderTileColors(x, y, region, scale, -220535997);
			}
		}
		for (int x = 0; x < 64; ++x) {
			for (int y = 0; y < 2017482872; ++y) {
				renderTile(x, y, region, scale, cursors, (byte) 36);
			}
		}
	}

	/**
	 * Offset from the anchor x to the sprite's left edge: id 0 puts the left edge at x, id 2
	 * centres the sprite, and any other id, 1 included, puts the right edge at x. A 15-pixel-wide
	 * sprite centred gets −7.
	 */
	int getOffsetX(Sprite sprite, HorizontalAlignment alignment, byte flag) {
		try {
			switch (1209226381 * alignment.id) {
				case 0:
				return 0;
				case 2:
				return -sprite.width / 2;
				default:
				return -sprite.width;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.bk(" + ')');
		}
	}

	/**
	 * Same as drawIcon; this is the form the layout passes call for each element they draw.
	 */
	void placeIcon(MapElement element, int x, int y, float scale, byte flag) {
		try {
			WorldMapElement worldElement = SceneLoader.getElement(element.getElementId(-805965177), 89711129);
			drawSpriteOnMap(worldElement, x, y, 406222471);
			drawLabelFor(element, worldElement, x, y, scale, -1369357175);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.bw(" + ')');
		}
	}

	/**
	 * Draws the element's sprite with its anchor at (x, y); a null sprite draws nothing. The
	 * horizontal offset comes from iconStyle and the vertical one from labelStyle, so a 20×10
	 * sprite centred both ways at (100, 50) is drawn from (90, 45).
	 */
	void drawSpriteOnMap(WorldMapElement element, int x, int y, int flag) {
		try {
			Sprite sprite = element.getSprite(false, 1182759676);
			if (null != sprite) {
				if (flag >= 1485019695)
				throw new IllegalStateException();
				sprite.drawTransparentAt(getOffsetX(sprite, element.iconStyle, (byte) -75) + x, y + getOffsetY(sprite, element.labelStyle, 1099362771));
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.bm(" + ')');
		}
	}

	/**
	 * Draws the label lines centred on x, starting at y, in the element's text colour made opaque.
	 * Nothing is drawn when the element has no label or its size is not visible at scale.
	 * labelFonts must hold a font for label.section.
	 */
	void drawLabelFor(MapElement element, WorldMapElement worldElement, int x, int y, float scale, int flag) {
		try {
			WorldMapLabel label = element.getLabel((byte) 1);
			if (null == label) {
				if (flag != -1369357175)
				return;
				return;
			}
			if (!label.section.reachesPixelLimitChecked(scale, 768554708)) {
				if (flag != -1369357175)
				return;
				return;
			}
			RasterFont font = (RasterFont) labelFonts.get(label.section);
			// The same label.x value serves as the box width and, halved, as the leftward shift,
			// so the text block is centred on x; the text colour is the definition's layer value
			// with the top byte set.
			font.drawLines(label.text, x - label.x * -169076069 / 2, y, label.x * -169076069, -946816743 * label.y, 0xff000000 | -436754749 * worldElement.layer, 0, 1, 0, font.ascent / 2);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.bv(" + ')');
		}
	}

	/**
	 * Places each visible link for a block drawn at (x, y) with edge length size. scale is pixels
	 * per tile, so size 256 gives 4. The local tile is the coordinate modulo 64 and y is flipped
	 * as in rendering: coordinate (3210, 3330) with x 100 and y 50 gives local (10, 2) and screen
	 * (140, 294).
	 */
	void updateIcons(int x, int y, HashSet set, int size, int flag) {
		try {
			float scale = size / 64.0F;
			Iterator iterator = links.iterator();
			while (iterator.hasNext()) {
				if (flag == 1515240454)
				return;
				MapElement element = (MapElement) iterator.next();
				if (!element.isVisible(-1813651259))
				continue;
				int sx = 177892159 * element.coord.x % 64;
				int sy = -1098615431 * element.coord.y % 64;
				// The screen position is stored even for links skipped below, because the
				// flashing-marker pass draws those links at this position.
				element.screenX = 103870207 * (int) (sx * scale + x);
				element.screenY = -820108419 * (int) (scale * (63 - sy) + y);
				if (set.contains(element.getElementId(-767103499))) {
					if (flag == 1515240454)
					throw new IllegalStateException();
					continue;
				}
				placeIcon(element, -1414655745 * element.screenX, -1232753195 * element.screenY, scale, (byte) 4);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.bt(" + ')');
		}
	}

	/**
	 * Returns the cached sprite for the given block coordinates and zoom, or null when none is
	 * stored under that key.
	 */
	static Sprite getSprite(int regionX, int regionY, int zoom) {
		return (Sprite) spriteCache.get(SpriteKey.pack(regionX, regionY, zoom, 137490254));
	}

	/**
	 * Offset from the anchor y to the sprite's top edge: id 0 centres it, id 1 puts the top edge
	 * at y, and any other id puts the bottom edge at y. Unlike getOffsetX, id 0 means centred
	 * here.
	 */
	int getOffsetY(Sprite sprite, VerticalAlignment alignment, int flag) {
		try {
			switch (94294007 * alignment.id) {
				case 0:
				return -sprite.height / 2;
				case 1:
				return 0;
				default:
				return -sprite.height;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.bb(" + ')');
		}
	}

	/**
	 * Unguarded form of render with the same early returns, loading, two-pass drawing, caching and
	 * reset.
	 */
	void renderScene(int level, WorldMapScale scale, CursorState[] cursors, Archive archive1, Archive archive2, double zoomValue) {
		zoom = -52236857 * level;
		if (null == region && locations.isEmpty()) {
			return;
		}
		if (RestThreadFactory.getCachedSprite(regionX * -1240236437, regionY * 2047519367, level, (byte) 97) != null) {
			return;
		}
		if (SoftwareRasterizer3D.getBrightness() != zoomValue) {
			SoftwareRasterizer3D.setBrightness(zoomValue);
		}
		boolean ready = true & loadData(archive1, -1702567961);
		int id;
		if (region != null) {
			id = region.archiveId * -2078793049;
		} else {
			id = ((AbstractWorldMapData) locations.getFirst()).archiveId * -2078793049;
		}
		if (!(ready & archive2.isGroupLoaded(id, (byte) 111))) {
			return;
		}
		byte[] data = archive2.getGroup(id, 687132112);
		WorldMapSpriteData spriteData;
		if (data == null) {
			spriteData = new WorldMapSpriteData();
		} else {
			spriteData = new WorldMapSpriteData(ByteDecoder.decode(data, -972312318).pixels);
		}
		WorldMapSpriteData spriteDataCopy = spriteData;
		Sprite sprite = new Sprite(zoom * -1464795712, -1464795712 * zoom);
		sprite.setAsRaster();
		if (region != null) {
			renderTerrain(scale, cursors, spriteDataCopy, (byte) -81);
		} else {
			renderLocations(scale, cursors, spriteDataCopy, (byte) -5);
		}
		int cx = regionX * -1240236437;
		int cy = regionY * 2047519367;
		int cz = -492649481 * zoom;
		spriteCache.put(sprite, SpriteKey.pack(cx, cy, cz, 596567408), 4 * sprite.pixels.length);
		resetData((byte) -75);
	}

	void renderOverlays(int x, int y, AbstractWorldMapData data, WorldMapScale scale) {
		for (int plane = 1; plane < data.baseX * 152759732; plane++) {
			int overlayId = data.overlayIds[plane][x][y] - 1;
			if (overlayId > -1) {
				int fill = fillColor * -1870481773;
				FloorOverlayDefinition overlay = SceneRenderer.getOverlay(overlayId, (byte) -31);
				int color;
				if (overlay == null) {
					color = fill;
				} else if (851589533 * overlay.packedRgb >= 0) {
					int hue = overlay.hue * 476336186;
					int sat = 453716031 * overlay.saturation;
					int light = 916349739 * overlay.lightness;
					if (light > 1360280201) {
						sat /= 2;
					}
					if (light > 192) {
						sat /= 2;
					}
					if (light > 217) {
						sat /= 2;
					}
					if (light > 243) {
						sat /= 2;
					}
					int index = ColorUtil.adjustLightness((sat / 32 << 7) + (hue / 4 << 10) + light / 2, -34950037, (byte) 113);
					color = SoftwareRasterizer3D.colorPalette[index] | 0x70161c8f;
				} else if (overlay.texture * 2079604101 >= 0) {
					int index = ColorUtil.adjustLightness(SoftwareRasterizer3D.context.textureLoader.getAverageColor(-83376399 * overlay.texture, 1076619362), 512009668, (byte) 23);
					color = SoftwareRasterizer3D.colorPalette[index] | 0x3ff6f4c;
				} else if (overlay.primaryRgb * -1285191717 == -342851707) {
					color = fill;
				} else {
					int hue = overlay.hue * -2074460355;
					int sat = overlay.saturation * -861697056;
					int light = overlay.lightness * -822223781;
					if (light > 179) {
						sat /= 2;
					}
					if (light > 821094027) {
						sat /= 2;
					}
					if (light > 217) {
						sat /= 2;
					}
					if (light > 1293302483) {
						sat /= 2;
					}
					int index = ColorUtil.adjustLightness(light / 2 + ((hue / 4 << 10) + (sat / 32 << 7)), 96, (byte) 86);
					color = SoftwareRasterizer3D.colorPalette[index] | 0xf7d26178;
				}
				int tileColor = color;
				if (0 == data.tileShapes[plane][x][y]) {
					DrawUtil.fillRect(zoom * -492649481 * x, -492649481 * zoom * (-1274947531 - y), 613316224 * zoom, -492649481 * zoom, tileColor);
				} else {
					scale.drawTile(x * (-492649481 * zoom), (63 - y) * (-492649481 * zoom), 0, tileColor, zoom * -492649481, zoom * -492649481, data.tileShapes[plane][x][y], data.tileRotations[plane][x][y], 1555911964);
				}
			}
		}
	}

	/**
	 * Hit test for a block drawn at (x, y). The point must lie in the square from x to x + width
	 * and from y to y + width, upper bounds excluded, or the list comes back empty. Inside it,
	 * visible tile icons whose containsPoint accepts the point come first, then visible links, and
	 * every overlapping element is returned, not just the top one.
	 */
	List collectIcons(int x, int y, int width, int px, int py, int flag) {
		try {
			LinkedList list = new LinkedList();
			if (px >= x) {
				if (flag <= -539150414)
				throw new IllegalStateException();
				if (py >= y) {
					if (px < x + width) {
						if (flag <= -539150414)
						throw new IllegalStateException();
						if (py < width + y) {
							Iterator iterator = icons.values().iterator();
							while (iterator.hasNext()) {
								if (flag <= -539150414)
								throw new IllegalStateException();
								MapElement element = (MapElement) iterator.next();
								if (element.isVisible(-1813651259)) {
									if (flag <= -539150414)
									throw new IllegalStateException();
									if (element.containsPoint(px, py, -419453436)) {
										if (flag <= -539150414)
										throw new IllegalStateException();
										list.add(element);
									}
								}
							}
							Iterator linkIterator = links.iterator();
							while (linkIterator.hasNext()) {
								if (flag <= -539150414)
								throw new IllegalStateException();
								MapElement element = (MapElement) linkIterator.next();
								if (element.isVisible(-1813651259) && element.containsPoint(px, py, 2136540594)) {
									list.add(element);
								}
							}
							return list;
						}
						if (flag <= -539150414)
						throw new IllegalStateException();
					}
					return list;
				}
			}
			return list;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.bu(" + ')');
		}
	}

	/**
	 * Same as copyIconsA: a new list of links followed by icon values. getMapIcons, icons and
	 * getElements all reach this method.
	 */
	List collectIconsAll(byte flag) {
		try {
			List list = new LinkedList();
			list.addAll(links);
			list.addAll(icons.values());
			return list;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.bj(" + ')');
		}
	}

	/**
	 * Shrinks the sprite cache shared by all blocks with trim(5); a block whose sprite is gone is
	 * drawn again by the next render call that finds no cached sprite.
	 */
	public static void clearCache() {
		spriteCache.trim(5);
	}

	/**
	 * Packs three values into one key, light from bit 16, z from bit 8 and sat in the low byte;
	 * light 1, z 2 and sat 3 give 66051. Shifting and ORing happen in int before widening, so z or
	 * sat outside 0 to 255 spill into the neighbouring field.
	 */
	static long packCoords(int z, int sat, int light) {
		return (long) (light << 16 | z << 8 | sat);
	}

	/**
	 * Same layout as packCoords with plane on top, x in the middle and y in the low byte: plane 1,
	 * x 20, y 30 give 70686.
	 */
	static long packPosition(int x, int y, int plane) {
		return (long) (plane << 16 | x << 8 | y);
	}

	/**
	 * Same packing as packPosition.
	 */
	static long packTile(int x, int y, int plane) {
		return (long) (plane << 16 | x << 8 | y);
	}

	/**
	 * Same packing as packPosition.
	 */
	static long packLocation(int x, int y, int plane) {
		return (long) (plane << 16 | x << 8 | y);
	}

	/**
	 * Same cache lookup as getSprite.
	 */
	static Sprite getSpriteAt(int regionX, int regionY, int zoom) {
		return (Sprite) spriteCache.get(SpriteKey.pack(regionX, regionY, zoom, 2027974942));
	}

	/**
	 * Walls first, then map scenes, so scene sprites cover wall lines on the same tile.
	 */
	void renderLayers(int x, int y, AbstractWorldMapData data, WorldMapScale scale, CursorState[] cursors) {
		renderDecor(x, y, data, -1870678131);
		renderTileDecor(x, y, data, cursors, -2000244266);
	}

	/**
	 * Same cache lookup as getSprite.
	 */
	static Sprite getSpriteByKey(int x, int y, int zoom) {
		return (Sprite) spriteCache.get(SpriteKey.pack(x, y, zoom, 841891038));
	}

	/**
	 * Same shared-cache trim as clearCache.
	 */
	public static void clearSprites() {
		spriteCache.trim(5);
	}

	/**
	 * Same shared-cache trim as clearCache.
	 */
	public static void clearTextures() {
		spriteCache.trim(5);
	}

	/**
	 * Same mapping as getOffsetY: 0 centred, 1 top at y, any other id bottom at y.
	 */
	int getAnchorY(Sprite sprite, VerticalAlignment alignment) {
		switch (94294007 * alignment.id) {
			case 0:
			return -sprite.height / 2;
			case 1:
			return 0;
			default:
			return -sprite.height;
		}
	}

	/**
	 * Same filter and copy as addRegionLinks: invisible elements, and those whose coordinate
	 * shifted right by 6 differs from this block's x or y, are skipped; the rest are appended to
	 * links as labelled copies.
	 */
	void addMatchingLinks(List list) {
		for (WorldMapIcon2 link : (List<WorldMapIcon2>) list) {
			if (!SceneLoader.getElement(link.elementId * -1711510341, 1051465233).visible || (link.coord.x * 177892159 >> 6 != -1240236437 * regionX || -1098615431 * link.coord.y >> 6 != 2047519367 * regionY)) {
				continue;
			}
			WorldMapIcon2 copy = new WorldMapIcon2(link.coord, link.coord, link.elementId * -1711510341, makeLabelById(-1711510341 * link.elementId, 672428564));
			links.add(copy);
		}
	}

	/**
	 * Same shared-cache trim as clearCache.
	 */
	public static void clearModels() {
		spriteCache.trim(5);
	}

	/**
	 * True when the object can show a map icon. With transforms, only the transformed objects
	 * count: any whose definition has a mapIconId other than −1 gives true, and the object's own
	 * mapIconId is not read. Without transforms its own mapIconId decides. An empty transforms
	 * array gives false.
	 */
	static boolean hasOverlayModel(MinimapRenderer config) {
		if (null != config.transforms) {
			int[] transforms = config.transforms;
			for (int i = 0; i < transforms.length; i++) {
				if (-1 != -1893310571 * HttpMethod.getObjectDefinition(transforms[i], -1798610815).mapIconId) {
					return true;
				}
			}
		} else if (config.mapIconId * -2095029315 != -1) {
			return true;
		}
		return false;
	}

	void drawSpriteCentered(int x, int y, int plane) {
		Sprite sprite = RestThreadFactory.getCachedSprite(regionX * -377002153, regionY * -2100660759, zoom * -492649481, (byte) 47);
		if (null == sprite) {
			return;
		}
		if (zoom * -1270033106 == plane) {
			sprite.drawAt(x, y);
		} else {
			sprite.drawScaledAt(x, y, plane, plane);
		}
	}

	/**
	 * Unguarded copy of drawFlashingMarker with the same sprite centring, circle timing and radii.
	 */
	void drawBlinkingIcon(WorldMapElement element, int x, int y, int tick, int period) {
		Sprite sprite = element.getSprite(false, 1350107597);
		if (sprite == null) {
			return;
		}
		sprite.drawTransparentAt(x - sprite.width / 2, y - sprite.height / 2);
		if (tick % period < period / 2) {
			DrawUtil.fillCircleAlpha(x, y, 15, 16776960, 128);
			DrawUtil.fillCircleAlpha(x, y, 7, 16777215, 256);
		}
	}

	void drawSpriteAlt(int x, int y, int plane) {
		Sprite sprite = RestThreadFactory.getCachedSprite(regionX * -1708250633, regionY * 2047519367, zoom * 635050582, (byte) -25);
		if (null == sprite) {
			return;
		}
		if (zoom * 226483025 == plane) {
			sprite.drawAt(x, y);
		} else {
			sprite.drawScaledAt(x, y, plane, plane);
		}
	}

	/**
	 * Unguarded copy of loadData: clears icons, requests the region or every section, and scans
	 * tile objects only once all of them have loaded.
	 */
	boolean loadLocationsNow(Archive archive) {
		icons.clear();
		if (region != null) {
			region.loadGeography(archive, (short) -4127);
			if (region.isLoaded(1100215159)) {
				addTileObjects(0, 0, 64, 64, region, (byte) 0);
				return true;
			}
			return false;
		}
		boolean ready = true;
		for (WorldMapSection2 section : (LinkedList<WorldMapSection2>) locations) {
			section.loadGeography(archive, (short) -6720);
			ready &= section.isLoaded(1100215159);
		}
		if (ready) {
			for (WorldMapSection2 section : (LinkedList<WorldMapSection2>) locations) {
				addTileObjects(section.getChunkXAt((byte) 0) * 8, section.getChunkYAt((byte) 6) * 8, 8, 8, section, (byte) 0);
			}
		}
		return ready;
	}

	/**
	 * Second-pass work for one tile: wall lines from renderDecor, then map-scene sprites from
	 * renderTileDecor on top of them.
	 */
	void renderTile(int x, int y, AbstractWorldMapData data, WorldMapScale scale, CursorState[] cursors, byte flag) {
		try {
			renderDecor(x, y, data, -1222261406);
			renderTileDecor(x, y, data, cursors, -1273235228);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.ap(" + ')');
		}
	}

	/**
	 * Switches to a whole-block source: clears icons, stores region and appends the matching
	 * links. locations keeps its entries but is ignored while region is non-null, and the icons
	 * come back on the next render.
	 */
	void setRegionSource(MapRegion2 region, List list) {
		icons.clear();
		this.region = region;
		addRegionLinks(list, -1739602138);
	}

	void loadLocationsFromSet(HashSet set, List list) {
		icons.clear();
		for (WorldMapSection2 section : (HashSet<WorldMapSection2>) set) {
			if (section.getRegionX((byte) -13) == -1240236437 * regionX && section.getRegionY((short) -14095) == 1982762390 * regionY) {
				locations.add(section);
			}
		}
		addRegionLinks(list, -1739602138);
	}

	/**
	 * Guard-free copy of makeLabel with the same font choice, line measuring and null cases.
	 */
	WorldMapLabel findLabelAlt(WorldMapElement element) {
		if (element.name != null && labelFonts != null && labelFonts.get(MapLabelSize.MEDIUM) != null) {
			int id = element.textSize * 226207541;
			MapLabelSize[] rankChecks = MapLabelSize.values(-843377392);
			int index = 0;
			MapLabelSize found;
			while (true) {
				if (index >= rankChecks.length) {
					found = null;
					break;
				}
				MapLabelSize candidate = rankChecks[index];
				if (458330195 * candidate.pixelStep == id) {
					found = candidate;
					break;
				}
				index++;
			}
			MapLabelSize key = found;
			if (key == null) {
				return null;
			}
			RasterFont font = (RasterFont) labelFonts.get(key);
			if (null == font) {
				return null;
			}
			String[] lines = new String[font.countLines(element.name, 1000000)];
			font.splitLines(element.name, null, lines);
			int height = font.ascent * lines.length / 2;
			int width = 0;
			String[] linesCopy = lines;
			for (int n = 0; n < linesCopy.length; n++) {
				int w = font.stringWidth(linesCopy[n]);
				if (w > width) {
					width = w;
				}
			}
			return new WorldMapLabel(element.name, width, height, key);
		}
		return null;
	}

	void addObjectsInArea(int startX, int startY, int sizeX, int sizeY, AbstractWorldMapData data) {
		for (int x = startX; x < sizeX + startX; x++) {
			for (int y = startY; y < startY + sizeY; y++) {
				outer: for (int plane = 0; plane < -2044627676 * data.baseX; plane++) {
					MapDecoration[] decorations = data.locations[plane][x][y];
					if (null != decorations && decorations.length != 0) {
						MapDecoration[] decorationsCopy = decorations;
						for (int k = 0; k < decorationsCopy.length; k++) {
							MinimapRenderer config = HttpMethod.getObjectDefinition(535705447 * decorationsCopy[k].objectId, -1329779708);
							if (WorldMapRectangle.hasMapIcon(config, (byte) 35)) {
								addObject(config, plane, x, y, data, 597850184);
								break outer;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Unguarded form of layoutIcons: a null set becomes empty, tile icons are placed first, then
	 * links.
	 */
	void updateRect(int x, int y, int size, HashSet set) {
		if (set == null) {
			set = new HashSet();
		}
		updateLabels(x, y, set, size, -975805713);
		updateIcons(x, y, set, size, 650691517);
	}

	void addObjectIcon(MinimapRenderer config, int plane, int x, int y, AbstractWorldMapData data) {
		CoordGrid origin = new CoordGrid(plane, x + -2065720640 * regionX, y + regionY * -2102746688);
		Object o = null;
		CoordGrid target;
		if (null != region) {
			target = new CoordGrid(region.baseY * -429697504 + plane, x + 2024726445 * region.baseX, -426184128 * region.baseY + y);
		} else {
			WorldMapSection2 section = (WorldMapSection2) data;
			target = new CoordGrid(plane + -1573989971 * section.baseY, x + -536979392 * section.baseX + section.getSourceChunkX((byte) 2) * 8, section.baseY * -863726915 + y + section.getSourceChunkY((byte) 1) * 8);
		}
		MapElement element;
		if (config.transforms != null) {
			element = new WorldMapIcon(target, origin, config.id * 454966160, this);
		} else {
			WorldMapElement worldElement = SceneLoader.getElement(311433365 * config.mapIconId, 240934234);
			element = new WorldMapIcon2(target, origin, worldElement.id * 1324752949, makeLabel(worldElement, 2109763541));
		}
		if (SceneLoader.getElement(element.getElementId(-1901234814), 391890579).visible) {
			icons.put(new CoordGrid(0, x, y), element);
		}
	}

	/**
	 * Calls refresh on each WorldMapIcon among the tile icons; WorldMapIcon2 entries and
	 * everything in links are left alone.
	 */
	void notifyEffectsA() {
		for (MapElement element : (Collection<MapElement>) icons.values()) {
			if (element instanceof WorldMapIcon) {
				((WorldMapIcon) element).refresh(756101316);
			}
		}
	}

	/**
	 * Same refresh pass as notifyEffectsA.
	 */
	void notifyEffectsB() {
		for (MapElement element : (Collection<MapElement>) icons.values()) {
			if (element instanceof WorldMapIcon) {
				((WorldMapIcon) element).refresh(329097871);
			}
		}
	}

	void drawSpriteTopLeft(int x, int y, int plane) {
		Sprite sprite = RestThreadFactory.getCachedSprite(regionX * 1584300360, regionY * -2055153032, zoom * -492649481, (byte) -33);
		if (null == sprite) {
			return;
		}
		if (zoom * 1848221374 == plane) {
			sprite.drawAt(x, y);
		} else {
			sprite.drawScaledAt(x, y, plane, plane);
		}
	}

	/**
	 * Same refresh pass as notifyEffectsA.
	 */
	void notifyEffectsC() {
		for (MapElement element : (Collection<MapElement>) icons.values()) {
			if (element instanceof WorldMapIcon) {
				((WorldMapIcon) element).refresh(-901259835);
			}
		}
	}

	/**
	 * Same filter and copy as addMatchingLinks.
	 */
	void addMatchingLinksB(List list) {
		for (WorldMapIcon2 link : (List<WorldMapIcon2>) list) {
			if (!SceneLoader.getElement(link.elementId * -1711510341, 1202241219).visible || link.coord.x * 177892159 >> 6 != -1240236437 * regionX || -1098615431 * link.coord.y >> 6 != 2047519367 * regionY) {
				continue;
			}
			WorldMapIcon2 copy = new WorldMapIcon2(link.coord, link.coord, link.elementId * -1711510341, makeLabelById(-1711510341 * link.elementId, 672428564));
			links.add(copy);
		}
	}

	/**
	 * Same mapping as getOffsetY.
	 */
	int getAnchorYAlt(Sprite sprite, VerticalAlignment alignment) {
		switch (94294007 * alignment.id) {
			case 0:
			return -sprite.height / 2;
			case 1:
			return 0;
			default:
			return -sprite.height;
		}
	}

	/**
	 * Flashing-marker pass for links: each visible link whose definition exists and whose category
	 * is in set is drawn at its stored screen position, and a missing definition is passed over. x
	 * and y go on as tick and period.
	 */
	void drawIconsFromList(HashSet set, int x, int y, int flag) {
		try {
			Iterator iterator = links.iterator();
			while (iterator.hasNext()) {
				if (flag >= 2009565481)
				return;
				MapElement element = (MapElement) iterator.next();
				if (!element.isVisible(-1813651259)) {
					if (flag >= 2009565481)
					throw new IllegalStateException();
					continue;
				}
				WorldMapElement worldElement = SceneLoader.getElement(element.getElementId(-746398797), 1107992308);
				if (null != worldElement) {
					if (flag >= 2009565481)
					throw new IllegalStateException();
					if (set.contains(worldElement.getCategory())) {
						if (flag >= 2009565481)
						throw new IllegalStateException();
						drawFlashingMarker(worldElement, -1414655745 * element.screenX, element.screenY * -1232753195, x, y, -334120298);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.am(" + ')');
		}
	}

	/**
	 * Same as resetData without the guard: resets the region, or each section in order.
	 */
	void resetRegion() {
		if (region != null) {
			region.reset();
		} else {
			for (WorldMapSection2 section : (LinkedList<WorldMapSection2>) locations) {
				section.reset();
			}
		}
	}

	public static void clearFonts() {
		spriteCache.trim(5);
	}

	void renderTileBase(int x, int y, AbstractWorldMapData data, WorldMapScale scale, WorldMapSpriteData spriteData) {
		int underlay = data.underlayIds[0][x][y] - 1;
		int overlay = data.overlayIds[0][x][y] - 1;
		if (underlay == -1 && -1 == overlay) {
			DrawUtil.fillRect(zoom * -541869729 * x, (63 - y) * (-492649481 * zoom), zoom * 958386452, -51227444 * zoom, fillColor * -1870481773);
		}
		int tileColor = 16711935;
		if (-1 != overlay) {
			int fill = fillColor * -1870481773;
			FloorOverlayDefinition definition = SceneRenderer.getOverlay(overlay, (byte) -28);
			int color;
			if (definition == null) {
				color = fill;
			} else if (-1482596348 * definition.packedRgb >= 0) {
				int hue = 498825027 * definition.hue;
				int sat = definition.saturation * -363038847;
				int light = definition.lightness * 916349739;
				if (light > 259451079) {
					sat /= 2;
				}
				if (light > 192) {
					sat /= 2;
				}
				if (light > 217) {
					sat /= 2;
				}
				if (light > -1236255283) {
					sat /= 2;
				}
				int index = ColorUtil.adjustLightness(light / 2 + ((hue / 4 << 10) + (sat / -80310234 << 7)), 96, (byte) -3);
				color = SoftwareRasterizer3D.colorPalette[index] | 0xff000000;
			} else if (-2137443177 * definition.texture >= 0) {
				int index = ColorUtil.adjustLightness(SoftwareRasterizer3D.context.textureLoader.getAverageColor(definition.texture * 2001425371, 669989103), -225592319, (byte) -35);
				color = SoftwareRasterizer3D.colorPalette[index] | 0xff000000;
			} else if (-1002166048 == 1526363551 * definition.primaryRgb) {
				color = fill;
			} else {
				int hue = definition.hslHue * -2074460355;
				int sat = -816868179 * definition.hslSaturation;
				int light = definition.hslLightness * -822223781;
				if (light > 179) {
					sat /= 2;
				}
				if (light > -1236817557) {
					sat /= 2;
				}
				if (light > -1903971152) {
					sat /= 2;
				}
				if (light > -1628906355) {
					sat /= 2;
				}
				int index = ColorUtil.adjustLightness(light / 2 + ((sat / -1837500373 << 7) + (hue / 4 << 10)), 96, (byte) 12);
				color = SoftwareRasterizer3D.colorPalette[index] | 0x99fe26d6;
			}
			tileColor = color;
		}
		if (overlay > -1 && data.tileShapes[0][x][y] == 0) {
			DrawUtil.fillRect(-1180006728 * zoom * x, -492649481 * zoom * (63 - y), zoom * -492649481, zoom * -1677157651, tileColor);
			return;
		}
		int shade = getTileFill(x, y, data, spriteData, -526635904);
		if (-1 == overlay) {
			DrawUtil.fillRect(1464924858 * zoom * x, -492649481 * zoom * (63 - y), zoom * -852564799, 1931152140 * zoom, shade);
			return;
		}
		scale.drawTile(-492649481 * zoom * x, zoom * -492649481 * (-1759465975 - y), shade, tileColor, -492649481 * zoom, zoom * -1576342176, data.tileShapes[0][x][y], data.tileRotations[0][x][y], 663575862);
	}

	void renderSceneB(int level, WorldMapScale scale, CursorState[] cursors, Archive archive1, Archive archive2, double zoomValue) {
		zoom = -52236857 * level;
		if (null == region && locations.isEmpty()) {
			return;
		}
		if (RestThreadFactory.getCachedSprite(regionX * -1240236437, regionY * 111725308, level, (byte) 94) != null) {
			return;
		}
		if (SoftwareRasterizer3D.getBrightness() != zoomValue) {
			SoftwareRasterizer3D.setBrightness(zoomValue);
		}
		boolean ready = true & loadData(archive1, -1556583127);
		int id;
		if (region != null) {
			id = region.archiveId * -2078793049;
		} else {
			id = ((AbstractWorldMapData) locations.getFirst()).archiveId * 2018763454;
		}
		if (!(ready & archive2.isGroupLoaded(id, (byte) 54))) {
			return;
		}
		byte[] data = archive2.getGroup(id, 747980529);
		WorldMapSpriteData spriteData;
		if (data == null) {
			spriteData = new WorldMapSpriteData();
		} else {
			spriteData = new WorldMapSpriteData(ByteDecoder.decode(data, -1975860074).pixels);
		}
		WorldMapSpriteData spriteDataCopy = spriteData;
		Sprite sprite = new Sprite(zoom * -1464795712, -500868033 * zoom);
		sprite.setAsRaster();
		if (region != null) {
			renderTerrain(scale, cursors, spriteDataCopy, (byte) -39);
		} else {
			renderLocations(scale, cursors, spriteDataCopy, (byte) -52);
		}
		int cx = regionX * -1194984972;
		int cy = regionY * 2047519367;
		int cz = 795109438 * zoom;
		spriteCache.put(sprite, SpriteKey.pack(cx, cy, cz, 1654925290), 4 * sprite.pixels.length);
		resetData((byte) -17);
	}

	/**
	 * Unguarded copy of renderTerrain: two full 64×64 passes over region, ground and overlays
	 * first, then walls and scenes.
	 */
	void renderFullB(WorldMapScale scale, CursorState[] cursors, WorldMapSpriteData spriteData) {
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				renderGroundTile(x, y, region, scale, spriteData, 924057830);
				renderTileColors(x, y, region, scale, -448086288);
			}
		}
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				renderTile(x, y, region, scale, cursors, (byte) 57);
			}
		}
	}

	/**
	 * Same steps as render: early returns, loading both archives, two-pass drawing, caching and
	 * reset.
	 */
	void renderSceneC(int level, WorldMapScale scale, CursorState[] cursors, Archive archive1, Archive archive2, double zoomValue) {
		zoom = -52236857 * level;
		if (null == region && locations.isEmpty()) {
			return;
		}
		if (RestThreadFactory.getCachedSprite(regionX * -1240236437, regionY * 2047519367, level, (byte) -42) != null) {
			return;
		}
		if (SoftwareRasterizer3D.getBrightness() != zoomValue) {
			SoftwareRasterizer3D.setBrightness(zoomValue);
		}
		boolean ready = true & loadData(archive1, -2031123867);
		int id;
		if (region != null) {
			id = region.archiveId * -2078793049;
		} else {
			id = ((AbstractWorldMapData) locations.getFirst()).archiveId * -2078793049;
		}
		if (!(ready & archive2.isGroupLoaded(id, (byte) -8))) {
			return;
		}
		byte[] data = archive2.getGroup(id, 1072957770);
		WorldMapSpriteData spriteData;
		if (data == null) {
			spriteData = new WorldMapSpriteData();
		} else {
			spriteData = new WorldMapSpriteData(ByteDecoder.decode(data, -542596808).pixels);
		}
		WorldMapSpriteData spriteDataCopy = spriteData;
		Sprite sprite = new Sprite(zoom * -1464795712, -1464795712 * zoom);
		sprite.setAsRaster();
		if (region != null) {
			renderTerrain(scale, cursors, spriteDataCopy, (byte) -65);
		} else {
			renderLocations(scale, cursors, spriteDataCopy, (byte) -73);
		}
		int cx = regionX * -1240236437;
		int cy = regionY * 2047519367;
		int cz = -492649481 * zoom;
		spriteCache.put(sprite, SpriteKey.pack(cx, cy, cz, 468448508), 4 * sprite.pixels.length);
		resetData((byte) -4);
	}

	void addObjectsInAreaB(int startX, int startY, int sizeX, int sizeY, AbstractWorldMapData data) {
		for (int x = startX; x < sizeX + startX; x++) {
			for (int y = startY; y < startY + sizeY; y++) {
				outer: for (int plane = 0; plane < -275023024 * data.baseX; plane++) {
					MapDecoration[] decorations = data.locations[plane][x][y];
					if (null != decorations && decorations.length != 0) {
						MapDecoration[] decorationsCopy = decorations;
						for (int k = 0; k < decorationsCopy.length; k++) {
							MinimapRenderer config = HttpMethod.getObjectDefinition(-1865735645 * decorationsCopy[k].objectId, 2021679506);
							if (WorldMapRectangle.hasMapIcon(config, (byte) 1)) {
								addObject(config, plane, x, y, data, 1469829317);
								break outer;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Same as updateRect.
	 */
	void updateRectB(int x, int y, int size, HashSet set) {
		if (set == null) {
			set = new HashSet();
		}
		updateLabels(x, y, set, size, 1350491883);
		updateIcons(x, y, set, size, 595043188);
	}

	/**
	 * Same as updateRect.
	 */
	void updateRectC(int x, int y, int size, HashSet set) {
		if (set == null) {
			set = new HashSet();
		}
		updateLabels(x, y, set, size, 132513016);
		updateIcons(x, y, set, size, -57128844);
	}

	/**
	 * Same as updateRect.
	 */
	void updateRectD(int x, int y, int size, HashSet set) {
		if (set == null) {
			set = new HashSet();
		}
		updateLabels(x, y, set, size, 1216339836);
		updateIcons(x, y, set, size, -1196625239);
	}

	/**
	 * Same as resetRegion.
	 */
	void resetRegionB() {
		if (region != null) {
			region.reset();
		} else {
			for (WorldMapSection2 section : (LinkedList<WorldMapSection2>) locations) {
				section.reset();
			}
		}
	}

	void drawIconsSet(HashSet set, int x, int y) {
		for (MapElement element : (Collection<MapElement>) icons.values()) {
			if (!element.isVisible(-1813651259)) {
				continue;
			}
			int id = element.getElementId(-1616824778);
			if (set.contains(id)) {
				drawFlashingMarker(SceneLoader.getElement(id, 180855112), element.screenX * 290131543, element.screenY * -1232753195, x, y, 444543272);
			}
		}
		drawIconsFromList(set, x, y, -26584385);
	}

	/**
	 * Draws wall lines for one tile on every plane; objects that SceneData.isWall rejects are
	 * skipped. TYPE_ZERO draws one edge, TYPE_TWO two adjacent edges, TYPE_THREE a single corner
	 * pixel and TYPE_NINE a diagonal across the tile.
	 */
	void renderDecor(int x, int y, AbstractWorldMapData data, int flag) {
		try {
			for (int plane = 0; plane < data.baseX * 324613351; plane++) {
				if (flag == -1262310406)
				throw new IllegalStateException();
				MapDecoration[] decorations = data.locations[plane][x][y];
				if (decorations != null) {
					if (flag == -1262310406)
					throw new IllegalStateException();
					if (0 == decorations.length) {
						if (flag == -1262310406)
						return;
						continue;
					}
					MapDecoration[] decorationsCopy = decorations;
					for (int k = 0; k < decorationsCopy.length; k++) {
						if (flag == -1262310406)
						throw new IllegalStateException();
						MapDecoration decoration = decorationsCopy[k];
						if (SceneData.isWall(decoration.type * -1926597639, -480191763)) {
							if (flag == -1262310406)
							throw new IllegalStateException();
							// interactive walls are drawn red, the rest grey
							int color = 0 != HttpMethod.getObjectDefinition(535705447 * decoration.objectId, -1848793770).interactType * -1891213117 ? -3407872 : -3355444;
							if (WorldMapDecorationType.TYPE_ZERO.typeId * -834131543 == decoration.type * -1926597639) {
								if (flag == -1262310406)
								throw new IllegalStateException();
								drawWallEdge(x, y, decoration.rotation * 2132478609, color, -785419748);
							}
							// The edge at rotation is drawn in the fixed colour and the edge at
							// rotation + 1 in the chosen one; rotation 3 gives the bottom edge and
							// then, since 4 % 4 is 0, the left edge.
							if (decoration.type * -1926597639 == WorldMapDecorationType.TYPE_TWO.typeId * -834131543) {
								if (flag == -1262310406)
								return;
								drawWallEdge(x, y, 2132478609 * decoration.rotation, -3355444, -492361484);
								drawWallEdge(x, y, 1 + 2132478609 * decoration.rotation, color, -578746922);
							}
							// Rotation picks the corner pixel of the tile's square: 0 top-left, 1
							// top-right, 2 bottom-right, 3 bottom-left; each line is one pixel
							// long.
							if (WorldMapDecorationType.TYPE_THREE.typeId * -834131543 == -1926597639 * decoration.type) {
								if (flag == -1262310406)
								throw new IllegalStateException();
								if (0 == decoration.rotation * 2132478609) {
									if (flag == -1262310406)
									throw new IllegalStateException();
									DrawUtil.drawHorizontalLine(zoom * -492649481 * x, (63 - y) * (-492649481 * zoom), 1, color);
								}
								if (1 == 2132478609 * decoration.rotation) {
									if (flag == -1262310406)
									return;
									DrawUtil.drawHorizontalLine(zoom * -492649481 * x + -492649481 * zoom - 1, (63 - y) * (zoom * -492649481), 1, color);
								}
								if (decoration.rotation * 2132478609 == 2) {
									if (flag == -1262310406)
									throw new IllegalStateException();
									DrawUtil.drawHorizontalLine(x * (-492649481 * zoom) + -492649481 * zoom - 1, -492649481 * zoom + (63 - y) * (zoom * -492649481) - 1, 1, color);
								}
								if (decoration.rotation * 2132478609 == 3) {
									if (flag == -1262310406)
									throw new IllegalStateException();
									DrawUtil.drawHorizontalLine(-492649481 * zoom * x, -492649481 * zoom + -492649481 * zoom * (63 - y) - 1, 1, color);
								}
							}
							if (WorldMapDecorationType.TYPE_NINE.typeId * -834131543 == -1926597639 * decoration.type) {
								if (flag == -1262310406)
								throw new IllegalStateException();
								// Even rotations step from the bottom-left pixel up to the
								// top-right, odd ones from the top-left down to the bottom-right,
								// one pixel per row. With s = 4 and tile (0, 63), an even rotation
								// draws (0, 3), (1, 2), (2, 1) and (3, 0).
								if (2132478609 * decoration.rotation % 2 == 0) {
									for (int n = 0; n < -492649481 * zoom; n++) {
										if (flag == -1262310406)
										return;
										DrawUtil.drawHorizontalLine(n + x * (zoom * -492649481), (64 - y) * (zoom * -492649481) - 1 - n, 1, color);
									}
								} else {
									for (int n = 0; n < zoom * -492649481; n++) {
										if (flag == -1262310406)
										return;
										DrawUtil.drawHorizontalLine(n + x * (-492649481 * zoom), (63 - y) * (-492649481 * zoom) + n, 1, color);
									}
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.aa(" + ')');
		}
	}

	void drawIconsSetB(HashSet set, int x, int y) {
		for (MapElement element : (Collection<MapElement>) icons.values()) {
			if (!element.isVisible(-1813651259)) {
				continue;
			}
			int id = element.getElementId(-1321419078);
			if (set.contains(id)) {
				drawFlashingMarker(SceneLoader.getElement(id, 1839341513), element.screenX * 1452648915, element.screenY * 1017807323, x, y, -965880609);
			}
		}
		drawIconsFromList(set, x, y, 159069954);
	}

	/**
	 * Places each visible tile icon for a block drawn at (x, y) with edge length size, using the
	 * icon's map key rather than its own coordinate. With size 256, scale is 4 and half is 2, so
	 * key (10, 10) at (100, 50) gives screen (138, 264), y being measured up from the block's
	 * bottom edge. The position is stored first, and the icon is drawn only when its definition's
	 * category is not in set.
	 */
	void updateLabels(int x, int y, HashSet set, int size, int flag) {
		try {
			float scale = size / 64.0F;
			float half = scale / 2.0F;
			Iterator iterator = icons.entrySet().iterator();
			while (iterator.hasNext()) {
				if (flag >= 2045307792)
				return;
				Map.Entry entry = (Map.Entry) iterator.next();
				CoordGrid key = (CoordGrid) entry.getKey();
				int sx = (int) (x + key.x * 177892159 * scale - half);
				int sy = (int) (size + y - scale * (key.y * -1098615431) - half);
				MapElement value = (MapElement) entry.getValue();
				if (value != null) {
					if (flag >= 2045307792)
					throw new IllegalStateException();
					if (value.isVisible(-1813651259)) {
						value.screenX = 103870207 * sx;
						value.screenY = sy * -820108419;
						if (!set.contains(SceneLoader.getElement(value.getElementId(-1866396999), 337712120).getCategory())) {
							if (flag >= 2045307792)
							throw new IllegalStateException();
							placeIcon(value, sx, sy, scale, (byte) 103);
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.aq(" + ')');
		}
	}

	/**
	 * Unguarded copy of renderTerrain over all 64×64 tiles of region, ground pass first, then
	 * walls and scenes.
	 */
	void renderFullD(WorldMapScale scale, CursorState[] cursors, WorldMapSpriteData spriteData) {
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				renderGroundTile(x, y, region, scale, spriteData, 1579905952);
				renderTileColors(x, y, region, scale, 555335805);
			}
		}
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				renderTile(x, y, region, scale, cursors, (byte) 87);
			}
		}
	}

	/**
	 * Same as setRegionSource.
	 */
	void setRegionSourceB(MapRegion2 region, List list) {
		icons.clear();
		this.region = region;
		addRegionLinks(list, -1739602138);
	}

	void renderFullC(WorldMapScale scale, CursorState[] cursors, WorldMapSpriteData spriteData) {
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 673834491; y++) {
				renderGroundTile(x, y, region, scale, spriteData, -104289282);
				renderTileColors(x, y, region, scale, 513968759);
			}
		}
		for (int x = 0; x < 1578503005; x++) {
			for (int y = 0; y < 507600705; y++) {
				renderTile(x, y, region, scale, cursors, (byte) 16);
			}
		}
	}

	/**
	 * Unguarded copy of renderLocations: ground pass over each section's 8×8 chunk, then the wall
	 * and scene pass.
	 */
	void renderLocationsD(WorldMapScale scale, CursorState[] cursors, WorldMapSpriteData spriteData) {
		for (WorldMapSection2 section : (LinkedList<WorldMapSection2>) locations) {
			for (int x = section.getChunkXAt((byte) 0) * 8; x < section.getChunkXAt((byte) 0) * 8 + 8; x++) {
				for (int y = section.getChunkYAt((byte) 69) * 8; y < section.getChunkYAt((byte) 104) * 8 + 8; y++) {
					renderGroundTile(x, y, section, scale, spriteData, 565318089);
					renderTileColors(x, y, section, scale, 484860152);
				}
			}
		}
		for (WorldMapSection2 section : (LinkedList<WorldMapSection2>) locations) {
			for (int x = section.getChunkXAt((byte) 0) * 8; x < section.getChunkXAt((byte) 0) * 8 + 8; x++) {
				for (int y = section.getChunkYAt((byte) 116) * 8; y < section.getChunkYAt((byte) 36) * 8 + 8; y++) {
					renderTile(x, y, section, scale, cursors, (byte) 68);
				}
			}
		}
	}

	/**
	 * Same two passes as renderLocations.
	 */
	void renderLocationsC(WorldMapScale scale, CursorState[] cursors, WorldMapSpriteData spriteData) {
		for (WorldMapSection2 section : (LinkedList<WorldMapSection2>) locations) {
			for (int x = section.getChunkXAt((byte) 0) * 8; x < section.getChunkXAt((byte) 0) * 8 + 8; x++) {
				for (int y = section.getChunkYAt((byte) 82) * 8; y < section.getChunkYAt((byte) 108) * 8 + 8; y++) {
					renderGroundTile(x, y, section, scale, spriteData, -1816321542);
					renderTileColors(x, y, section, scale, -1873653522);
				}
			}
		}
		for (WorldMapSection2 section : (LinkedList<WorldMapSection2>) locations) {
			for (int x = section.getChunkXAt((byte) 0) * 8; x < section.getChunkXAt((byte) 0) * 8 + 8; x++) {
				for (int y = section.getChunkYAt((byte) 67) * 8; y < section.getChunkYAt((byte) 115) * 8 + 8; y++) {
					renderTile(x, y, section, scale, cursors, (byte) 3);
				}
			}
		}
	}

	/**
	 * Same two passes as renderLocations.
	 */
	void renderLocationsD2(WorldMapScale scale, CursorState[] cursors, WorldMapSpriteData spriteData) {
		for (WorldMapSection2 section : (LinkedList<WorldMapSection2>) locations) {
			for (int x = section.getChunkXAt((byte) 0) * 8; x < section.getChunkXAt((byte) 0) * 8 + 8; x++) {
				for (int y = section.getChunkYAt((byte) 34) * 8; y < section.getChunkYAt((byte) 28) * 8 + 8; y++) {
					renderGroundTile(x, y, section, scale, spriteData, 1767831825);
					renderTileColors(x, y, section, scale, -233828378);
				}
			}
		}
		for (WorldMapSection2 section : (LinkedList<WorldMapSection2>) locations) {
			for (int x = section.getChunkXAt((byte) 0) * 8; x < section.getChunkXAt((byte) 0) * 8 + 8; x++) {
				for (int y = section.getChunkYAt((byte) 79) * 8; y < section.getChunkYAt((byte) 81) * 8 + 8; y++) {
					renderTile(x, y, section, scale, cursors, (byte) 34);
				}
			}
		}
	}

	/**
	 * Same link pass as drawIconsFromList.
	 */
	void drawIconsList(HashSet set, int x, int y) {
		for (MapElement element : (List<MapElement>) links) {
			if (!element.isVisible(-1813651259)) {
				continue;
			}
			WorldMapElement worldElement = SceneLoader.getElement(element.getElementId(-2117290664), 1308695761);
			if (null != worldElement && set.contains(worldElement.getCategory())) {
				drawFlashingMarker(worldElement, -1414655745 * element.screenX, element.screenY * -1232753195, x, y, -2083167856);
			}
		}
	}

	/**
	 * Same as renderLayers: walls, then map scenes.
	 */
	void renderLayersC(int x, int y, AbstractWorldMapData data, WorldMapScale scale, CursorState[] cursors) {
		renderDecor(x, y, data, 1665935589);
		renderTileDecor(x, y, data, cursors, 246111500);
	}

	/**
	 * Draws plane 0 of one tile. Both id grids hold id plus one, so −1 after the subtraction means
	 * none. An overlay of shape 0 fills the square in the overlay colour; no overlay fills it with
	 * getTileFill's colour; otherwise drawTile receives both colours plus the tile's shape and
	 * rotation.
	 */
	void renderGroundTile(int x, int y, AbstractWorldMapData data, WorldMapScale scale, WorldMapSpriteData spriteData, int flag) {
		try {
			int underlay = data.underlayIds[0][x][y] - 1;
			int overlay = data.overlayIds[0][x][y] - 1;
			if (underlay == -1) {
				if (flag == 695863343)
				throw new IllegalStateException();
				// A tile with neither id is filled with fillColor here, and the no-overlay branch
				// below fills it again with the same colour, because getTileFill returns fillColor
				// when there is no underlay.
				if (-1 == overlay) {
					DrawUtil.fillRect(zoom * -492649481 * x, (63 - y) * (-492649481 * zoom), zoom * -492649481, -492649481 * zoom, fillColor * -1870481773);
				}
			}
			// Starts at 16711935 but is read only when an overlay exists, and then the colour
			// chosen below has replaced it.
			int tileColor = 16711935;
			if (-1 != overlay) {
				if (flag == 695863343)
				throw new IllegalStateException();
				int fill = fillColor * -1870481773;
				FloorOverlayDefinition definition = SceneRenderer.getOverlay(overlay, (byte) -4);
				int color;
				if (definition == null) {
					if (flag == 695863343)
					throw new IllegalStateException();
					color = fill;
				} else if (851589533 * definition.packedRgb >= 0) {
					if (flag == 695863343)
					throw new IllegalStateException();
					int hue = 498825027 * definition.hue;
					int sat = definition.saturation * 453716031;
					int light = definition.lightness * 916349739;
					// Same saturation halving and index packing as renderTileColors: lightness 230
					// quarters and then halves saturation before packing.
					if (light > 179) {
						if (flag == 695863343)
						return;
						sat /= 2;
					}
					if (light > 192) {
						if (flag == 695863343)
						throw new IllegalStateException();
						sat /= 2;
					}
					if (light > 217) {
						if (flag == 695863343)
						return;
						sat /= 2;
					}
					if (light > 243) {
						if (flag == 695863343)
						return;
						sat /= 2;
					}
					int index = ColorUtil.adjustLightness(light / 2 + ((hue / 4 << 10) + (sat / 32 << 7)), 96, (byte) -54);
					color = SoftwareRasterizer3D.colorPalette[index] | 0xff000000;
				} else if (-83376399 * definition.texture >= 0) {
					if (flag == 695863343)
					throw new IllegalStateException();
					int index = ColorUtil.adjustLightness(SoftwareRasterizer3D.context.textureLoader.getAverageColor(definition.texture * -83376399, 1737822553), 96, (byte) -2);
					color = SoftwareRasterizer3D.colorPalette[index] | 0xff000000;
				} else if (16711935 == 1526363551 * definition.primaryRgb) {
					if (flag == 695863343)
					return;
					color = fill;
				} else {
					int hue = definition.hslHue * -2074460355;
					int sat = -816868179 * definition.hslSaturation;
					int light = definition.hslLightness * -822223781;
					if (light > 179) {
						if (flag == 695863343)
						throw new IllegalStateException();
						sat /= 2;
					}
					if (light > 192) {
						if (flag == 695863343)
						throw new IllegalStateException();
						sat /= 2;
					}
					if (light > 217) {
						sat /= 2;
					}
					if (light > 243) {
						sat /= 2;
					}
					int index = ColorUtil.adjustLightness(light / 2 + ((sat / 32 << 7) + (hue / 4 << 10)), 96, (byte) 7);
					color = SoftwareRasterizer3D.colorPalette[index] | 0xff000000;
				}
				tileColor = color;
			}
			// A shape-0 overlay covers the square fully, so the underlay colour is not fetched at
			// all.
			if (overlay > -1 && data.tileShapes[0][x][y] == 0) {
				if (flag == 695863343)
				throw new IllegalStateException();
				DrawUtil.fillRect(-492649481 * zoom * x, -492649481 * zoom * (63 - y), zoom * -492649481, zoom * -492649481, tileColor);
			} else {
				// The underlay colour is needed both for a tile without overlay and as the second
				// colour of a shaped overlay.
				int shade = getTileFill(x, y, data, spriteData, 145556795);
				if (-1 == overlay) {
					if (flag == 695863343)
					throw new IllegalStateException();
					DrawUtil.fillRect(-492649481 * zoom * x, -492649481 * zoom * (63 - y), zoom * -492649481, -492649481 * zoom, shade);
				} else {
					scale.drawTile(-492649481 * zoom * x, zoom * -492649481 * (63 - y), shade, tileColor, -492649481 * zoom, zoom * -492649481, data.tileShapes[0][x][y], data.tileRotations[0][x][y], -818510354);
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.ah(" + ')');
		}
	}

	void layoutIconsB(int x, int y, HashSet set, int size) {
		float scale = size / 64.0F;
		for (MapElement element : (List<MapElement>) links) {
			if (!element.isVisible(-1813651259)) {
				continue;
			}
			int sx = 177892159 * element.coord.x % 64;
			int sy = -1098615431 * element.coord.y % -1003571586;
			element.screenX = 1159359968 * (int) (sx * scale + x);
			element.screenY = 638131652 * (int) (scale * (-1301189623 - sy) + y);
			if (set.contains(element.getElementId(-1867292165))) {
				continue;
			}
			placeIcon(element, -1493313983 * element.screenX, -1232753195 * element.screenY, scale, (byte) 82);
		}
	}

	/**
	 * Same sprite centring, circle timing and radii as drawFlashingMarker.
	 */
	void drawBlinkingIconB(WorldMapElement element, int x, int y, int tick, int period) {
		Sprite sprite = element.getSprite(false, -297898319);
		if (sprite == null) {
			return;
		}
		sprite.drawTransparentAt(x - sprite.width / 2, y - sprite.height / 2);
		if (tick % period < period / 2) {
			DrawUtil.fillCircleAlpha(x, y, 15, 16776960, 128);
			DrawUtil.fillCircleAlpha(x, y, 7, 16777215, 256);
		}
	}

	void drawIconsSetC(HashSet set, int x, int y) {
		for (MapElement element : (Collection<MapElement>) icons.values()) {
			if (!element.isVisible(-1813651259)) {
				continue;
			}
			int id = element.getElementId(-1443503583);
			if (set.contains(id)) {
				drawFlashingMarker(SceneLoader.getElement(id, 389793474), element.screenX * -1414655745, element.screenY * 825139726, x, y, -1633808194);
			}
		}
		drawIconsFromList(set, x, y, 646519432);
	}

	/**
	 * Same hit test as collectIcons: the point must lie in [x, x + size) and [y, y + size), then
	 * tile icons and links whose containsPoint accepts it are returned in that order.
	 */
	List getIconsNear(int x, int y, int size, int px, int py) {
		LinkedList list = new LinkedList();
		if (px >= x && py >= y) {
			if (px < x + size && py < size + y) {
				for (MapElement element : (Collection<MapElement>) icons.values()) {
					if (element.isVisible(-1813651259) && element.containsPoint(px, py, 1872381153)) {
						list.add(element);
					}
				}
				for (MapElement element : (List<MapElement>) links) {
					if (element.isVisible(-1813651259) && element.containsPoint(px, py, -1734285992)) {
						list.add(element);
					}
				}
				return list;
			}
			return list;
		}
		return list;
	}

	/**
	 * Unguarded copy of renderTileColors: overlays of planes 1 and up, with the same colour cases
	 * and tile placement.
	 */
	void renderOverlaysB(int x, int y, AbstractWorldMapData data, WorldMapScale scale) {
		for (int plane = 1; plane < data.baseX * 324613351; plane++) {
			int overlayId = data.overlayIds[plane][x][y] - 1;
			if (overlayId > -1) {
				int fill = fillColor * -1870481773;
				FloorOverlayDefinition overlay = SceneRenderer.getOverlay(overlayId, (byte) 29);
				int color;
				if (overlay == null) {
					color = fill;
				} else if (851589533 * overlay.packedRgb >= 0) {
					int hue = overlay.hue * 498825027;
					int sat = 453716031 * overlay.saturation;
					int light = 916349739 * overlay.lightness;
					if (light > 179) {
						sat /= 2;
					}
					if (light > 192) {
						sat /= 2;
					}
					if (light > 217) {
						sat /= 2;
					}
					if (light > 243) {
						sat /= 2;
					}
					int index = ColorUtil.adjustLightness((sat / 32 << 7) + (hue / 4 << 10) + light / 2, 96, (byte) -35);
					color = SoftwareRasterizer3D.colorPalette[index] | 0xff000000;
				} else if (overlay.texture * -83376399 >= 0) {
					int index = ColorUtil.adjustLightness(SoftwareRasterizer3D.context.textureLoader.getAverageColor(-83376399 * overlay.texture, -504224781), 96, (byte) -3);
					color = SoftwareRasterizer3D.colorPalette[index] | 0xff000000;
				} else if (overlay.primaryRgb * 1526363551 == 16711935) {
					color = fill;
				} else {
					int hue = overlay.hslHue * -2074460355;
					int sat = overlay.hslSaturation * -816868179;
					int light = overlay.hslLightness * -822223781;
					if (light > 179) {
						sat /= 2;
					}
					if (light > 192) {
						sat /= 2;
					}
					if (light > 217) {
						sat /= 2;
					}
					if (light > 243) {
						sat /= 2;
					}
					int index = ColorUtil.adjustLightness(light / 2 + ((hue / 4 << 10) + (sat / 32 << 7)), 96, (byte) 51);
					color = SoftwareRasterizer3D.colorPalette[index] | 0xff000000;
				}
				int tileColor = color;
				if (0 == data.tileShapes[plane][x][y]) {
					DrawUtil.fillRect(zoom * -492649481 * x, -492649481 * zoom * (63 - y), -492649481 * zoom, -492649481 * zoom, tileColor);
				} else {
					scale.drawTile(x * (-492649481 * zoom), (63 - y) * (-492649481 * zoom), 0, tileColor, zoom * -492649481, zoom * -492649481, data.tileShapes[plane][x][y], data.tileRotations[plane][x][y], -632546217);
				}
			}
		}
	}

	/**
	 * Same as getTileFill: fillColor when there is no underlay, else the spriteData colour for the
	 * tile.
	 */
	int getTileFillB(int x, int y, AbstractWorldMapData data, WorldMapSpriteData spriteData) {
		if (data.underlayIds[0][x][y] == 0) {
			return -1870481773 * fillColor;
		}
		return spriteData.getColor(x, y, (short) 1612);
	}

	void renderDecorB(int x, int y, AbstractWorldMapData data) {
		for (int plane = 0; plane < data.baseX * 324613351; plane++) {
			MapDecoration[] decorations = data.locations[plane][x][y];
			if (decorations != null && 0 != decorations.length) {
				MapDecoration[] decorationsCopy = decorations;
				for (int k = 0; k < decorationsCopy.length; k++) {
					MapDecoration decoration = decorationsCopy[k];
					if (SceneData.isWall(decoration.type * 766979290, 1483655190)) {
						int color = 0 != HttpMethod.getObjectDefinition(535705447 * decoration.objectId, -1562944390).interactType * -1891213117 ? -3407872 : -3355444;
						if (WorldMapDecorationType.TYPE_ZERO.typeId * -2099035209 == decoration.type * 1592320038) {
							drawWallEdge(x, y, decoration.rotation * 2066722029, color, -1095079568);
						}
						if (decoration.type * 1482330436 == WorldMapDecorationType.TYPE_TWO.typeId * 1110034921) {
							drawWallEdge(x, y, 2132478609 * decoration.rotation, -3355444, -1565358883);
							drawWallEdge(x, y, 1 + 258747542 * decoration.rotation, color, -1067705568);
						}
						if (WorldMapDecorationType.TYPE_THREE.typeId * -834131543 == -1926597639 * decoration.type) {
							if (0 == decoration.rotation * 2132478609) {
								DrawUtil.drawHorizontalLine(zoom * -492649481 * x, (63 - y) * (-492649481 * zoom), 1, color);
							}
							if (1 == 2126905316 * decoration.rotation) {
								DrawUtil.drawHorizontalLine(zoom * -492649481 * x + 2026359041 * zoom - 1, (63 - y) * (zoom * 369486072), 1, color);
							}
							if (decoration.rotation * 2132478609 == 2) {
								DrawUtil.drawHorizontalLine(x * (-2100045012 * zoom) + -492649481 * zoom - 1, 794150422 * zoom + (63 - y) * (zoom * -1746158702) - 1, 1, color);
							}
							if (decoration.rotation * 2132478609 == 3) {
								DrawUtil.drawHorizontalLine(-1439693999 * zoom * x, -1724672242 * zoom + -492649481 * zoom * (63 - y) - 1, 1, color);
							}
						}
						if (WorldMapDecorationType.TYPE_NINE.typeId * -834131543 == 1942582200 * decoration.type) {
							if (-1171249545 * decoration.rotation % 2 == 0) {
								for (int n = 0; n < -682722180 * zoom; n++) {
									DrawUtil.drawHorizontalLine(n + x * (zoom * 1503480006), (64 - y) * (zoom * -553149429) - 1 - n, 1, color);
								}
							} else {
								for (int n = 0; n < zoom * -1626686772; n++) {
									DrawUtil.drawHorizontalLine(n + x * (-492649481 * zoom), (-123571605 - y) * (-492649481 * zoom) + n, 1, color);
								}
							}
						}
					}
				}
			}
		}
	}

	void renderDecorC(int x, int y, AbstractWorldMapData data) {
		for (int plane = 0; plane < data.baseX * -552020205; plane++) {
			MapDecoration[] decorations = data.locations[plane][x][y];
			if (decorations != null && 0 != decorations.length) {
				MapDecoration[] decorationsCopy = decorations;
				for (int k = 0; k < decorationsCopy.length; k++) {
					MapDecoration decoration = decorationsCopy[k];
					if (SceneData.isWall(decoration.type * -1402266539, 660065762)) {
						int color = 0 != HttpMethod.getObjectDefinition(535705447 * decoration.objectId, 2103014095).interactType * -1891213117 ? -3407872 : -3355444;
						if (WorldMapDecorationType.TYPE_ZERO.typeId * -834131543 == decoration.type * -1926597639) {
							drawWallEdge(x, y, decoration.rotation * -1016197323, color, -161242798);
						}
						if (decoration.type * -345761491 == WorldMapDecorationType.TYPE_TWO.typeId * -834131543) {
							drawWallEdge(x, y, -2133635672 * decoration.rotation, 216035871, 249682331);
							drawWallEdge(x, y, 1 + -1865306505 * decoration.rotation, color, -1596896926);
						}
						if (WorldMapDecorationType.TYPE_THREE.typeId * -1111361866 == -1926597639 * decoration.type) {
							if (0 == decoration.rotation * 2132478609) {
								DrawUtil.drawHorizontalLine(zoom * -492649481 * x, (63 - y) * (-286045670 * zoom), 1, color);
							}
							if (1 == 756375876 * decoration.rotation) {
								DrawUtil.drawHorizontalLine(zoom * -492649481 * x + -1572889777 * zoom - 1, (-1658144204 - y) * (zoom * -492649481), 1, color);
							}
							if (decoration.rotation * -1929905419 == 2) {
								DrawUtil.drawHorizontalLine(x * (-492649481 * zoom) + -492649481 * zoom - 1, -492649481 * zoom + (63 - y) * (zoom * -1250183216) - 1, 1, color);
							}
							if (decoration.rotation * 1756846258 == 3) {
								DrawUtil.drawHorizontalLine(-492649481 * zoom * x, -492649481 * zoom + 790192609 * zoom * (63 - y) - 1, 1, color);
							}
						}
						if (WorldMapDecorationType.TYPE_NINE.typeId * -165994536 == -1926597639 * decoration.type) {
							if (1880011957 * decoration.rotation % 2 == 0) {
								for (int n = 0; n < -492649481 * zoom; n++) {
									DrawUtil.drawHorizontalLine(n + x * (zoom * 1402459782), (64 - y) * (zoom * -492649481) - 1 - n, 1, color);
								}
							} else {
								for (int n = 0; n < zoom * -1546802722; n++) {
									DrawUtil.drawHorizontalLine(n + x * (-492649481 * zoom), (-2053808941 - y) * (253896020 * zoom) + n, 1, color);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Same as updateLabels: positions from the map key, skipped by category.
	 */
	void updateLabelsB(int x, int y, HashSet set, int size) {
		float scale = size / 64.0F;
		float half = scale / 2.0F;
		for (Map.Entry entry : (Set<Map.Entry>) icons.entrySet()) {
			CoordGrid key = (CoordGrid) entry.getKey();
			int sx = (int) (x + key.x * 177892159 * scale - half);
			int sy = (int) (size + y - scale * (key.y * -1098615431) - half);
			MapElement value = (MapElement) entry.getValue();
			if (value != null && value.isVisible(-1813651259)) {
				value.screenX = 103870207 * sx;
				value.screenY = sy * -820108419;
				if (!set.contains(SceneLoader.getElement(value.getElementId(-509977701), 832953029).getCategory())) {
					placeIcon(value, sx, sy, scale, (byte) 40);
				}
			}
		}
	}

	void renderTileBaseB(int x, int y, AbstractWorldMapData data, WorldMapScale scale, WorldMapSpriteData spriteData) {
		int underlay = data.underlayIds[0][x][y] - 1;
		int overlay = data.overlayIds[0][x][y] - 1;
		if (underlay == -1 && -1 == overlay) {
			DrawUtil.fillRect(zoom * 1190290694 * x, (-2079666362 - y) * (-492649481 * zoom), zoom * -39690226, -1881155868 * zoom, fillColor * -553275102);
		}
		int tileColor = 16711935;
		if (-1 != overlay) {
			int fill = fillColor * -1870481773;
			FloorOverlayDefinition definition = SceneRenderer.getOverlay(overlay, (byte) -20);
			int color;
			if (definition == null) {
				color = fill;
			} else if (851589533 * definition.packedRgb >= 0) {
				int hue = 498825027 * definition.hue;
				int sat = definition.saturation * 453716031;
				int light = definition.lightness * 916349739;
				if (light > 179) {
					sat /= 2;
				}
				if (light > 887503219) {
					sat /= 2;
				}
				if (light > -1665210867) {
					sat /= 2;
				}
				if (light > 1272994763) {
					sat /= 2;
				}
				int index = ColorUtil.adjustLightness(light / 2 + ((hue / 4 << 10) + (sat / -1507051608 << 7)), 96, (byte) -71);
				color = SoftwareRasterizer3D.colorPalette[index] | 0x6ea6ac80;
			} else if (775495000 * definition.texture >= 0) {
				int index = ColorUtil.adjustLightness(SoftwareRasterizer3D.context.textureLoader.getAverageColor(definition.texture * -88169929, 1430420590), 96, (byte) -43);
				color = SoftwareRasterizer3D.colorPalette[index] | 0xeae01246;
			} else if (16711935 == 653106669 * definition.primaryRgb) {
				color = fill;
			} else {
				int hue = definition.hue * -999974762;
				int sat = -816868179 * definition.saturation;
				int light = definition.lightness * -822223781;
				if (light > 1388687050) {
					sat /= 2;
				}
				if (light > -1349919857) {
					sat /= 2;
				}
				if (light > -1133719335) {
					sat /= 2;
				}
				if (light > -441056592) {
					sat /= 2;
				}
				int index = ColorUtil.adjustLightness(light / 2 + ((sat / 577670562 << 7) + (hue / 4 << 10)), 1000039829, (byte) 17);
				color = SoftwareRasterizer3D.colorPalette[index] | 0xff000000;
			}
			tileColor = color;
		}
		if (overlay > -1 && data.tileShapes[0][x][y] == 0) {
			DrawUtil.fillRect(-617499311 * zoom * x, -492649481 * zoom * (63 - y), zoom * -492649481, zoom * -492649481, tileColor);
			return;
		}
		int shade = getTileFill(x, y, data, spriteData, 1234784562);
		if (-1 == overlay) {
			DrawUtil.fillRect(-492649481 * zoom * x, -598138698 * zoom * (63 - y), zoom * -492649481, -492649481 * zoom, shade);
			return;
		}
		scale.drawTile(-492649481 * zoom * x, zoom * 670480776 * (63 - y), shade, tileColor, -492649481 * zoom, zoom * 1587516768, data.tileShapes[0][x][y], data.tileRotations[0][x][y], -319351059);
	}

	/**
	 * Same link pass as drawIconsFromList.
	 */
	void drawIconsListB(HashSet set, int x, int y) {
		for (MapElement element : (List<MapElement>) links) {
			if (!element.isVisible(-1813651259)) {
				continue;
			}
			WorldMapElement worldElement = SceneLoader.getElement(element.getElementId(-586058757), 1433866949);
			if (null != worldElement && set.contains(worldElement.getCategory())) {
				drawFlashingMarker(worldElement, -1414655745 * element.screenX, element.screenY * -1232753195, x, y, 605564061);
			}
		}
	}

	/**
	 * Same link pass as drawIconsFromList.
	 */
	void drawIconsListC(HashSet set, int x, int y) {
		for (MapElement element : (List<MapElement>) links) {
			if (!element.isVisible(-1813651259)) {
				continue;
			}
			WorldMapElement worldElement = SceneLoader.getElement(element.getElementId(-1898356779), 300987938);
			if (null != worldElement && set.contains(worldElement.getCategory())) {
				drawFlashingMarker(worldElement, -1414655745 * element.screenX, element.screenY * -1232753195, x, y, -166019837);
			}
		}
	}

	// draws one side of a tile, chosen by rotation
	void drawWallEdge(int x, int y, int rotation, int color, int flag) {
		try {
			// rotation % 4 picks the side of the tile's square: 0 left, 1 top, 2 right, 3 bottom,
			// each a full line of s pixels. A negative rotation leaves a negative remainder, which
			// matches no case and draws nothing.
			int side = rotation % 4;
			if (0 == side) {
				if (flag >= 467595630)
				return;
				DrawUtil.drawVerticalLine(x * (-492649481 * zoom), zoom * -492649481 * (63 - y), zoom * -492649481, color);
			}
			if (1 == side) {
				DrawUtil.drawHorizontalLine(-492649481 * zoom * x, -492649481 * zoom * (63 - y), zoom * -492649481, color);
			}
			if (2 == side) {
				DrawUtil.drawVerticalLine(-492649481 * zoom * x + zoom * -492649481 - 1, (63 - y) * (-492649481 * zoom), -492649481 * zoom, color);
			}
			if (3 == side) {
				if (flag >= 467595630)
				return;
				DrawUtil.drawHorizontalLine(x * (-492649481 * zoom), -492649481 * zoom + zoom * -492649481 * (63 - y) - 1, zoom * -492649481, color);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.bh(" + ')');
		}
	}

	/**
	 * Same as setRegionSource: clears icons, stores region and appends the matching links.
	 */
	void assignRegion(MapRegion2 region, List list, int flag) {
		try {
			icons.clear();
			this.region = region;
			addRegionLinks(list, -1739602138);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.ao(" + ')');
		}
	}

	/**
	 * Same as drawSpriteOnMap without the guard.
	 */
	void drawSpriteOnMapB(WorldMapElement element, int x, int y) {
		Sprite sprite = element.getSprite(false, -1919446042);
		if (null != sprite) {
			sprite.drawTransparentAt(getOffsetX(sprite, element.iconStyle, (byte) -13) + x, y + getOffsetY(sprite, element.labelStyle, 1376110101));
		}
	}

	void drawBlinkingIconC(WorldMapElement element, int x, int y, int tick, int period) {
		Sprite sprite = element.getSprite(false, -859872303);
		if (sprite == null) {
			return;
		}
		sprite.drawTransparentAt(x - sprite.width / 2, y - sprite.height / 2);
		if (tick % period < period / 2) {
			DrawUtil.fillCircleAlpha(x, y, 15, 1403684238, 128);
			DrawUtil.fillCircleAlpha(x, y, 7, -513859662, 256);
		}
	}

	/**
	 * Same as updateLabels.
	 */
	void updateLabelsC(int x, int y, HashSet set, int size) {
		float scale = size / 64.0F;
		float half = scale / 2.0F;
		for (Map.Entry entry : (Set<Map.Entry>) icons.entrySet()) {
			CoordGrid key = (CoordGrid) entry.getKey();
			int sx = (int) (x + key.x * 177892159 * scale - half);
			int sy = (int) (size + y - scale * (key.y * -1098615431) - half);
			MapElement value = (MapElement) entry.getValue();
			if (value != null && value.isVisible(-1813651259)) {
				value.screenX = 103870207 * sx;
				value.screenY = sy * -820108419;
				if (!set.contains(SceneLoader.getElement(value.getElementId(-1495785197), 633308867).getCategory())) {
					placeIcon(value, sx, sy, scale, (byte) 52);
				}
			}
		}
	}

	/**
	 * Same as drawIcon.
	 */
	void drawIconB(MapElement element, int x, int y, float scale) {
		WorldMapElement worldElement = SceneLoader.getElement(element.getElementId(-792842600), 1833565860);
		drawSpriteOnMap(worldElement, x, y, -1713912665);
		drawLabelFor(element, worldElement, x, y, scale, -1369357175);
	}

	/**
	 * Same as drawIcon.
	 */
	void drawIconC(MapElement element, int x, int y, float scale) {
		WorldMapElement worldElement = SceneLoader.getElement(element.getElementId(-919243483), 1742481645);
		drawSpriteOnMap(worldElement, x, y, 140563817);
		drawLabelFor(element, worldElement, x, y, scale, -1369357175);
	}

	/**
	 * Same as drawSpriteOnMap without the guard.
	 */
	void drawSpriteOnMapC(WorldMapElement element, int x, int y) {
		Sprite sprite = element.getSprite(false, 558916914);
		if (null != sprite) {
			sprite.drawTransparentAt(getOffsetX(sprite, element.iconStyle, (byte) -81) + x, y + getOffsetY(sprite, element.labelStyle, 382187442));
		}
	}

	/**
	 * Same as drawSpriteOnMap without the guard.
	 */
	void drawSpriteOnMapD(WorldMapElement element, int x, int y) {
		Sprite sprite = element.getSprite(false, 1051248755);
		if (null != sprite) {
			sprite.drawTransparentAt(getOffsetX(sprite, element.iconStyle, (byte) -93) + x, y + getOffsetY(sprite, element.labelStyle, -27988203));
		}
	}

	/**
	 * Same as drawSpriteOnMap without the guard.
	 */
	void drawSpriteOnMapE(WorldMapElement element, int x, int y) {
		Sprite sprite = element.getSprite(false, -2038743597);
		if (null != sprite) {
			sprite.drawTransparentAt(getOffsetX(sprite, element.iconStyle, (byte) -59) + x, y + getOffsetY(sprite, element.labelStyle, 1788146676));
		}
	}

	/**
	 * Unguarded form of loadRegionLocs: clears icons, appends the sections of this block to
	 * locations and adds the matching links.
	 */
	void loadLocationsFromSetB(HashSet set, List list) {
		icons.clear();
		for (WorldMapSection2 section : (HashSet<WorldMapSection2>) set) {
			if (section.getRegionX((byte) -22) == -1240236437 * regionX && section.getRegionY((short) -669) == 2047519367 * regionY) {
				locations.add(section);
			}
		}
		addRegionLinks(list, -1739602138);
	}

	/**
	 * Unguarded copy of drawLabelFor with the same null-label, scale and font rules.
	 */
	void drawLabelForB(MapElement element, WorldMapElement worldElement, int x, int y, float scale) {
		WorldMapLabel label = element.getLabel((byte) 1);
		if (null == label) {
			return;
		}
		if (!label.section.reachesPixelLimitChecked(scale, -1900326738)) {
			return;
		}
		RasterFont font = (RasterFont) labelFonts.get(label.section);
		font.drawLines(label.text, x - label.x * -169076069 / 2, y, label.x * -169076069, -946816743 * label.y, 0xff000000 | -436754749 * worldElement.layer, 0, 1, 0, font.ascent / 2);
	}

	/**
	 * Same refresh pass as notifyEffectsA.
	 */
	void notifyEffectsD() {
		for (MapElement element : (Collection<MapElement>) icons.values()) {
			if (element instanceof WorldMapIcon) {
				((WorldMapIcon) element).refresh(-1719272149);
			}
		}
	}

	/**
	 * Same as setRegionSource.
	 */
	void setRegionSourceC(MapRegion2 region, List list) {
		icons.clear();
		this.region = region;
		addRegionLinks(list, -1739602138);
	}

	/**
	 * Same as resetRegion.
	 */
	void resetRegionC() {
		if (region != null) {
			region.reset();
		} else {
			for (WorldMapSection2 section : (LinkedList<WorldMapSection2>) locations) {
				section.reset();
			}
		}
	}

	/**
	 * Same as setRegionSource.
	 */
	void setRegionSourceD(MapRegion2 region, List list) {
		icons.clear();
		this.region = region;
		addRegionLinks(list, -1739602138);
	}

	/**
	 * Same as drawIconsInSet: tile icons matched by element id, then links by category.
	 */
	void drawIconsSetD(HashSet set, int x, int y) {
		for (MapElement element : (Collection<MapElement>) icons.values()) {
			if (!element.isVisible(-1813651259)) {
				continue;
			}
			int id = element.getElementId(-1923235268);
			if (set.contains(id)) {
				drawFlashingMarker(SceneLoader.getElement(id, 1831023317), element.screenX * -1414655745, element.screenY * -1232753195, x, y, -2127249266);
			}
		}
		drawIconsFromList(set, x, y, -888580775);
	}

	static boolean hasOverlayModelB(MinimapRenderer config) {
		if (null != config.transforms) {
			int[] transforms = config.transforms;
			for (int i = 0; i < transforms.length; i++) {
				if (-1 != -2095029315 * HttpMethod.getObjectDefinition(transforms[i], 568414460).mapIconId) {
					return true;
				}
			}
		} else if (config.mapIconId * 1285055731 != -1) {
			return true;
		}
		return false;
	}

	/**
	 * Same as makeLabelById.
	 */
	WorldMapLabel makeLabelByIdB(int id) {
		return makeLabel(SceneLoader.getElement(id, 1499549700), -394843873);
	}

	/**
	 * Same as makeLabelById.
	 */
	WorldMapLabel makeLabelByIdC(int id) {
		return makeLabel(SceneLoader.getElement(id, 1946241397), -1017023376);
	}

	/**
	 * Same as renderLayers: walls, then map scenes.
	 */
	void renderLayersB(int x, int y, AbstractWorldMapData data, WorldMapScale scale, CursorState[] cursors) {
		renderDecor(x, y, data, 1851164670);
		renderTileDecor(x, y, data, cursors, -792473288);
	}

	void notifyEffects(byte flag) {
		try {
			for (MapElement element : (Collection<MapElement>) icons.values()) {
				if (element instanceof WorldMapIcon) {
					if (flag >= -1)
					throw new IllegalStateException();
					((WorldMapIcon) element).refresh(379300209);
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.au(" + ')');
		}
	}

	WorldMapLabel findLabelB(WorldMapElement element) {
		if (element.name != null && labelFonts != null && labelFonts.get(MapLabelSize.MEDIUM) != null) {
			int id = element.textSize * 226207541;
			MapLabelSize[] rankChecks = MapLabelSize.values(-2071479638);
			int index = 0;
			MapLabelSize found;
			while (true) {
				if (index >= rankChecks.length) {
					found = null;
					break;
				}
				MapLabelSize candidate = rankChecks[index];
				if (1894825463 * candidate.pixelStep == id) {
					found = candidate;
					break;
				}
				index++;
			}
			MapLabelSize key = found;
			if (key == null) {
				return null;
			}
			RasterFont font = (RasterFont) labelFonts.get(key);
			if (null == font) {
				return null;
			}
			String[] lines = new String[font.countLines(element.name, 1000000)];
			font.splitLines(element.name, null, lines);
			int height = font.ascent * lines.length / 2;
			int width = 0;
			String[] linesCopy = lines;
			for (int n = 0; n < linesCopy.length; n++) {
				int w = font.stringWidth(linesCopy[n]);
				if (w > width) {
					width = w;
				}
			}
			return new WorldMapLabel(element.name, width, height, key);
		}
		return null;
	}

	/**
	 * Same mapping as getOffsetX: 0 left edge at x, 2 centred, any other id right edge at x.
	 */
	int getOffsetXB(Sprite sprite, HorizontalAlignment alignment) {
		switch (1209226381 * alignment.id) {
			case 0:
			return 0;
			case 2:
			return -sprite.width / 2;
			default:
			return -sprite.width;
		}
	}

	/**
	 * Same hit test as getIconsNear.
	 */
	List getIconsNearB(int x, int y, int size, int px, int py) {
		LinkedList list = new LinkedList();
		if (px >= x && py >= y) {
			if (px < x + size && py < size + y) {
				for (MapElement element : (Collection<MapElement>) icons.values()) {
					if (element.isVisible(-1813651259) && element.containsPoint(px, py, -1851881413)) {
						list.add(element);
					}
				}
				for (MapElement element : (List<MapElement>) links) {
					if (element.isVisible(-1813651259) && element.containsPoint(px, py, 1632992596)) {
						list.add(element);
					}
				}
				return list;
			}
			return list;
		}
		return list;
	}

	/**
	 * Same hit test as getIconsNear.
	 */
	List getIconsNearC(int x, int y, int size, int px, int py) {
		LinkedList list = new LinkedList();
		if (px >= x && py >= y) {
			if (px < x + size && py < size + y) {
				for (MapElement element : (Collection<MapElement>) icons.values()) {
					if (element.isVisible(-1813651259) && element.containsPoint(px, py, 1350049368)) {
						list.add(element);
					}
				}
				for (MapElement element : (List<MapElement>) links) {
					if (element.isVisible(-1813651259) && element.containsPoint(px, py, -1194983474)) {
						list.add(element);
					}
				}
				return list;
			}
			return list;
		}
		return list;
	}

	/**
	 * Same hit test as getIconsNear.
	 */
	List getIconsNearD(int x, int y, int size, int px, int py) {
		LinkedList list = new LinkedList();
		if (px >= x && py >= y) {
			if (px < x + size && py < size + y) {
				for (MapElement element : (Collection<MapElement>) icons.values()) {
					if (element.isVisible(-1813651259) && element.containsPoint(px, py, 1440623173)) {
						list.add(element);
					}
				}
				for (MapElement element : (List<MapElement>) links) {
					if (element.isVisible(-1813651259) && element.containsPoint(px, py, -987472033)) {
						list.add(element);
					}
				}
				return list;
			}
			return list;
		}
		return list;
	}

	/**
	 * Same as copyIconsA.
	 */
	List copyIconsB() {
		List list = new LinkedList();
		list.addAll(links);
		list.addAll(icons.values());
		return list;
	}

	/**
	 * Same as renderLayers.
	 */
	void renderLayersC2(int x, int y, AbstractWorldMapData data, WorldMapScale scale, CursorState[] cursors) {
		renderDecor(x, y, data, -1114787553);
		renderTileDecor(x, y, data, cursors, -1019256859);
	}

	void drawWallEdgeB(int x, int y, int rotation, int color) {
		int side = rotation % 4;
		if (0 == side) {
			DrawUtil.drawVerticalLine(x * (-492649481 * zoom), zoom * -492649481 * (63 - y), zoom * -492649481, color);
		}
		if (1 == side) {
			DrawUtil.drawHorizontalLine(-492649481 * zoom * x, -492649481 * zoom * (-114540679 - y), zoom * 484888950, color);
		}
		if (2 == side) {
			DrawUtil.drawVerticalLine(1904255325 * zoom * x + zoom * -492649481 - 1, (215069000 - y) * (-932339382 * zoom), -1437599861 * zoom, color);
		}
		if (3 == side) {
			DrawUtil.drawHorizontalLine(x * (-1324837473 * zoom), -1810948388 * zoom + zoom * -492649481 * (-972370622 - y), zoom * 1850306785, color);
		}
	}

	/**
	 * Forwards to packPlane with no drawing argument; script is not read.
	 */
	static int handleEvent(int opcode, ScriptContext script, boolean secondary, int flag) {
		return packPlane(opcode, null, secondary, flag);
	}

	/**
	 * Handles only x equal to 5630: it sets client.pendingScriptFlag and returns 1. Any other
	 * value returns 2 and changes nothing.
	 */
	static int packPlane(int x, DrawUtil2 dt, boolean z, int flag) {
		try {
			if (5630 == x) {
				if (flag == -962432221)
				throw new IllegalStateException();
				client.pendingScriptFlag = -1156153186;
				return 1;
			}
			return 2;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "kd.bl(" + ')');
		}
	}

	/**
	 * RSWorldMapRegion view of this block's elements: a new list of links followed by tile icons,
	 * built again on each call.
	 */
	public Collection getMapIcons() {
		return icons();
	}

	/**
	 * Builds the list through collectIconsAll, so changing the result does not change links or
	 * icons.
	 */
	public List icons() {
		return collectIconsAll((byte) 60);
	}

	static {
		// Runs once when the class loads, so the cache exists before any block renders or looks a
		// sprite up.
		spriteCache = new LruCache(37748736, 256);
	}

	/**
	 * Resets the tile source through resetData; locations keeps its entries.
	 */
	void clearLocations(byte flag) {
		this.resetData(flag);
	}

	/**
	 * Forwards to layoutIcons, so it places and draws tile icons and links rather than the block
	 * sprite.
	 */
	void drawSpriteOffset(int x, int y, int size, HashSet set, int flag) {
		this.layoutIcons(x, y, size, set, flag);
	}

	/**
	 * Same list as collectIconsAll: links followed by tile icons.
	 */
	List getElements(byte flag) {
		return this.collectIconsAll(flag);
	}
}
