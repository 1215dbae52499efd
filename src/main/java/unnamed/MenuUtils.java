package unnamed;

import java.util.HashMap;

/**
 * The scene that the renderers draw: the tile heights of its planes and, per tile, the walls,
 * wall decorations, ground decoration, interactive object and ground item pile placed on it, each
 * with its tag, and the locations' type and rotation flags.
 */
public class MenuUtils extends CollisionMap {
	public static boolean enabled;
	public int[][][] heights;
	public int sceneY;
	public float depth;
	/**
	 * Per tile: wall, wall decoration, ground decoration and object tags, each followed by its
	 * flags, then the wall decoration offset and the level the tile is drawn at.
	 */
	final HashMap<Long, long[]> tileTags = new HashMap<>();
	/**
	 * Per tile: the two wall entities, the two wall decoration entities, the ground decoration
	 * and the object.
	 */
	final HashMap<Long, Entity[]> tileEntities = new HashMap<>();

	/**
	 * Per tile: the ground item pile's top three items, its height and its tag.
	 */
	final HashMap<Long, Object[]> itemPiles = new HashMap<>();

	static long tileKey(int plane, int x, int y) {
		// Keys stay distinct only while x and y lie in 0 to 65535. For example, plane 1, x 3, y 5
		// packs to 0x100030005, while a y of -1 sets every upper bit.
		return (long) plane << 32 | (long) x << 16 | (long) y;
	}

	long[] tagsAt(int plane, int x, int y) {
		// A new tile starts with every tag 0 and every flags -1 (no location), a wall decoration
		// offset of 16, and a drawn level equal to its plane.
		return tileTags.computeIfAbsent(tileKey(plane, x, y), key -> new long[] {0L, -1L, 0L, -1L, 0L, -1L, 0L, -1L, 16L, plane});
	}

	Entity[] entitiesAt(int plane, int x, int y) {
		return tileEntities.computeIfAbsent(tileKey(plane, x, y), key -> new Entity[6]);
	}

	/**
	 * height and the orientations are not stored; only the entities, the tag and the flags are.
	 */
	public void addWall(int plane, int x, int y, int height, Entity first, Entity second, int orientation, int orientation2, long tag, int flags) {
		Entity[] entities = entitiesAt(plane, x, y);
		entities[0] = first;
		entities[1] = second;
		long[] tags = tagsAt(plane, x, y);
		tags[0] = tag;
		tags[1] = flags;
	}

	public void addWallDecor(int plane, int x, int y, int height, Entity first, Entity second, int orientation, int orientation2, int offsetX, int offsetY, long tag, int flags) {
		Entity[] entities = entitiesAt(plane, x, y);
		entities[2] = first;
		entities[3] = second;
		long[] tags = tagsAt(plane, x, y);
		tags[2] = tag;
		tags[3] = flags;
	}

	public void addFloorDecor(int plane, int x, int y, int height, Entity entity, long tag, int flags) {
		entitiesAt(plane, x, y)[4] = entity;
		long[] tags = tagsAt(plane, x, y);
		tags[4] = tag;
		tags[5] = flags;
	}

	/**
	 * Places an object covering sizeX by sizeY tiles from x, y; refused when the entity is null.
	 */
	public boolean addObject(int plane, int x, int y, int height, int sizeX, int sizeY, Entity entity, int rotation, long tag, int flags) {
		if (entity == null) {
			return false;
		}
		for (int dx = 0; dx < sizeX; ++dx) {
			for (int dy = 0; dy < sizeY; ++dy) {
				// Every covered tile gets the same entity and tag, and drawTiles relies on that
				// tag to draw the object once.
				entitiesAt(plane, x + dx, y + dy)[5] = entity;
				long[] tags = tagsAt(plane, x + dx, y + dy);
				tags[6] = tag;
				tags[7] = flags;
			}
		}
		return true;
	}

	/**
	 * Sets how far the tile's wall decorations stand out from the wall.
	 */
	public void setWallGroup(int plane, int x, int y, int offset) {
		tagsAt(plane, x, y)[8] = offset;
	}

	/**
	 * Sets the tile's ground item pile: the three items shown on top, highest first.
	 */
	public void setTile(int plane, int x, int y, int height, GroundItemNode first, long tag, GroundItemNode second, GroundItemNode third) {
		// Replaces any earlier pile. Readers expect pile[0] to be the top item, pile[3] the height
		// and pile[4] the tag.
		itemPiles.put(tileKey(plane, x, y), new Object[] {first, second, third, height, tag});
	}

	/**
	 * Clears the scene: every tile's walls, decorations, objects and ground item piles.
	 */
	public void reset() {
		tileTags.clear();
		tileEntities.clear();
		itemPiles.clear();
	}

	/**
	 * Removes the tile's ground item pile.
	 */
	public void clearTile(int plane, int x, int y) {
		itemPiles.remove(tileKey(plane, x, y));
	}

	/**
	 * Sets the level that the tile on plane is drawn at.
	 */
	public void assignLevel(int plane, int x, int y, int renderLevel) {
		tagsAt(plane, x, y)[9] = renderLevel;
	}

