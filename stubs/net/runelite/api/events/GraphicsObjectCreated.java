/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.api.events;

import net.runelite.rs.api.RSGraphicsObject;

/** Posted when a graphics object is created in the scene. */
public class GraphicsObjectCreated {
	private RSGraphicsObject graphicsObject;

	public GraphicsObjectCreated(RSGraphicsObject graphicsObject) {
		this.graphicsObject = graphicsObject;
	}

	public RSGraphicsObject getGraphicsObject() {
		return graphicsObject;
	}
}
