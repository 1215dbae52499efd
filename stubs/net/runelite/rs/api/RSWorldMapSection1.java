/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.rs.api;

public interface RSWorldMapSection1 {
	int[] getRegions(int plane, int tileX, int tileY);
	boolean isBlocked(int plane, int tileX, int tileY, byte guard);
	boolean hasFlag(int tileX, int tileY, int guard);
	int[] getTileFlags(int plane, int tileX, int tileY, int guard);
	boolean isWalkable(int plane, int tileX, int tileY);
	boolean isBridge(int plane, int tileX, int tileY);
	boolean isOccupied(int plane, int tileX, int tileY);
	boolean isSolid(int tileX, int tileY);
	boolean isWater(int tileX, int tileY);
	boolean isRoof(int tileX, int tileY);
	int[] getSpans(int plane, int tileX, int tileY);
	int[] getLayers(int plane, int tileX, int tileY);
}
