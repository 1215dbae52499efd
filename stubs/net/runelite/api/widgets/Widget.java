/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.api.widgets;

public interface Widget {
	int getXPositionMode();
	int getOriginalX();
	void setForcedX();
	int getWidth();
	void setRelativeX(int x);
	int getYPositionMode();
	int getOriginalY();
	void setForcedY();
	int getHeight();
	void setRelativeY(int y);
	int getId();
	int getIndex();
	int getClickMask();
}