	/**
	 * Moves the tile column at x, y down one plane, as under a bridge: plane 1 takes plane 0's
	 * place and the top plane is left empty.
	 */
	public void resetTile(int x, int y) {
		// Works upward, so each plane is overwritten before the plane above it moves down; plane
		// 3's entries end up removed. Where the plane above has nothing, the lower entry is
		// removed rather than kept. Moved tags keep their slot 9 level until assignLevel is
		// called.
		for (int plane = 0; plane < 3; ++plane) {
			long[] tags = tileTags.remove(tileKey(plane + 1, x, y));
			Entity[] entities = tileEntities.remove(tileKey(plane + 1, x, y));
			Object[] pile = itemPiles.remove(tileKey(plane + 1, x, y));
			if (pile != null) {
				itemPiles.put(tileKey(plane, x, y), pile);
			} else {
				itemPiles.remove(tileKey(plane, x, y));
			}
			if (tags != null) {
				tileTags.put(tileKey(plane, x, y), tags);
			} else {
				tileTags.remove(tileKey(plane, x, y));
			}
			if (entities != null) {
				tileEntities.put(tileKey(plane, x, y), entities);
			} else {
				tileEntities.remove(tileKey(plane, x, y));
			}
		}
	}

	long tagAt(int plane, int x, int y, int slot) {
		long[] tags = tileTags.get(tileKey(plane, x, y));
		// A tile never touched reads 0, the same as an empty slot.
		return tags == null ? 0L : tags[slot];
	}

	public long getBoundaryTag(int plane, int x, int y) {
		return tagAt(plane, x, y, 0);
	}

	public long getLocKey(int plane, int x, int y) {
		return getBoundaryTag(plane, x, y);
	}

	public long getBoundaryDecorTag(int plane, int x, int y) {
		return tagAt(plane, x, y, 2);
	}

	public long getFloorDecorTag(int plane, int x, int y) {
		return tagAt(plane, x, y, 4);
	}

	public long getInteractiveTag(int plane, int x, int y) {
		return tagAt(plane, x, y, 6);
	}

	/**
	 * The type and rotation flags of the tile's location with this tag, or -1 when none has it.
	 */
	public int getTagFlags(int plane, int x, int y, long tag) {
		long[] tags = tileTags.get(tileKey(plane, x, y));
		if (tags != null) {
			for (int slot = 0; slot < 8; slot += 2) {
				// Flags of -1 mark an empty slot, so a matching tag there is skipped. Slots 8 and
				// 9 are never searched.
				if (tags[slot] == tag && tags[slot + 1] != -1L) {
					return (int) tags[slot + 1];
				}
			}
		}
		return -1;
	}

	public int getObjectFlags(int plane, int x, int y, long tag) {
		return getTagFlags(plane, x, y, tag);
	}

	/**
	 * Per tile: shape, rotation, texture, the four corner heights, the four underlay and four
	 * overlay corner colours, and the underlay and overlay minimap colours.
	 */
	final HashMap<Long, int[]> tilePaints = new HashMap<>();
	/**
	 * The occluding faces: level, type, then the box's minX, maxX, minY, maxY, minZ and maxZ.
	 */
	final java.util.List<int[]> mergedFaces = new java.util.ArrayList<>();
	/**
	 * The entities that move, added for one frame only; cleared when the frame is finished.
	 */
	final java.util.List<Object[]> frameEntities = new java.util.ArrayList<>();
	public int[] lightDirection;
	public int minPlane;
	public SceneMode mode;
	public int[] mouseTarget;
	/** The plane, x and y of the nearest tile drawn under the mouse target in the last frame, or null. */
	public int[] mouseTile;
	/** The tiles drawn in the last frame: each one's outline on the view and its plane, x and y. */
	final java.util.List<Object[]> drawnTiles = new java.util.ArrayList<>();
	public int[] camera;

	public void addTile(int plane, int x, int y, int shape, int rotation, int texture, int heightSw, int heightSe, int heightNe, int heightNw, int colorSw, int colorSe, int colorNe, int colorNw, int overlaySw, int overlaySe, int overlayNe, int overlayNw, int underlayRgb, int overlayRgb) {
		tilePaints.put(tileKey(plane, x, y), new int[] {shape, rotation, texture, heightSw, heightSe, heightNe, heightNw, colorSw, colorSe, colorNe, colorNw, overlaySw, overlaySe, overlayNe, overlayNw, underlayRgb, overlayRgb});
	}

	public void addTile(int plane, int x, int y, int shape, byte rotation, int texture, int heightSw, int heightSe, int heightNe, int heightNw, int colorSw, int colorSe, int colorNe, int colorNw, int overlaySw, int overlaySe, int overlayNe, int overlayNw, int underlayRgb, int overlayRgb) {
		// The byte rotation is sign-extended, so values above 127 arrive negative.
		addTile(plane, x, y, shape, (int) rotation, texture, heightSw, heightSe, heightNe, heightNw, colorSw, colorSe, colorNe, colorNw, overlaySw, overlaySe, overlayNe, overlayNw, underlayRgb, overlayRgb);
	}

