/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.api.coords;

/** A rectangle of world tiles on one plane. */
public class WorldArea {
	private final int x;
	private final int y;
	private final int width;
	private final int height;
	private final int plane;

	public WorldArea(int x, int y, int width, int height, int plane) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.plane = plane;
	}

	public static WorldArea createAreaAround(WorldPoint center, int radius) {
		return new WorldArea(center.getX() - radius, center.getY() - radius, 2 * radius + 1, 2 * radius + 1, center.getPlane());
	}

	public boolean contains(WorldPoint point) {
		return point.getPlane() == plane && point.getX() >= x && point.getX() < x + width && point.getY() >= y && point.getY() < y + height;
	}
}
