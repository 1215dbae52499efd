package unnamed;

import net.runelite.rs.api.RSWorldMapSection;

/**
 * Contract for a world map section. readHeader, readBounds and readData take their input from a
 * PacketBuffer. The other methods answer queries by x, y and plane, or fill a WorldMapRegion.
 */
public interface WorldMapSection3 extends RSWorldMapSection {

	void loadRegionFromBuffer(PacketBuffer buffer, int offset);

	boolean isInbounds(int x, int y, int plane, byte check);

	boolean checkFlag(int plane, int variant, int z);

	int[] getRegionIds(int x, int y, int plane, int flags);

	void setWorldMapSectionData(WorldMapRegion region, int check);

	CoordGrid getCoordGrid(int x, int y);

	CoordGrid getWorldMapSectionIds(int x, int y, short check);

	void setWorldMapIcon(WorldMapRegion region);

	boolean hasTileLabel(int x, int y, int plane);

	int[] getWorldMapDecorations(int x, int y, int plane);

	boolean containsPosition(int x, int y, int plane);

	boolean hasMapLabel(int x, int y);

	boolean containsCoord(int x, int y);

	boolean isWithinRegion(int x, int y);

	boolean isWithinBounds(int x, int y, int plane);

	void expandBounds(WorldMapRegion region);

	int[] replaceWorldMapData(int x, int y, int plane);

	int[] getOverlayIds(int x, int y, int plane);

	void readHeader(PacketBuffer buffer);

	void readBounds(PacketBuffer buffer);

	void readData(PacketBuffer buffer);

}
