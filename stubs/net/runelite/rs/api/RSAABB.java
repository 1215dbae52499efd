/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.rs.api;

public interface RSAABB {
	int getCenterX();
	int getCenterY();
	int getCenterZ();
	int getExtremeX();
	int getExtremeY();
	int getExtremeZ();
}
