/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.api.events;

/** Which volume a VolumeChanged event is about. */
public enum VolumeChanged$Type {
	MUSIC, EFFECTS, AREA
}
