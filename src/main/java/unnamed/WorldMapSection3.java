/*
 * Declares the queries and decoders that a world map section supplies, then adds default methods
 * that only forward to those abstract ones under other names. An implementation therefore has to
 * supply only the abstract methods, and each alias follows whatever its target does.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapSection;

/**
 * Contract for a world map section. readHeader, readBounds and readData take their input from a
 * PacketBuffer. The other methods answer queries by x, y and plane, or fill a WorldMapRegion.
 * The sections implement each query under one or more names; the other names delegate to them.
 */
public interface WorldMapSection3 extends RSWorldMapSection {

	void addListener(WorldMapRegion region, int mode);

	void setListener(WorldMapRegion region);

	void removeListener(WorldMapRegion region);

	boolean isBlocked(int x, int y, int plane, byte check);

	boolean hasFlag(int x, int y, int plane);

	int[] getTileFlags(int x, int y, int plane, int flags);

	CoordGrid getTile(int x, int y);

	CoordGrid getTileAt(int x, int y, short check);

	boolean isWalkable(int plane, int x, int y);

	boolean isBridge(int plane, int x, int y);

	boolean isOccupied(int plane, int x, int y);

	boolean isSolid(int x, int y);

	boolean isWater(int x, int y);

	boolean isRoof(int x, int y);

	int[] getRegions(int plane, int x, int y);

	int[] getSpans(int plane, int x, int y);

	int[] getLayers(int plane, int x, int y);

	void decodeMapData(PacketBuffer buffer, int version);

	void readTiles(PacketBuffer buffer);

	void readObjects(PacketBuffer buffer);

	void readHeader(PacketBuffer buffer);

	/**
	 * Passes offset through as the version argument of decodeMapData.
	 */
	default void loadRegionFromBuffer(PacketBuffer buffer, int offset) {
		this.decodeMapData(buffer, offset);
	}

	default boolean isInbounds(int x, int y, int plane, byte check) {
		return this.isBlocked(x, y, plane, check);
	}

	default boolean checkFlag(int plane, int variant, int z) {
		return this.hasFlag(plane, variant, z);
	}

	default int[] getRegionIds(int x, int y, int plane, int flags) {
		return this.getTileFlags(x, y, plane, flags);
	}

	/**
	 * Drops check; setWorldMapSectionData, setWorldMapIcon and expandBounds all call setListener,
	 * while addListener and removeListener have no default alias.
	 */
	default void setWorldMapSectionData(WorldMapRegion region, int check) {
		this.setListener(region);
	}

	default CoordGrid getCoordGrid(int x, int y) {
		return this.getTile(x, y);
	}

	/**
	 * Keeps the check argument and passes it on to getTileAt.
	 */
	default CoordGrid getWorldMapSectionIds(int x, int y, short check) {
		return this.getTileAt(x, y, check);
	}

	default void setWorldMapIcon(WorldMapRegion region) {
		this.setListener(region);
	}

	default boolean hasTileLabel(int x, int y, int plane) {
		return this.isWalkable(x, y, plane);
	}

	default int[] getWorldMapDecorations(int x, int y, int plane) {
		return this.getRegions(x, y, plane);
	}

	default boolean containsPosition(int x, int y, int plane) {
		return this.isWalkable(x, y, plane);
	}

	default boolean hasMapLabel(int x, int y) {
		return this.isSolid(x, y);
	}

	default boolean containsCoord(int x, int y) {
		return this.isSolid(x, y);
	}

	default boolean isWithinRegion(int x, int y) {
		return this.isSolid(x, y);
	}

	default boolean isWithinBounds(int x, int y, int plane) {
		return this.isWalkable(x, y, plane);
	}

	default void expandBounds(WorldMapRegion region) {
		this.setListener(region);
	}

	default int[] replaceWorldMapData(int x, int y, int plane) {
		return this.getRegions(x, y, plane);
	}

	default int[] getOverlayIds(int x, int y, int plane) {
		return this.getRegions(x, y, plane);
	}

	/**
	 * readBounds and readData both parse through readTiles, so overriding readTiles changes both,
	 * while readHeader has no default.
	 */
	default void readBounds(PacketBuffer buffer) {
		this.readTiles(buffer);
	}

	default void readData(PacketBuffer buffer) {
		this.readTiles(buffer);
	}
}