	/**
	 * Records a face that hides what stands behind it: type 1 faces are walls along x, 2 along y,
	 * 4 are floors.
	 */
	public void addMergedFace(int level, int type, int minX, int maxX, int minY, int maxY, int minZ, int maxZ) {
		mergedFaces.add(new int[] {level, type, minX, maxX, minY, maxY, minZ, maxZ});
	}

	/**
	 * Sets the direction of the light that the scene's models are lit from.
	 */
	public void applyLighting(int x, int y, int z) {
		lightDirection = new int[] {x, y, z};
	}

	/**
	 * Sets the lowest plane that is drawn.
	 */
	public void setMinPlane(int plane) {
		minPlane = plane;
	}

	public void setMode(SceneMode mode) {
		this.mode = mode;
	}

	/**
	 * Asks the next draw to find what lies under the mouse at x, y of the viewport on plane.
	 */
	public void setMouseTarget(int plane, int x, int y) {
		mouseTarget = new int[] {plane, x, y};
	}

	/**
	 * Adds a moving entity standing at x, y, z (fine units) with the given radius for this frame.
	 */
	public void addEntity(int plane, int x, int y, int z, int radius, Entity entity, int orientation, long tag, boolean flag) {
		frameEntities.add(new Object[] {plane, x, y, z, radius, entity, orientation, tag, flag});
	}

	/**
	 * Adds the scene of a world entity, drawn as a whole inside this one, for this frame.
	 */
	public void addEntity(int plane, int x, int y, int z, int radius, MenuUtils scene, int orientation, long tag, boolean flag) {
		frameEntities.add(new Object[] {plane, x, y, z, radius, scene, orientation, tag, flag});
	}

	/**
	 * Keeps the camera of the frame being drawn: position, pitch, yaw, the plane and the camera's
	 * tile.
	 */
	public void draw(int cameraX, int cameraY, int cameraZ, int pitch, int yaw, int plane, int tileX, int tileY, boolean fixedCamera) {
		camera = new int[] {cameraX, cameraY, cameraZ, pitch, yaw, plane, tileX, tileY, fixedCamera ? 1 : 0};
		// Angles wrap to 0 to 2047, and a tile is 128 fine units, so tileX 640 becomes focus tile
		// 5.
		drawTiles(cameraX, cameraY, cameraZ, pitch & 2047, yaw & 2047, plane, tileX >> 7, tileY >> 7);
	}

	/** How far from the camera's focus, in tiles, the scene is drawn. */
	static final int DRAW_DISTANCE = 25;
	/** The nearest depth that a corner is drawn at. */
	static final int NEAR = 50;
	TerrainRenderer renderer;

