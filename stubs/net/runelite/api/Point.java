/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.api;

/** A point on the canvas. */
public class Point {
	private final int x;
	private final int y;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
