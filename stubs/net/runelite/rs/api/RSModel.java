/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.rs.api;

import java.awt.Shape;
import net.runelite.api.Model;

public interface RSModel extends Model {
	Shape getConvexHull(int localX, int localY, int orientation, int tileHeight);
}
