package unnamed;

/**
 * An icon or label placed on the world map: its world and map positions, where it was last drawn
 * on screen, its element id, its label and its size. Subclasses override some of the several
 * names that each of the last three goes under; the other names reach the overridden one.
 */
public abstract class MapElement {
	public CoordGrid coord;
	public CoordGrid position;
	public int screenX;
	public int screenY;

	/**
	 * The arguments cross over: worldCoord is stored in position and mapCoord in coord.
	 */
	MapElement(CoordGrid worldCoord, CoordGrid mapCoord) {
		this.position = worldCoord;
		this.coord = mapCoord;
	}

	/**
	 * Each name in a group only calls another name of the same group. A subclass must therefore
	 * override at least one of getSpriteIndex or getLayer, getSprite or getIconInfo, getOffsetX or
	 * getWidth, and getOffsetY or getHeight. Otherwise a call recurses until a StackOverflowError.
	 */
	public int getSpriteIndex() {
		return this.getLayer(0);
	}

	public int getSpriteIndexAlt() {
		return this.getSpriteIndex();
	}

	public int getSpriteIndexAt(int src) {
		return this.getSpriteIndex();
	}

	public int getLayer(final int dummy) {
		return this.getSpriteIndex();
	}

	public int getLayerAlt() {
		return this.getLayer(0);
	}

	public int getElementId(int dummy) {
		return this.getLayer(0);
	}

	WorldMapLabel getSprite() {
		return this.getIconInfo();
	}

	WorldMapLabel getSpriteChecked(byte src) {
		return this.getSprite();
	}

	WorldMapLabel getSpriteNode() {
		return this.getSprite();
	}

	WorldMapLabel getSpriteNodeAlt() {
		return this.getSprite();
	}

	WorldMapLabel getSpriteRaw() {
		return this.getSprite();
	}

	WorldMapLabel getIconInfo() {
		return this.getSprite();
	}

	WorldMapLabel getIconData() {
		return this.getIconInfo();
	}

	WorldMapLabel getIconRef() {
		return this.getIconInfo();
	}

	WorldMapLabel getIconByte(final byte dummy) {
		return this.getIconInfo();
	}

	WorldMapLabel getIconCopy() {
		return this.getIconInfo();
	}

	WorldMapLabel getLabel(byte dummy) {
		return this.getIconInfo();
	}

	int getOffsetX() {
		return this.getWidth(0);
	}

	int getOffsetXAt(int src) {
		return this.getOffsetX();
	}

	int getWidth(final int dummy) {
		return this.getOffsetX();
	}

	int getWidthUnscaled() {
		return this.getWidth(0);
	}

	int getOffsetY() {
		return this.getHeight(0);
	}

	int getOffsetYAlt() {
		return this.getOffsetY();
	}

	int getOffsetYAt(int recomposed) {
		return this.getOffsetY();
	}

	int getOffsetYB() {
		return this.getOffsetY();
	}

	int getOffsetYC() {
		return this.getOffsetY();
	}

	int getHeight(final int dummy) {
		return this.getOffsetY();
	}

	int getHeightScaled() {
		return this.getHeight(0);
	}

	int getHeightAlt() {
		return this.getHeight(0);
	}

	int getHeightRaw() {
		return this.getHeight(0);
	}

	int getHeightCopy() {
		return this.getHeight(0);
	}

	public int getZ() {
		return this.getLayer(0);
	}

	/**
	 * True when the element has an id and that element is shown on the map.
	 */
	boolean isVisible(int dummy) {
		int id = this.getElementId(0);
		// A negative id counts as not shown, without any lookup.
		return id >= 0 && SceneLoader.getElement(id, 1554200761) != null;
	}

	/**
	 * True when the screen point lies on the element's icon or on its label.
	 */
	boolean containsPoint(int x, int y, int dummy) {
		int left = this.screenX * -1414655745;
		int top = this.screenY * -1232753195;
		int width = this.getWidth(0);
		int height = this.getHeight(0);
		// The box is centred on the last drawn point and the bounds are inclusive. For example,
		// width 6 at left 100 spans 97 to 103, which is seven pixels.
		return x >= left - width / 2 && x <= left + width / 2 && y >= top - height / 2 && y <= top + height / 2;
	}
}
