package unnamed;

import net.runelite.rs.api.RSWorldMap;

/**
 * The world map shown in an interface: its renderer, the player's position on it, the point the
 * view is centred on, the zoom (pixels per tile, 1 to 8), the mouse that pans and zooms it, and
 * the drawing of the map and of its overview.
 */
public class ResourceCache implements RSWorldMap {
	/** The area that the map shows, as the world map archive names its files. */
	static final String AREA = "main";
	/** The group of the element archive that holds the map elements, one file each. */
	static final int ELEMENT_GROUP = 0;
	/** The client's key codes of Page Up and Page Down, which step the zoom in and out. */
	static final int ZOOM_IN_KEY = 104;
	static final int ZOOM_OUT_KEY = 105;
	WorldMapArchiveLoader loader;
	Archive archive;
	/** The screen box that the map was last drawn in; the mouse works in it. */
	int boxX;
	int boxY;
	int boxWidth;
	int boxHeight;
	/** A drag under way: where the pointer and the centre were when it started. */
	boolean dragging;
	int dragX;
	int dragY;
	int dragCentreX;
	int dragCentreY;
	public boolean showCoordinates;
	public WorldMapView view;
	public int plane;
	public int playerX;
	public int playerY;
	public int centreX;
	public int centreY;
	public boolean following = true;
	public float pixelsPerTile = 4.0F;
	public SectionListener area;
	java.util.HashMap areas = new java.util.HashMap();

	/**
	 * Makes the world map over the map data archive (details, compositemap, labels and images,
	 * by area name; the regions' ground pictures by group) and the regions' terrain archive, and
	 * starts loading its area; the elements' definitions are read from their archive, their
	 * icons from the sprite archive, and labels drawn in the fonts by size.
	 */
	ResourceCache(Archive archive, Archive geography, Archive elements, Archive sprites, java.util.HashMap labelFonts) {
		this.archive = archive;
		WorldMapElement.archive = sprites;
		// One slot for each file of the element group; an id whose file is missing stays null.
		WorldMapElement.instances = new WorldMapElement[elements.getGroupFileCount(ELEMENT_GROUP, 0)];
		for (int id = 0; id < WorldMapElement.instances.length; id++) {
			byte[] data = elements.getFile(ELEMENT_GROUP, id, (byte) 0);
			if (data != null) {
				WorldMapElement element = new WorldMapElement(id);
				element.decodeOpcodes(new PacketBuffer(data));
				WorldMapElement.instances[id] = element;
			}
		}
		this.view = new WorldMapView(new Model3[0], labelFonts, geography, archive);
		this.loader = new WorldMapArchiveLoader(archive);
		this.loader.setArchiveName(AREA, (byte) 0);
	}

	@Override
	public float getWorldMapZoom() {
		return this.pixelsPerTile;
	}

	/**
	 * Each cycle in game: the area's files are loaded, then the map from them; the player's
	 * position is taken; and the mouse and the zoom keys act on the box the map was drawn in.
	 */
	void cycle(KeyInputBuffer keys) {
		if (!this.loader.isLoaded(0)) {
			this.loader.advanceState((byte) 119);
		} else if (!this.view.isReady()) {
			// The map is built only after the loader reports the area's files loaded.
			this.view.loadMap(this.archive, AREA, false);
		}
		VarTypeCodec.syncWorldFlags(0);
		// Until draw has given the box a width, keys and mouse are not read.
		if (this.boxWidth <= 0) {
			return;
		}
		for (int key : keys.copyPressQueue(-1351973499)) {
			if (key == ZOOM_IN_KEY || key == ZOOM_OUT_KEY) {
				// The zoom goes in as 64ths with a step of one whole pixel per tile: 4.0 goes in
				// as 256, and 320 is asked for.
				int step = key == ZOOM_IN_KEY ? 64 : -64;
				this.pixelsPerTile = this.view.getZoomRatio((int) (this.pixelsPerTile * 64.0F) + step, 64);
			}
		}
		int mouseX = MouseState.mouseX * -1942075541;
		int mouseY = MouseState.mouseY * -1640546939;
		// A press of button 1 inside the box starts the drag again from that point and from the
		// current centre.
		if (MouseListeners.lastButton * 840171479 == 1 && this.inBox(MouseListeners.lastPressedX * -821555279, MouseListeners.lastPressedY * 685719415)) {
			this.dragging = true;
			this.dragX = MouseListeners.lastPressedX * -821555279;
			this.dragY = MouseListeners.lastPressedY * 685719415;
			this.dragCentreX = this.centreX;
			this.dragCentreY = this.centreY;
		}
		if (!MouseListeners.buttonHeld) {
			this.dragging = false;
		} else if (this.dragging && mouseX >= 0) {
			this.following = false;
			// Panning works from the centre at drag start, so rounding does not add up over
			// frames. Map x grows rightwards, as screen x does, so a drag to the right moves the
			// centre left. Map y grows upwards while screen y grows downwards, hence the plus. At
			// 4 pixels per tile, a 40 pixel drag moves the centre 10 tiles.
			this.centreX = this.dragCentreX - (int) ((mouseX - this.dragX) / this.pixelsPerTile);
			this.centreY = this.dragCentreY + (int) ((mouseY - this.dragY) / this.pixelsPerTile);
		}
	}