	/**
	 * Draws the tiles within DRAW_DISTANCE of the focus tile, from minPlane up to plane, farthest
	 * from the camera first, each with the walls, decorations, object and item pile standing on
	 * it; each of the frame's moving entities comes in that order after the tile of its area
	 * nearest the camera. A tile with a corner behind the near depth is left out.
	 */
	void drawTiles(int cameraX, int cameraY, int cameraZ, int pitch, int yaw, int plane, int focusX, int focusY) {
		if (renderer == null) {
			// Made on the first draw and kept; its projector is rewritten every frame.
			renderer = new TerrainRenderer(new Matrix4());
		}
		// Dividing by 65536 turns the table values into floats between -1 and 1.
		float yawSin = SoftwareRasterizer3D.sinTable[yaw] / 65536.0F;
		float yawCos = SoftwareRasterizer3D.cosTable[yaw] / 65536.0F;
		float pitchSin = SoftwareRasterizer3D.sinTable[pitch] / 65536.0F;
		float pitchCos = SoftwareRasterizer3D.cosTable[pitch] / 65536.0F;
		float[] m = renderer.projector.elements;
		// Zeroed first because only some elements are set; elements 3, 4, 7 and 11 must stay 0.
		java.util.Arrays.fill(m, 0.0F);
		m[0] = yawCos;
		m[8] = yawSin;
		m[1] = pitchSin * yawSin;
		m[5] = pitchCos;
		m[9] = -pitchSin * yawCos;
		m[2] = -pitchCos * yawSin;
		m[6] = pitchSin;
		m[10] = pitchCos * yawCos;
		// Elements 12 to 14 hold the camera position turned by the same rotation and negated,
		// which moves the camera to the origin.
		m[12] = -(m[0] * cameraX + m[8] * cameraZ);
		m[13] = -(m[1] * cameraX + m[5] * cameraY + m[9] * cameraZ);
		m[14] = -(m[2] * cameraX + m[6] * cameraY + m[10] * cameraZ);
		m[15] = 1.0F;
		java.util.List<int[]> tiles = new java.util.ArrayList<>();
		float[] corner = new float[3];
		// Cleared before filling, so tileAt only sees this frame's tiles.
		drawnTiles.clear();
		// Planes run from minPlane up to plane inclusive, so heights must have that many planes.
		for (int level = minPlane; level <= plane; ++level) {
			for (int x = focusX - DRAW_DISTANCE; x <= focusX + DRAW_DISTANCE; ++x) {
				for (int y = focusY - DRAW_DISTANCE; y <= focusY + DRAW_DISTANCE; ++y) {
					// Corners need x + 1 and y + 1, hence the - 1 bounds. Tiles without paint are
					// skipped.
					if (x < 0 || y < 0 || x >= heights[level].length - 1 || y >= heights[level][0].length - 1 || !tilePaints.containsKey(tileKey(level, x, y))) {
						continue;
					}
					boolean visible = true;
					java.awt.Polygon outline = new java.awt.Polygon();
					// Corners go x,y then x+1,y then x+1,y+1 then x,y+1, forming a plain quad. The
					// loop stops after the first corner nearer than NEAR, whose point has already
					// been added.
					for (int c = 0; c < 4 && visible; ++c) {
						int cx = x + (c == 1 || c == 2 ? 1 : 0);
						int cy = y + (c >= 2 ? 1 : 0);
						renderer.projector.transformPoint(cx << 7, heights[level][cx][cy], cy << 7, corner, (byte) 1);
						visible = corner[2] >= NEAR;
						// The | 1 makes the depth odd, so it is never 0 and the divide below
						// cannot fail.
						int depth = (int) corner[2] | 1;
						// This is the perspective divide. For example, a corner 100 units right at
						// depth 500 (501 after the | 1), with a scale of 512, lands 102 pixels
						// right of getClipX.
						outline.addPoint(SoftwareRasterizer3D.getClipX() + (int) corner[0] * SoftwareRasterizer3D.getPixelCountG() / depth, SoftwareRasterizer3D.getViewHeight() + (int) corner[1] * SoftwareRasterizer3D.getPixelCountG() / depth);
					}
					if (visible) {
						drawnTiles.add(new Object[] {outline, new int[] {level, x, y}});
						// Squared distance from the tile centre (64 fine units in) to the camera;
						// ordering needs no square root.
						int dx = (x << 7) + 64 - cameraX;
						int dy = (y << 7) + 64 - cameraZ;
						tiles.add(new int[] {level, x, y, dx * dx + dy * dy});
					}
				}
			}
		}
		if (mouseTarget != null) {
			// Runs before entity entries are added, so only ground tiles can be found here.
			mouseTile = tileAt(mouseTarget[1], mouseTarget[2]);
		}
		for (int index = 0; index < frameEntities.size(); ++index) {
			Object[] entity = frameEntities.get(index);
			int radius = (Integer) entity[4];
			// Clamps the camera into the entity's square to get its point nearest the camera. For
			// example, an entity at 1000 with radius 64 and the camera at 2000 gives 1063, which
			// is tile 8.
			int x = Math.max((Integer) entity[1] - radius, Math.min((Integer) entity[1] + radius - 1, cameraX)) >> 7;
			int y = Math.max((Integer) entity[2] - radius, Math.min((Integer) entity[2] + radius - 1, cameraZ)) >> 7;
			int dx = (x << 7) + 64 - cameraX;
			int dy = (y << 7) + 64 - cameraZ;
			// The fifth element, the entity's index, is what marks an entry as an entity rather
			// than a ground tile.
			tiles.add(new int[] {(Integer) entity[0], x, y, dx * dx + dy * dy, index});
		}
		// Lower planes come first, then farther before nearer. List.sort is stable, so an entity
		// tied with its tile stays after it, having been added later.
		tiles.sort((a, b) -> a[0] != b[0] ? a[0] - b[0] : b[3] - a[3]);
		java.util.Set<Long> drawnObjects = new java.util.HashSet<>();
		for (int[] tile : tiles) {
			if (tile.length > 4) {
				Object[] entity = frameEntities.get(tile[4]);
				// drawModelA takes x, height, y, so entity[3] is the height and entity[2] the y.
				if (entity[5] instanceof Entity) {
					((Entity) entity[5]).drawModelA((Integer) entity[6], pitch, yaw, (Integer) entity[1], (Integer) entity[3], (Integer) entity[2], cameraX, cameraY, cameraZ, (Long) entity[7], 0, 0, false);
					pickEntity((Entity) entity[5], (Long) entity[7]);
				} else if (entity[5] instanceof MenuUtils) {
					drawWorldEntity((MenuUtils) entity[5], (Integer) entity[1], (Integer) entity[2], (Integer) entity[3], (Integer) entity[6], cameraX, cameraY, cameraZ, pitch, yaw, plane);
				}
				continue;
			}
			drawTile(tile[0], tile[1], tile[2]);
			Entity[] entities = tileEntities.get(tileKey(tile[0], tile[1], tile[2]));
			if (entities != null) {
				// Everything on the tile stands at the height of its x, y corner.
				int height = heights[tile[0]][tile[1]][tile[2]];
				for (int slot = 0; slot < entities.length; ++slot) {
					// Skips a slot holding the same entity as the slot before it, so a doubled
					// wall or decoration draws once.
					if (entities[slot] != null && (slot == 0 || entities[slot] != entities[slot - 1])) {
						// Slots 0-1 use the wall tag, 2-3 the decoration tag, 4 the ground
						// decoration tag and 5 the object tag.
						long tag = tagAt(tile[0], tile[1], tile[2], slot < 2 ? 0 : slot < 4 ? 2 : slot == 4 ? 4 : 6);
						// A multi-tile object shares one tag, and the set lets only the first of
						// its tiles draw it.
						if (slot == 5 && !drawnObjects.add(tag)) {
							continue;
						}
						entities[slot].drawModelA(0, pitch, yaw, (tile[1] << 7) + 64, height, (tile[2] << 7) + 64, cameraX, cameraY, cameraZ, tag, 0, 0, false);
						pickEntity(entities[slot], tag);
					}
				}
			}
			Object[] pile = itemPiles.get(tileKey(tile[0], tile[1], tile[2]));
			if (pile != null) {
				// Only the top item gets a model; the second and third are kept but not drawn.
				ModelData2 model = pileModel((GroundItemNode) pile[0]);
				model.drawModelA(0, pitch, yaw, (tile[1] << 7) + 64, (Integer) pile[3], (tile[2] << 7) + 64, cameraX, cameraY, cameraZ, (Long) pile[4], 0, 0, false);
				pickEntity(model, (Long) pile[4]);
			}
		}
	}

