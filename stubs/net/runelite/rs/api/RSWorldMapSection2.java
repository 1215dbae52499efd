/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.rs.api;

public interface RSWorldMapSection2 {
	boolean hasFlag(int x, int y, int src);
	int[] getTileFlags(int x, int y, int z, int src);
	boolean isSolid(int x, int y);
	boolean isWalkable(int x, int y, int z);
	boolean isBridge(int x, int y, int z);
	boolean isOccupied(int x, int y, int src);
	boolean isWater(int x, int y);
	boolean isBlocked(int x, int y, int z, byte src);
	int[] getRegions(int x, int y, int z);
	int[] getSpans(int x, int y, int z);
	int[] getLayers(int x, int y, int z);
	boolean isRoof(int x, int y);
}
