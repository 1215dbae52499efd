/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.api.coords;

import net.runelite.rs.api.RSClient;

/** A tile of the world: the scene's tile plus the scene's base. */
public class WorldPoint {
	private final int x;
	private final int y;
	private final int plane;

	public WorldPoint(int x, int y, int plane) {
		this.x = x;
		this.y = y;
		this.plane = plane;
	}

	public static WorldPoint fromScene(RSClient client, int x, int y, int plane) {
		return new WorldPoint(x + client.getBaseX(), y + client.getBaseY(), plane);
	}

	public static WorldPoint fromLocal(RSClient client, int x, int y, int plane) {
		return fromScene(client, x >>> 7, y >>> 7, plane);
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getPlane() {
		return plane;
	}
}
