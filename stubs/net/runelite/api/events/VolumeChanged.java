/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.api.events;

/** Posted when the music, effects or area volume changes. */
public class VolumeChanged {
	private VolumeChanged$Type type;

	public VolumeChanged(VolumeChanged$Type type) {
		this.type = type;
	}

	public VolumeChanged$Type getType() {
		return type;
	}
}
