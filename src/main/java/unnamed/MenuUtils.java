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
		return (long) plane << 32 | (long) x << 16 | (long) y;
	}

	long[] tagsAt(int plane, int x, int y) {
		return tileTags.computeIfAbsent(tileKey(plane, x, y), key -> new long[] {0L, -1L, 0L, -1L, 0L, -1L, 0L, -1L, 16L, plane});
	}

	Entity[] entitiesAt(int plane, int x, int y) {
		return tileEntities.computeIfAbsent(tileKey(plane, x, y), key -> new Entity[6]);
	}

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
	public int[] camera;

	public void addTile(int plane, int x, int y, int shape, int rotation, int texture, int heightSw, int heightSe, int heightNe, int heightNw, int colorSw, int colorSe, int colorNe, int colorNw, int overlaySw, int overlaySe, int overlayNe, int overlayNw, int underlayRgb, int overlayRgb) {
		tilePaints.put(tileKey(plane, x, y), new int[] {shape, rotation, texture, heightSw, heightSe, heightNe, heightNw, colorSw, colorSe, colorNe, colorNw, overlaySw, overlaySe, overlayNe, overlayNw, underlayRgb, overlayRgb});
	}

	public void addTile(int plane, int x, int y, int shape, byte rotation, int texture, int heightSw, int heightSe, int heightNe, int heightNw, int colorSw, int colorSe, int colorNe, int colorNw, int overlaySw, int overlaySe, int overlayNe, int overlayNw, int underlayRgb, int overlayRgb) {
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
	}

	/**
	 * Ends the frame: the entities added for it and the mouse target are dropped.
	 */
	public void finishFrame() {
		frameEntities.clear();
		mouseTarget = null;
	}
}
