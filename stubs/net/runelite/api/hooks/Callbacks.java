/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.api.hooks;

import net.runelite.rs.api.RSRenderable;

public interface Callbacks {
	void post(Object event);
	boolean draw(RSRenderable renderable, boolean drawingUi);
}
