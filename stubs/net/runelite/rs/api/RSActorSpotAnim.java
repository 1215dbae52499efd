/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.rs.api;

public interface RSActorSpotAnim {
	int getId();
	int getHeight();
}