	boolean inBox(int x, int y) {
		return x >= this.boxX && y >= this.boxY && x < this.boxX + this.boxWidth && y < this.boxY + this.boxHeight;
	}

	/**
	 * Records the player's plane and world tile; when centre is set the view jumps there too.
	 */
	public void setPosition(int plane, int worldX, int worldY, boolean centre, int dummy) {
		this.plane = plane;
		this.playerX = worldX;
		this.playerY = worldY;
		if (centre) {
			this.centreX = worldX;
			this.centreY = worldY;
		}
	}

	/**
	 * Keeps the view centred on the player while it follows the player.
	 */
	public void refresh(int dummy) {
		// A drag or a centred sendPosition clears following, so after either the view no longer
		// snaps back to the player.
		if (this.following) {
			this.centreX = this.playerX;
			this.centreY = this.playerY;
		}
	}

	/**
	 * Draws the part of the map around the centre into the given screen box, black where no map
	 * is ready.
	 */
	public void draw(int x, int y, int width, int height, int cycle, int mapOption) {
		this.boxX = x;
		this.boxY = y;
		this.boxWidth = width;
		this.boxHeight = height;
		DrawUtil.fillRect(x, y, width, height, 0);
		if (this.view == null || !this.view.isReady()) {
			return;
		}
		// Rounded up so that a part tile at the edge is still drawn: 100 pixels at 3.0 per tile
		// gives 34.
		int tilesWide = (int) Math.ceil(width / this.pixelsPerTile);
		int tilesHigh = (int) Math.ceil(height / this.pixelsPerTile);
		// The view counts tiles from the map's lower left corner.
		int worldX1 = this.centreX - this.view.surfaceOffsetX * 667619067 - tilesWide / 2;
		int worldY1 = this.centreY - this.view.surfaceOffsetY * -1180052873 - tilesHigh / 2;
		// left and bottom are where the map's lower left corner lands on screen, often well
		// outside the box.
		int left = x - (int) (worldX1 * this.pixelsPerTile);
		int bottom = y + height + (int) (worldY1 * this.pixelsPerTile);
		int areaWidth = (int) (this.view.widthTiles * 2123325489 * this.pixelsPerTile);
		int areaHeight = (int) (this.view.heightTiles * 847647031 * this.pixelsPerTile);
		// The map's whole area takes the colour createData returns, and the tiles and icons are
		// drawn over it. Outside the area the box stays black.
		DrawUtil.fillRect(left, bottom - areaHeight, areaWidth, areaHeight, this.view.mapData.createData((byte) 0));
		this.view.renderMap(worldX1, worldY1, worldX1 + tilesWide, worldY1 + tilesHigh, x, y, x + width, y + height);
		this.view.drawIcons(worldX1, worldY1, worldX1 + tilesWide, worldY1 + tilesHigh, x, y, x + width, y + height, null, null, 0, 0, false);
		int playerX = left + (int) ((this.playerX - this.view.surfaceOffsetX * 667619067) * this.pixelsPerTile);
		// The +1 is needed because the mark is drawn from the top of the player's tile, one tile
		// above its map y.
		int playerY = bottom - (int) ((this.playerY - this.view.surfaceOffsetY * -1180052873 + 1) * this.pixelsPerTile);
		// At least 2 pixels square, so the mark stays visible at 1 pixel per tile.
		DrawUtil.fillRect(playerX, playerY, Math.max(2, (int) this.pixelsPerTile), Math.max(2, (int) this.pixelsPerTile), 16777215);
	}

	/**
	 * Draws the whole map scaled into the given screen box.
	 */
	public void drawOverview(int x, int y, int width, int height, int dummy) {
		DrawUtil.fillRect(x, y, width, height, 0);
		if (this.view == null || !this.view.isReady()) {
			return;
		}
		int worldX2 = this.view.widthTiles * 2123325489;
		int worldY2 = this.view.heightTiles * 847647031;
		this.view.renderMap(0, 0, worldX2, worldY2, x, y, x + width, y + height);
		this.view.drawIcons(0, 0, worldX2, worldY2, x, y, x + width, y + height, null, null, 0, 0, false);
	}

	/**
	 * The map area with the given id, made on first use.
	 */
	public SectionListener getSectionListener(int id, byte dummy) {
		// Keyed by the boxed id, so the same id always gives back the same SectionListener.
		SectionListener area = (SectionListener) this.areas.get(id);
		if (area == null) {
			area = new SectionListener();
			area.id = id;
			this.areas.put(id, area);
		}
		return area;
	}

	/**
	 * Shows the player in an area: the mark goes to from, and with centre set the view moves to to.
	 */
	public void sendPosition(SectionListener area, MapCoord from, MapCoord to, boolean centre, int dummy) {
		this.area = area;
		// The mark moves to from without recentring. Only with centre set and to given does the
		// view move and stop following.
		this.setPosition(from.plane * -954068989, from.x * 177892159, from.y * -1098615431, false, dummy);
		if (centre && to != null) {
			this.following = false;
			this.centreX = to.x * 177892159;
			this.centreY = to.y * -1098615431;
		}
	}
}
