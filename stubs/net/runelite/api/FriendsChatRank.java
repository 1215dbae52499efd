/* Stand-in for the host program's interface package: only what the client uses. */
package net.runelite.api;

/** A member's rank in a friends chat channel, by the value the server sends. */
public enum FriendsChatRank {
	UNRANKED(-1), FRIEND(0), RECRUIT(1), CORPORAL(2), SERGEANT(3), LIEUTENANT(4), CAPTAIN(5), GENERAL(6), OWNER(7), JMOD(127);

	private final int value;

	FriendsChatRank(int value) {
		this.value = value;
	}

	public static FriendsChatRank valueOf(int rank) {
		for (FriendsChatRank r : values()) {
			if (r.value == rank) {
				return r;
			}
		}
		return null;
	}

	public int getValue() {
		return value;
	}
}