	/** The plane, x and y of the tile drawn at x, y of the view in the last frame, or null. */
	public int[] tileAt(int x, int y) {
		int[] found = null;
		for (Object[] tile : drawnTiles) {
			if (((java.awt.Polygon) tile[0]).contains(x, y)) {
				// Keeps overwriting, so where outlines overlap the later entry wins, meaning
				// higher plane, then higher x, then higher y.
				found = (int[]) tile[1];
			}
		}
		return found;
	}

	/** The colour of a ground item without a model: hue << 10 | saturation << 7 | lightness. */
	static final int PILE_HSL = 8 << 10 | 7 << 7 | 64;

	/**
	 * The model of the item on top of a pile: its item model, or a small box when it has none.
	 */
	static ModelData2 pileModel(GroundItemNode item) {
		// A missing model falls back to a plain box, so the pile stays visible and can still be
		// picked.
		ModelData2 model = DefinitionLoader4.getItem(item.id * 1090320351, 0).loadModel(item.quantity * -298618439, (byte) 0);
		if (model != null) {
			return model;
		}
		ModelBuilder box = new ModelBuilder();
		box.vertexCount = 8;
		box.verticesX = new int[8];
		box.verticesY = new int[8];
		box.verticesZ = new int[8];
		for (int corner = 0; corner < 8; ++corner) {
			// Bit 0 picks x, bit 1 picks z and bit 2 picks height 0 or -24, giving a box 32 by 32.
			box.verticesX[corner] = (corner & 1) == 0 ? -16 : 16;
			box.verticesY[corner] = (corner & 4) == 0 ? 0 : -24;
			box.verticesZ[corner] = (corner & 2) == 0 ? -16 : 16;
		}
		// Each side lists its four corners in order around the face and is split into triangles
		// (0,1,2) and (0,2,3).
		int[][] sides = {{0, 1, 3, 2}, {4, 5, 7, 6}, {0, 1, 5, 4}, {2, 3, 7, 6}, {0, 2, 6, 4}, {1, 3, 7, 5}};
		box.faceCount = 12;
		box.indicesA = new int[12];
		box.indicesB = new int[12];
		box.indicesC = new int[12];
		box.faceColors = new short[12];
		for (int side = 0; side < 6; ++side) {
			int[] c = sides[side];
			box.indicesA[side * 2] = c[0];
			box.indicesB[side * 2] = c[1];
			box.indicesC[side * 2] = c[2];
			box.indicesA[side * 2 + 1] = c[0];
			box.indicesB[side * 2 + 1] = c[2];
			box.indicesC[side * 2 + 1] = c[3];
		}
		java.util.Arrays.fill(box.faceColors, (short) PILE_HSL);
		return box.build(64, 768, -50, -10, -50);
	}

	/**
	 * Removes the location of layer (0 wall, 1 wall decoration, 2 object, 3 ground decoration)
	 * from the tile, with its tag; an object is removed from every tile that it covers.
	 */
	void removeLoc(int plane, int x, int y, int layer) {
		// Layer numbers do not follow slot order: layer 2, the object, uses tag slot 6, and layer
		// 3 uses slot 4.
		int tagSlot = layer == 0 ? 0 : layer == 1 ? 2 : layer == 2 ? 6 : 4;
		int[] slots = layer == 0 ? new int[] {0, 1} : layer == 1 ? new int[] {2, 3} : layer == 2 ? new int[] {5} : new int[] {4};
		Entity[] entities = entitiesAt(plane, x, y);
		for (int slot : slots) {
			Entity entity = entities[slot];
			for (java.util.Map.Entry<Long, Entity[]> other : tileEntities.entrySet()) {
				// && binds tighter than ||, so the own tile is always cleared. Any other tile
				// holding the same entity is cleared too, which reaches every tile a multi-tile
				// object covers. This scans every tile in the map.
				if (entity != null && other.getValue()[slot] == entity || other.getKey() == tileKey(plane, x, y)) {
					other.getValue()[slot] = null;
					long[] tags = tileTags.get(other.getKey());
					if (tags != null) {
						tags[tagSlot] = 0L;
						tags[tagSlot + 1] = -1L;
					}
				}
			}
		}
		long[] tags = tileTags.get(tileKey(plane, x, y));
		if (tags != null) {
			tags[tagSlot] = 0L;
			tags[tagSlot + 1] = -1L;
		}
	}

