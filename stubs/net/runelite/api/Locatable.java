/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

public interface Locatable {
	LocalPoint getLocalLocation();
	WorldPoint getWorldLocation();
}
