/*
 * Exposes the inherited friend and ignore lists under extra names and forwards each request to a
 * FriendSystem method, passing the name and token through unchanged.
 */
package unnamed;

/**
 * The friend system as the interface scripts and the chat reach it: the friend list, the ignore
 * list and the add and remove requests for each.
 */
public class CacheHandle extends FriendSystem {
	public final FriendList joinedUsers;
	public final SceneObjectDecoder mutedUsers;
	public final FriendList primaryList;
	public final SceneObjectDecoder secondaryList;

	CacheHandle(LoginType loginType) {
		super(loginType);
		// Set once here: joinedUsers and primaryList hold the same friends list, and mutedUsers
		// and secondaryList the same ignores list, so a change made through one is seen through
		// its twin.
		this.joinedUsers = this.friends;
		this.mutedUsers = this.ignores;
		this.primaryList = this.friends;
		this.secondaryList = this.ignores;
	}

	final boolean isReady(int dummy) {
		return this.isStateActive(-2145665525);
	}

	final void addEntry(String name, int token) {
		this.addFriendInternal(name, token);
	}

	final void removeEntry(String name, int token) {
		this.sendRemoveFriend(name, token);
	}

	final void addSecondaryEntry(String name, int token) {
		this.addIgnoreInternal(name, token);
	}

	final void setEntryFlag(String name, boolean flag, byte dummy) {
		this.sendRemoveIgnore(name, flag, dummy);
	}

	/**
	 * Same call as setEntryFlag.
	 */
	final void put(String name, boolean flag, byte dummy) {
		this.sendRemoveIgnore(name, flag, dummy);
	}

	final boolean containsKey(Username username, boolean first, int dummy) {
		return this.isFriendMatch(username, first, dummy);
	}

	final boolean containsKeyAlt(Username username, byte dummy) {
		return this.isIgnoredUser(username, dummy);
	}

	/**
	 * A null name gives false without a lookup; otherwise the string is wrapped in a Username
	 * built with this system's login type before matching.
	 */
	final boolean containsName(String name, byte dummy) {
		return name != null && this.isFriendMatch(new Username(name, this.loginType), false, -2079826266);
	}

	final boolean containsName(Username name, byte dummy) {
		return name != null && this.isFriendMatch(name, false, -2079826266);
	}
}