	/**
	 * Draws the scene of a world entity whose centre stands at x, y (fine units of this scene) at
	 * the height z, turned by orientation (2048 a turn): the entity's scene, its centre's ground at
	 * z, seen from where this scene's camera stands in it.
	 */
	void drawWorldEntity(MenuUtils inner, int x, int y, int z, int orientation, int cameraX, int cameraY, int cameraZ, int pitch, int yaw, int plane) {
		// Sin and cos are scaled by 65536, hence the >> 16 below.
		int sin = SoftwareRasterizer3D.sinTable[orientation & 2047];
		int cos = SoftwareRasterizer3D.cosTable[orientation & 2047];
		int dx = cameraX - x;
		int dy = cameraZ - y;
		// The inner scene's centre in fine units; 9 height columns give 8 * 64 = 512.
		int centreX = (inner.heights[0].length - 1) * 64;
		int centreY = (inner.heights[0][0].length - 1) * 64;
		// The camera's offset is turned into the inner frame, and its height is shifted so the
		// inner centre's ground sits at z. + binds tighter than &, so the yaw wraps after the
		// orientation is added.
		inner.drawTiles(centreX + (dx * cos + dy * sin >> 16), cameraY - z + inner.heights[0][centreX >> 7][centreY >> 7], centreY + (dy * cos - dx * sin >> 16), pitch, yaw + orientation & 2047, plane, centreX >> 7, centreY >> 7);
	}

	/**
	 * Pushes the tag of an entity just drawn for the menu when the mouse target lies in the screen
	 * box that its model covered.
	 */
	void pickEntity(Entity entity, long tag) {
		// Tags 0 and -1 mean no location and are never pushed; only ModelData2 models can be
		// hit-tested.
		if (mouseTarget != null && tag != 0L && tag != -1L && entity.getModel() instanceof ModelData2 && ((ModelData2) entity.getModel()).getConvexHull(0, 0, 0, 0).contains(mouseTarget[1], mouseTarget[2])) {
			PackedRecordBuffer.pushEntry(tag);
		}
	}

	/**
	 * Draws one tile's ground through the renderer: the overlay's corner colours where the tile has
	 * an overlay with a colour, else the underlay's; a colour of 12345678 is not drawn.
	 */
	void drawTile(int level, int x, int y) {
		int[] paint = tilePaints.get(tileKey(level, x, y));
		// Shape 0 is underlay only, 1 is a whole-tile overlay, and 2 and up are cut by masks.
		if (paint[0] > 1) {
			drawShapedTile(level, x, y, paint);
			return;
		}
		// A negative first overlay colour falls back to the underlay; a negative first colour
		// there draws nothing.
		boolean overlay = paint[0] != 0 && paint[11] >= 0;
		int first = overlay ? 11 : 7;
		if (paint[first] < 0) {
			return;
		}
		FaceInfo face = new FaceInfo();
		face.color0 = paint[first] * 1224185379;
		face.color1 = paint[first + 1] * -2139226849;
		face.color2 = paint[first + 2] * 1279695387;
		face.color3 = paint[first + 3] * -932603133;
		face.textureId = (overlay ? paint[2] : -1) * 197057257;
		renderer.drawShadedTriangle(this, face, level, x, y);
	}

	/** The cells a side that a shaped tile is cut into, and the shapes' masks at that size. */
	static final int SHAPE_CELLS = 8;
	/**
	 * Built on the first shaped tile and then shared by every scene.
	 */
	static WorldMapScale shapes;

