/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.api.events;

import net.runelite.api.Nameable;

/** Posted when a friend is removed from the friend list. */
public class RemovedFriend {
	private Nameable nameable;

	public RemovedFriend(Nameable nameable) {
		this.nameable = nameable;
	}

	public Nameable getNameable() {
		return nameable;
	}
}
