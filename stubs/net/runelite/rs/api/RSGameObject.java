/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.rs.api;

import net.runelite.api.GameObject;
import net.runelite.api.coords.WorldArea;

public interface RSGameObject extends GameObject {
	int getStartX();
	int getStartY();
	int getEndX();
	int getEndY();
	WorldArea getWorldArea();
	int sizeX();
	int sizeY();
	RSRenderable getRenderable();
}