	/**
	 * Draws a tile whose overlay has a shape (paint's shape 2 and up; the world map's shape is one
	 * less) cell by cell through the shape's mask at its rotation: a covered cell in the overlay's
	 * corner colours and texture, the others in the underlay's, each blended from the tile's
	 * corners.
	 */
	void drawShapedTile(int level, int x, int y, int[] paint) {
		if (shapes == null) {
			WorldMapScale masks = new WorldMapScale(SHAPE_CELLS);
			masks.initMasksC();
			shapes = masks;
		}
		int shape = paint[0] - 1;
		byte[] mask = shapes.masks[shapes.resolveMaskSet(shape, 0) - 1][shapes.rotateByMode(paint[1], shape, -2102167924)];
		// Same corner order as the paint colours first to first + 3.
		int[] heights = {this.heights[level][x][y], this.heights[level][x + 1][y], this.heights[level][x + 1][y + 1], this.heights[level][x][y + 1]};
		float[] corner = new float[3];
		int[] cornerX = new int[4];
		int[] cornerY = new int[4];
		int[] cornerZ = new int[4];
		int[] colors = new int[4];
		for (int row = 0; row < SHAPE_CELLS; ++row) {
			for (int column = 0; column < SHAPE_CELLS; ++column) {
				boolean overlay = mask[row * SHAPE_CELLS + column] != 0 && paint[11] >= 0;
				int first = overlay ? 11 : 7;
				for (int c = 0; c < 4; ++c) {
					// Cells are 16 fine units a side, so column 2 spans fineX 32 to 48.
					int fineX = (column + (c == 1 || c == 2 ? 1 : 0)) * 128 / SHAPE_CELLS;
					// Row 0 lies at the far y edge: for row 0, fineY runs from 112 to 128.
					int fineY = (SHAPE_CELLS - row - (c >= 2 ? 0 : 1)) * 128 / SHAPE_CELLS;
					// Blends along x on the y and y+1 edges, then along y between them; colours
					// below work the same way. For example, heights 0, 128, 128, 0 at fineX 64
					// give 64.
					int south = heights[0] + (heights[1] - heights[0]) * fineX / 128;
					int north = heights[3] + (heights[2] - heights[3]) * fineX / 128;
					renderer.projector.transformPoint((x << 7) + fineX, south + (north - south) * fineY / 128, (y << 7) + fineY, corner, (byte) 1);
					cornerX[c] = (int) corner[0];
					cornerY[c] = (int) corner[1];
					cornerZ[c] = (int) corner[2] | 1;
					int southColor = paint[first] + (paint[first + 1] - paint[first]) * fineX / 128;
					int northColor = paint[first + 3] + (paint[first + 2] - paint[first + 3]) * fineX / 128;
					colors[c] = southColor + (northColor - southColor) * fineY / 128;
				}
				// Only the first corner's colour is tested; a cell where it is negative is skipped
				// whole.
				if (colors[0] < 0) {
					continue;
				}
				FaceInfo face = new FaceInfo();
				face.color0 = colors[0] * 1224185379;
				face.color1 = colors[1] * -2139226849;
				face.color2 = colors[2] * 1279695387;
				face.color3 = colors[3] * -932603133;
				face.textureId = (overlay ? paint[2] : -1) * 197057257;
				renderer.drawTriangle(this, face, x, y, cornerX[0], cornerX[1], cornerX[2], cornerX[3], cornerY[0], cornerY[1], cornerY[2], cornerY[3], cornerZ[0], cornerZ[1], cornerZ[2], cornerZ[3], (byte) 1);
			}
		}
	}

	/**
	 * Ends the frame: the entities added for it and the mouse target are dropped.
	 */
	public void finishFrame() {
		// Entities must be added again for each frame. drawnTiles and mouseTile stay set for
		// tileAt and the menu.
		frameEntities.clear();
		mouseTarget = null;
	}

	/**
	 * Sets the animation of the live location of the given shape and rotation in layer (0 wall,
	 * 1 wall decoration, 2 object, 3 ground decoration) on the tile; false when the tile has none.
	 */
	boolean setLocAnimation(ClientPlayer view, int plane, int x, int y, int shape, int rotation, int layer, int animation) {
		int tagSlot = layer == 0 ? 0 : layer == 1 ? 2 : layer == 2 ? 6 : layer == 3 ? 4 : -1;
		if (tagSlot < 0) {
			return false;
		}
		long[] tags = tileTags.get(tileKey(plane, x, y));
		// A tag of 0 or flags of -1 mean the layer is empty.
		if (tags == null || tags[tagSlot] == 0L || tags[tagSlot + 1] == -1L) {
			return false;
		}
		int flags = (int) tags[tagSlot + 1];
		// Flags hold the shape in bits 0-4 and the rotation in bits 6-7. For example, flags 0x4A
		// is shape 10, rotation 1.
		if ((flags & 31) != shape || (flags >> 6 & 3) != rotation) {
			return false;
		}
		int[] slots = layer == 0 ? new int[] {0, 1} : layer == 1 ? new int[] {2, 3} : layer == 2 ? new int[] {5} : new int[] {4};
		Entity[] entities = entitiesAt(plane, x, y);
		boolean updated = false;
		for (int slot : slots) {
			Entity entity = entities[slot];
			if (entity == null) {
				continue;
			}
			// An entity already animated only gets its new animation. Any other entity is replaced
			// by a new animated one on every tile that shares it.
			if (entity instanceof DefinitionLookup) {
				((DefinitionLookup) entity).modelIndex = animation;
			} else {
				Entity animated = new DefinitionLookup(view, SegmentTable.shiftBits(tags[tagSlot]), shape, rotation, plane, x, y, animation, null, null);
				for (Entity[] others : tileEntities.values()) {
					if (others[slot] == entity) {
						others[slot] = animated;
					}
				}
			}
			updated = true;
		}
		return updated;
	}

