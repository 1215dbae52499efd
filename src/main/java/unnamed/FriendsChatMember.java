/*
 * Caches, for each member, whether its username appears in the joinedUsers and mutedUsers lists of
 * the shared WidgetParent.cacheHandle, using two TriState fields as lazily filled flags.
 * TriState.TRUE marks a flag as not yet looked up. The query methods isJoined, isMuted, isOnline
 * and isActive first run a lookup that sets FALSE when the username is in the list and UNKNOWN
 * when it is not, and they report true only for FALSE. The reset and clear methods put a flag back
 * to TRUE so the next query looks it up again, while the sync and refresh methods look it up at
 * once.
 */
package unnamed;

import net.runelite.api.FriendsChatRank;
import net.runelite.rs.api.RSClanMate;

public class FriendsChatMember extends WorldListEntry implements RSClanMate {

	/**
	 * TRUE here means not yet looked up, so a new member resolves each flag on its first query.
	 */
	TriState joinState = TriState.TRUE;
	TriState mutedState = TriState.TRUE;

	void refreshJoinState() {
		joinState = WidgetParent.cacheHandle.joinedUsers.containsUser(username, -837975238) ? TriState.FALSE : TriState.UNKNOWN;
	}

	/**
	 * A TRUE flag is first resolved through updateMuteState; the method then returns true only for
	 * FALSE, meaning mutedUsers held the username, and an UNKNOWN result stays cached until a
	 * reset puts TRUE back.
	 */
	public final boolean isMuted(int i) {
		try {
			boolean bool = false;
			if (mutedState == TriState.TRUE) {
				if (i >= -643911450) throw new IllegalStateException();
				updateMuteState((byte) -61);
			}
			if (mutedState == TriState.FALSE) {
				if (i >= -643911450) throw new IllegalStateException();
				bool = true;
			}
			return bool;
		}catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sc.af(" + ')');
		}
	}

	/**
	 * Follows the same lazy pattern as isMuted, but over joinState and joinedUsers via
	 * updateJoinState.
	 */
	public final boolean isJoined(int i) {
		try {
			boolean bool = false;
			if (joinState == TriState.TRUE) {
				if (i <= -1890014092) throw new IllegalStateException();
				updateJoinState((short) 26155);
			}
			if (TriState.FALSE == joinState) {
				if (i <= -1890014092) throw new IllegalStateException();
				bool = true;
			}
			return bool;
		}catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sc.at(" + ')');
		}
	}

	void updateJoinState(short i) {
		try {
			joinState = WidgetParent.cacheHandle.joinedUsers.containsUser(username, 1031779362) ? TriState.FALSE : TriState.UNKNOWN;
		}catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sc.ac(" + ')');
		}
	}

	void resetMuted(int i) {
		try {
			mutedState = TriState.TRUE;
		}catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sc.aj(" + ')');
		}
	}

	void resetJoinState(byte b) {
		try {
			joinState = TriState.TRUE;
		}catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sc.ab(" + ')');
		}
	}

	void updateMuteState(byte b) {
		try {
			if (WidgetParent.cacheHandle.mutedUsers.containsUser(username, -197467294)) {
				if (b >= 23) throw new IllegalStateException();
				mutedState = TriState.FALSE;
			}else mutedState = TriState.UNKNOWN;
		}catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "sc.ai(" + ')');
		}
	}

	void clearJoin() {
		joinState = TriState.TRUE;
	}

	void clearMuteState() {
		mutedState = TriState.TRUE;
	}

	void clearJoinFlag() {
		joinState = TriState.TRUE;
	}

	/**
	 * Reads the same joined flag as isJoined, without its argument check, so isOnline and isActive
	 * always agree.
	 */
	public final boolean isOnline() {
		if (joinState == TriState.TRUE) updateJoinState((short) 11235);
		return TriState.FALSE == joinState;
	}

	public final boolean isActive() {
		if (joinState == TriState.TRUE) updateJoinState((short) 9489);
		return TriState.FALSE == joinState;
	}

	void syncJoinFlag() {
		joinState = WidgetParent.cacheHandle.joinedUsers.containsUser(username, -1993004127) ? TriState.FALSE : TriState.UNKNOWN;
	}

	FriendsChatMember() {
	}

	void resetMute() {
		mutedState = TriState.TRUE;
	}

	void clearMute() {
		mutedState = TriState.TRUE;
	}

	void syncJoin() {
		joinState = WidgetParent.cacheHandle.joinedUsers.containsUser(username, 971095895) ? TriState.FALSE : TriState.UNKNOWN;
	}

	void syncMute() {
		mutedState = WidgetParent.cacheHandle.mutedUsers.containsUser(username, -1849866273) ? TriState.FALSE : TriState.UNKNOWN;
	}

	void syncMuteState() {
		mutedState = WidgetParent.cacheHandle.mutedUsers.containsUser(username, -739396690) ? TriState.FALSE : TriState.UNKNOWN;
	}

	void syncMuteFlag() {
		mutedState = WidgetParent.cacheHandle.mutedUsers.containsUser(username, 560535162) ? TriState.FALSE : TriState.UNKNOWN;
	}

	void refreshMute() {
		mutedState = WidgetParent.cacheHandle.mutedUsers.containsUser(username, -1682482976) ? TriState.FALSE : TriState.UNKNOWN;
	}

	/**
	 * Get the rank.
	 *
	 * @return the rank
	 */
	public FriendsChatRank getRank() {
		// Converts the rank value from getRSRank into the FriendsChatRank enum.
		return FriendsChatRank.valueOf(getRSRank());
	}

	public static final int MAX_RANK = 96;
}
