/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.api.hooks;

import net.runelite.rs.api.RSTexture;

public interface DrawCallbacks {
	void animate(RSTexture texture, int diff);
}
