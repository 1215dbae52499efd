/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.api.coords;

/** A point in the loaded scene, in local units (128 to a tile). */
public class LocalPoint {
	private final int x;
	private final int y;

	public LocalPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getSceneX() {
		return x >>> 7;
	}

	public int getSceneY() {
		return y >>> 7;
	}
}
