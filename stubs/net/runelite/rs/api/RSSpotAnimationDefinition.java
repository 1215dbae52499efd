/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.rs.api;

public interface RSSpotAnimationDefinition {
	int getSequence();
	void setRecolorFrom(short[] recolorFrom);
	void setRecolorTo(short[] recolorTo);
	RSModel getModel(int frame);
}
