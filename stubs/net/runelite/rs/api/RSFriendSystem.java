/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.rs.api;

import net.runelite.api.FriendContainer;

public interface RSFriendSystem {
	FriendContainer getFriendContainer();
	RSIgnoreList getIgnoreContainer();
	boolean isFriended(RSUsername username, boolean first);
	void addFriend(String name);
	void addIgnore(String name);
	void removeFriend(String name);
	void removeIgnore(String name, boolean sendPacket);
}
