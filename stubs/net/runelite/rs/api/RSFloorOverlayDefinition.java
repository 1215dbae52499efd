/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.rs.api;

public interface RSFloorOverlayDefinition {
	int getPrimaryRgb();
	int getTexture();
	void postDecode();
	void decode(RSBuffer buffer, int id);
}
