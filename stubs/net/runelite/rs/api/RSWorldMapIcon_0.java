/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.rs.api;

public interface RSWorldMapIcon_0 {
	int getLayer(int dummy);
	int getZ();
	int getLayerAlt();
}
