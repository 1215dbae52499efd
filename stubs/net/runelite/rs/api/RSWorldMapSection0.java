/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.rs.api;

public interface RSWorldMapSection0 {
	int[] getSpans(int plane, int x, int y);
	int[] getSpans(int plane, int x, int y, int alpha);
	boolean isBlocked(int plane, int x, int y, byte alpha);
	boolean isOccupied(int plane, int x, int y);
	boolean isSolid(int x, int y);
	boolean isRoof(int x, int y);
	boolean isWater(int x, int y);
	int[] getRegions(int plane, int x, int y);
	int[] getLayers(int plane, int x, int y);
	boolean isWalkable(int plane, int x, int y);
	boolean isBridge(int plane, int x, int y);
	boolean hasFlag(int x, int y, int field);
}
