/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.rs.api;

import java.awt.Rectangle;

public interface RSRenderable {
	Rectangle getCachedBounds();
	boolean isHidden();
	RSModel getModel();
}
