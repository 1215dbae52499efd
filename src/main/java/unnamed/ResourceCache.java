package unnamed;

/**
 * The world map shown in an interface: its renderer, the player's position on it, the point the
 * view is centred on, and the drawing of the map and of its overview.
 */
public class ResourceCache {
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
		DrawUtil.fillRect(x, y, width, height, 0);
		if (this.view == null || !this.view.isReady()) {
			return;
		}
		int tilesWide = (int) Math.ceil(width / this.pixelsPerTile);
		int tilesHigh = (int) Math.ceil(height / this.pixelsPerTile);
		int worldX1 = this.centreX - tilesWide / 2;
		int worldY1 = this.centreY - tilesHigh / 2;
		this.view.drawMap(worldX1, worldY1, worldX1 + tilesWide, worldY1 + tilesHigh, x, y, x + width, y + height);
	}

	/**
	 * Draws the whole map scaled into the given screen box.
	 */
	public void drawOverview(int x, int y, int width, int height, int dummy) {
		DrawUtil.fillRect(x, y, width, height, 0);
		if (this.view == null || !this.view.isReady()) {
			return;
		}
		int worldX1 = this.view.surfaceOffsetX * 667619067;
		int worldY1 = this.view.surfaceOffsetY * -1180052873;
		int worldX2 = worldX1 + this.view.widthTiles * 2123325489;
		int worldY2 = worldY1 + this.view.heightTiles * 847647031;
		this.view.drawMap(worldX1, worldY1, worldX2, worldY2, x, y, x + width, y + height);
	}

	/**
	 * The map area with the given id, made on first use.
	 */
	public SectionListener getSectionListener(int id, byte dummy) {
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
		this.setPosition(from.plane * -954068989, from.x * 177892159, from.y * -1098615431, false, dummy);
		if (centre && to != null) {
			this.following = false;
			this.centreX = to.x * 177892159;
			this.centreY = to.y * -1098615431;
		}
	}
}