	/**
	 * Adds the menu entries of an npc: with an item selected, the entry that uses it on the npc
	 * (opcode 7); with a spell that may target npcs, the cast entry (opcode 8); otherwise the
	 * examine entry (opcode 1003) and over it the definition's options (opcodes 9 to 13), the
	 * first on top.
	 */
	static void copy$addNpcToMenu(Renderable npc, int index, int tileX, int tileY, int worldId, int dummy) {
		ObjectDefinition definition = npc.definition;
		if (definition == null) {
			return;
		}
		String name = npc.nameOverride != null ? npc.nameOverride : definition.name;
		if (name == null) {
			return;
		}
		String target = ColorCode.colorTag(16776960, -1727235286) + name;
		// An item selection wins over a selected spell, and neither case shows examine or options.
		if (558423307 * client.itemSelectionState == 1) {
			LoginFireAnimation.dispatchMenuOption(ChannelIds.useOption, client.selectedItemName + " " + ChatLog.separator + " " + target, 7, index, tileX, tileY, -1, false, worldId, 1463179463);
		} else if (client.spellSelected) {
			// Without bit 1 in the spell's target flags, nothing is added for the npc.
			if ((DefinitionCache.spellTargetFlags * 1677013351 & 2) == 2) {
				LoginFireAnimation.dispatchMenuOption(client.spellActionText, client.spellName + " " + ChatLog.separator + " " + target, 8, index, tileX, tileY, -1, false, worldId, 2047684820);
			}
		} else {
			LoginFireAnimation.dispatchMenuOption("Examine", target, 1003, index, tileX, tileY, -1, false, worldId, 674605530);
			// Added after Examine, from option 4 down to 0, so option 0 becomes the newest entry.
			for (int option = 4; option >= 0; --option) {
				if (definition.actions[option] != null) {
					// The opcode is 9 plus the option index, so option 0 is 9 and option 4 is 13.
					LoginFireAnimation.dispatchMenuOption(definition.actions[option], target, 9 + option, index, tileX, tileY, -1, false, worldId, 674605530);
				}
			}
		}
	}

	/**
	 * Places the actor's overhead text, when it has one, above its head on the screen: the entry is
	 * added to the client's overhead text lists, which are drawn after every actor.
	 */
	static void copy$drawActor2d(ClientPlayer view, ActorHooks actor, int index, int viewX, int viewY, int width, int height, int dummy) {
		if (actor == null || actor.overheadText == null) {
			return;
		}
		if (client.overheadTexts == null) {
			// Made on first use with 50 slots; once 50 texts are held, further ones are dropped.
			client.overheadTexts = new String[50];
			client.overheadTextXs = new int[50];
			client.overheadTextYs = new int[50];
			client.overheadTextHalfWidths = new int[50];
			client.overheadTextHeights = new int[50];
			client.overheadTextColors = new int[50];
			client.overheadTextEffects = new int[50];
			client.overheadTextCycles = new int[50];
			client.overheadTextColorRuns = new int[50][];
		}
		int count = client.overheadTextCount * -103449789;
		if (count >= client.overheadTexts.length) {
			return;
		}
		int x = actor.x * -2138138423;
		int y = actor.y * -1494548179;
		CameraProjection.projectToScreen(view, x, y, x, y, 220, 2021071577);
		int screenX = client.screenX * 1861140361;
		if (screenX <= -1) {
			return;
		}
		int screenY = client.screenY * -1965963091;
		client.overheadTexts[count] = actor.overheadText;
		client.overheadTextXs[count] = screenX;
		client.overheadTextYs[count] = screenY;
		// The half width is estimated at 4 pixels per character, so 10 characters give 40.
		client.overheadTextHalfWidths[count] = actor.overheadText.length() * 4;
		client.overheadTextHeights[count] = 12;
		client.overheadTextColors[count] = actor instanceof Actor ? ((Actor) actor).textColor * 636558879 : 0;
		client.overheadTextEffects[count] = actor instanceof Actor ? ((Actor) actor).textEffect * 1042283555 : 0;
		client.overheadTextCycles[count] = actor.overheadTimer * 897041691;
		client.overheadTextColorRuns[count] = null;
		// The count grows only after every array slot has been filled.
		client.overheadTextCount = (count + 1) * 1375562091;
	}

	/**
	 * Draws the minimap's background of a plane into the 512 by 512 sprite, black first: each tile
	 * of the scene four by four pixels, x rightwards from column 48 and y upwards from row 460, in
	 * its overlay's minimap colour where it has a shaped overlay with one, else in its underlay's.
	 */
	public void drawMinimap(Sprite sprite, int plane) {
		java.util.Arrays.fill(sprite.pixels, 0);
		// Only tiles 0 to 103 on each axis are drawn, whatever the scene's size; the sprite needs
		// at least 464 rows of 512.
		for (int x = 0; x < 104; x++) {
			for (int y = 0; y < 104; y++) {
				int[] paint = tilePaints.get(tileKey(plane, x, y));
				if (paint == null) {
					continue;
				}
				// A minimap colour of 0 counts as none, so such a tile falls back to its underlay
				// colour.
				int rgb = paint[0] != 0 && paint[16] != 0 ? paint[16] : paint[15];
				// Tile y 0 fills rows 460 to 463 and y 103 fills rows 48 to 51; x 0 fills columns
				// 48 to 51.
				for (int row = 460 - 4 * y; row < 464 - 4 * y; row++) {
					java.util.Arrays.fill(sprite.pixels, row * 512 + 48 + 4 * x, row * 512 + 52 + 4 * x, rgb);
				}
			}
		}
	}
}
