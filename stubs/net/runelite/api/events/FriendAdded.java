/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.api.events;

/** Posted when a name is added to the friend list. */
public class FriendAdded {
	private String name;

	public FriendAdded(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
