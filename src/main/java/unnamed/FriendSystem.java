/*
 * Keeps the local player's friend and ignore lists and turns chat-box requests into list edits and
 * outgoing packets. Incoming friend packets go through the applyPacket family, which feeds the
 * buffer to the friend list, sets the encoded state and notifies render listeners. Add and remove
 * flows all check the same way: build a Username with the shared loginType, drop names without a
 * key, check limits, self and current membership, then send a packet whose length comes before the
 * name. The friends and ignores containers are created once in the constructor, and every check
 * and edit works on them. The RS interface methods at the end pass fixed tokens to the internal
 * methods.
 */
package unnamed;

import net.runelite.api.FriendContainer;
import net.runelite.api.events.FriendAdded;
import net.runelite.api.events.RemovedFriend;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSFriendSystem;
import net.runelite.rs.api.RSIgnoreList;
import net.runelite.rs.api.RSUsername;

public class FriendSystem implements RSFriendSystem {

	/**
	 * Login type passed to every Username built here and to both list containers, so names built
	 * in this class are keyed the same way as the stored entries.
	 */
	final LoginType loginType;
	/**
	 * Same value as the literal 2 that isStateActive compares the decoded state against.
	 */
	static final int STATE_LOADED = 2;
	static final int STATE_UNLOADED = 0;

	/**
	 * Friend list that receives packet updates and removals; it also holds pendingLogins, which
	 * the expire methods walk.
	 */
	public final FriendList friends;

	// Encoded list state; decodes to 2 once the lists are loaded.
	int state;

	/**
	 * Ignore list, typed as SceneObjectDecoder; every ignore check, limit check and removal in
	 * this class goes through its containsUser, isFull, countEntries and removeUser.
	 */
	public final SceneObjectDecoder ignores;

	static final int DEFAULT_LIMIT = 50;

	public static final int STATE_LOADING = 1;

	/**
	 * Stores an encoded constant in state, which replaces whatever an earlier packet or reset left
	 * there.
	 */
	final void resetState() {
		this.state = 479803918;
	}

	/**
	 * Decodes state by multiplying by 538022243 and compares it with 2. When it matches, a token
	 * of -2142842977 or above throws IllegalStateException. Any other decoded state returns false
	 * before the token is checked.
	 */
	boolean isStateActive(int token) {
		try {
			boolean result;
			if (2 == this.state * 538022243) {
				if (token >= -2142842977) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			// Runtime failures are rethrown through ExceptionWrapper with a fixed tag string; the
			// other guarded methods do the same with their own tags.
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("cm.ab(").append(')').toString());
		}
	}

	final void setStateIdle(int token) {
		try {
			this.state = 515668043;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("cm.aw(").append(')').toString());
		}
	}

	/**
	 * The order of steps matters: the list is updated first, then state is set, and listeners are
	 * notified last, so they see the new entries.
	 */
	final void applyPacket(PacketBuffer buffer, int token) {
		this.friends.readFriendUpdates(buffer, token, 1226275392);
		this.state = 1031336086;
		SpriteDecoder.notifyRenderListeners(1775608595);
	}

	/**
	 * Walks the friend list's pendingLogins. An entry expires once its scaled timestamp falls
	 * below the adjusted time divided by 1000 minus 5; for an adjusted time of 1,000,000 the
	 * cutoff is 995. With an empty queue the token is never checked. Otherwise any token other
	 * than -47049186 throws on the first entry.
	 */
	final void expireEntries(int token) {
		try {
			for (CacheEntry entry = (CacheEntry) this.friends.pendingLogins.first(); null != entry; entry = (CacheEntry) this.friends.pendingLogins.next()) {
				if (token != -47049186) {
					throw new IllegalStateException();
				}

				if (-1337791449 * entry.timestamp < Resampler.getAdjustedTime(-843417297) / 1000L - 5L) {
					if (token != -47049186) {
						return;
					}

					// A positive count logs the online message and a zero count logs the offline
					// message. A negative count logs nothing but is still expired below.
					if (entry.count > 0) {
						if (token != -47049186) {
							throw new IllegalStateException();
						}

						ColorConverter.logMessage(5, "", entry.name + ChatStrings.ONLINE_MESSAGE, 2032850800);
					}

					if (entry.count == 0) {
						if (token != -47049186) {
							throw new IllegalStateException();
						}

						ColorConverter.logMessage(5, "", entry.name + ChatStrings.OFFLINE_MESSAGE, 1798973984);
					}

					// Expiry happens inside the same loop that is walking the queue, so each stale
					// entry gets at most one message.
					entry.expire();
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("cm.ae(").append(')').toString());
		}
	}

	/**
	 * Sets state back to 0 and empties both lists; resetAll does the same with no exception
	 * wrapping.
	 */
	final void clearAll(int token) {
		try {
			this.state = 0;
			this.friends.reset(-1784042173);
			this.ignores.reset(-1784042173);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("cm.ao(").append(')').toString());
		}
	}

	final void syncAndRefresh(PacketBuffer buffer, int token) {
		this.friends.readFriendUpdates(buffer, token, 372098487);
		this.state = 1031336086;
		SpriteDecoder.notifyRenderListeners(958799511);
	}

	/**
	 * A null name returns false without looking up the ignore list. The flag -1 throws on the null
	 * and found paths, and the callers shown pass other values such as -17 or 49.
	 */
	final boolean isIgnoredUser(Username username, byte flag) {
		try {
			if (username == null) {
				if (flag == -1) {
					throw new IllegalStateException();
				}

				return false;
			} else if (this.ignores.containsUser(username, 20786779)) {
				if (flag == -1) {
					throw new IllegalStateException();
				}

				return true;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("cm.aj(").append(')').toString());
		}
	}

	final boolean containsIgnore(Username username) {
		if (username == null) {
			return false;
		} else if (this.ignores.containsUser(username, -1687409587)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * This is the add-to-ignore flow, and handleIgnoreInput, handleAddFriendInput and
	 * handleUnignoreInput repeat it step for step. The checks run in this order: list full, own
	 * name, already ignored, already a friend, and only a name that passes all of them reaches
	 * sendStringPacket.
	 */
	final void handleFriendInput(String name) {
		if (name == null) {
			return;
		}

		Username username = new Username(name, this.loginType);
		if (!username.hasKey((byte) 0)) {
			return;
		}

		if (this.isIgnoreListFull((byte) 93)) {
			BlockNotices.notifyBlocked(1637577541);
			return;
		}

		// The own-name check comes before isFriendMatch because isFriendMatch also returns true
		// for the local name. In the other order, your own name would get the friend message and
		// never the self-add error.
		if (RestRequest.loader.name.equals(username)) {
			RestQueryTask.showMessage(ChatStrings.SELF_ADD_ERROR, (byte) -51);
			return;
		}

		if (this.isIgnoredUser(username, (byte) -17)) {
			GameUtils.openUrl(name, 534999813);
			return;
		}

		if (this.isFriendMatch(username, false, -2079826266)) {
			WorldOfferComparator.printChatMessage(name, -1704281299);
			return;
		}

		WorldMapSection4.sendStringPacket(name, -794787948);
	}

	final void applyPacketWithFlags(PacketBuffer buffer, int token, int flags) {
		try {
			this.friends.readFriendUpdates(buffer, token, 713792668);
			this.state = 1031336086;
			SpriteDecoder.notifyRenderListeners(1947836790);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("cm.at(").append(')').toString());
		}
	}

	/**
	 * Returns true when the ignore container reports full. It also returns true at 100 or more
	 * entries unless the scaled online status equals 1. For example, 100 entries with a status
	 * product of 0 gives true, and 99 entries gives false. On the not-full path, a flag of -1 or
	 * lower throws.
	 */
	final boolean isIgnoreListFull(byte flag) {
		try {
			if (!this.ignores.isFull(-991501435)) {
				if (flag <= -1) {
					throw new IllegalStateException();
				}

				if (this.ignores.countEntries((short) 15603) >= 100) {
					if (flag <= -1) {
						throw new IllegalStateException();
					}

					if (1 != -2011324895 * client.onlineStatus) {
						return true;
					}
				}

				return false;
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("cm.ad(").append(')').toString());
		}
	}

	/**
	 * The RemovedFriend event is posted before the removal so the container lookup can still find
	 * the entry. The packet is sent only if removeUser finds the name and the token is above
	 * 2001796182. removeFriend passes 2145278766, so it sends, while a token at or below that
	 * value removes the entry locally and returns without sending or notifying.
	 */
	final void sendRemoveFriend(String name, int token) {
		this.rl$removeFriend(name);

		try {
			if (name == null) {
				if (token <= 2001796182) {
					throw new IllegalStateException();
				}

				return;
			}

			Username username = new Username(name, this.loginType);
			if (!username.hasKey((byte) 0)) {
				if (token <= 2001796182) {
					throw new IllegalStateException();
				}

				return;
			}

			if (this.friends.removeUser(username, -2110761166)) {
				if (token <= 2001796182) {
					return;
				}

				MouseRecorder.copyPendingFlag((byte) 3);
				OutgoingPacket packet = PacketFactory.create(PacketType.FRIEND_REMOVE, client.connection.isaacCipher, -1818198309);
				// The length comes before the string so the packet's size is written ahead of its
				// payload; every other single-name packet here uses the same order.
				packet.buffer.writeLength(IntCodec.stringLength(name, (byte) -117), 1319696227);
				packet.buffer.writeString(name, -1486319761);
				client.connection.send(packet, 31833196);
			}

			// Listeners are notified even when the name was not on the list, so the panel
			// refreshes after every valid attempt.
			SpriteDecoder.notifyRenderListeners(1499053412);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("cm.ay(").append(')').toString());
		}
	}

	/**
	 * The local removal always happens for a valid name, while flag decides whether the
	 * IGNORE_REMOVE packet goes out. A flag2 of 60 or lower throws; removeIgnore passes 89.
	 * sendFriendPacket and sendIgnoreUpdate follow the same steps without this guard.
	 */
	public final void sendRemoveIgnore(String name, boolean flag, byte flag2) {
		try {
			if (name == null) {
				if (flag2 <= 60) {
					throw new IllegalStateException();
				}

				return;
			}

			Username username = new Username(name, this.loginType);
			if (!username.hasKey((byte) 0)) {
				if (flag2 <= 60) {
					throw new IllegalStateException();
				}

				return;
			}

			if (this.ignores.removeUser(username, -1823060923)) {
				if (flag2 <= 60) {
					throw new IllegalStateException();
				}

				MouseRecorder.copyPendingFlag((byte) 3);
				if (flag) {
					if (flag2 <= 60) {
						throw new IllegalStateException();
					}

					OutgoingPacket packet = PacketFactory.create(PacketType.IGNORE_REMOVE, client.connection.isaacCipher, -1786867249);
					packet.buffer.writeLength(IntCodec.stringLength(name, (byte) -22), 1699459226);
					packet.buffer.writeString(name, -1486319761);
					client.connection.send(packet, 31833196);
				}
			}

			// Runs after every valid name whether or not anything was removed, just as the friend
			// removals notify render listeners.
			SceneRenderer.disposeAll(-1535212362);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("cm.ax(").append(')').toString());
		}
	}

	/**
	 * An unknown name has no Friend entry and returns false, as does a friend who is not online.
	 * Only the online path checks the token, and it throws at -1911405287 or below.
	 */
	final boolean isFriendOnline(Username username, int token) {
		try {
			Friend friend = (Friend) this.friends.findFriend(username, 1642580880);
			boolean result;
			if (null != friend && friend.isOnline(-905150932)) {
				if (token <= -1911405287) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("cm.aq(").append(')').toString());
		}
	}

	/**
	 * State starts at 0, and both containers share the login type so their keys match the
	 * Usernames built by the handlers.
	 */
	FriendSystem(LoginType loginType) {
		this.state = 0;
		this.loginType = loginType;
		this.friends = new FriendList(loginType);
		this.ignores = new SceneObjectDecoder(loginType);
	}

	final boolean isOnlineFriend(Username name) {
		Friend searchKey = (Friend) this.friends.findFriend(name, 1976857029);
		return null != searchKey && searchKey.isOnline(-905150932);
	}

	final void applyPacketSilent(PacketBuffer buffer, int token) {
		this.friends.readFriendUpdates(buffer, token, -2083239659);
		this.state = 1031336086;
		SpriteDecoder.notifyRenderListeners(2006676765);
	}

	static final void openFriendsPanel() {
		RestQueryTask.showMessage(ChatStrings.HELP_MESSAGE, (byte) -91);
	}

	/**
	 * Returns 2 for every input; none of the arguments are read.
	 */
	static int computeStatus(int opcode, ScriptContext context, boolean flag, int token) {
		try {
			return 2;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("cm.bf(").append(')').toString());
		}
	}

	final boolean isFriendVisible(Username name) {
		Friend searchKey = (Friend) this.friends.findFriend(name, -1352902473);
		return null != searchKey && searchKey.isOnline(-905150932);
	}

	/**
	 * Does the same sweep as expireEntries, but without the token check or exception wrapping.
	 */
	final void expireEntriesQuiet() {
		for (CacheEntry entry = (CacheEntry) this.friends.pendingLogins.first(); null != entry; entry = (CacheEntry) this.friends.pendingLogins.next()) {
			if (-1337791449 * entry.timestamp < Resampler.getAdjustedTime(-1432138806) / 1000L - 5L) {
				if (entry.count > 0) {
					ColorConverter.logMessage(5, "", entry.name + ChatStrings.ONLINE_MESSAGE, 936633675);
				}

				if (entry.count == 0) {
					ColorConverter.logMessage(5, "", entry.name + ChatStrings.OFFLINE_MESSAGE, -67148975);
				}

				entry.expire();
			}
		}

	}

	final void resetAll() {
		this.state = 0;
		this.friends.reset(-1784042173);
		this.ignores.reset(-1784042173);
	}

	/**
	 * Returns true for the local player's own name before it consults the friend list; first is
	 * passed straight to hasValidFriend. isLocalOrListed and isLocalOrFriendMatch have the same
	 * body.
	 */
	final boolean isSelfOrFriend(Username username, boolean first) {
		if (username == null) {
			return false;
		} else if (username.equals(RestRequest.loader.name)) {
			return true;
		} else if (this.friends.hasValidFriend(username, first, (byte) 57)) {
			return true;
		} else {
			return false;
		}
	}

	final boolean isLocalOrListed(Username username, boolean first) {
		if (username == null) {
			return false;
		} else if (username.equals(RestRequest.loader.name)) {
			return true;
		} else if (this.friends.hasValidFriend(username, first, (byte) 62)) {
			return true;
		} else {
			return false;
		}
	}

	final boolean isLocalOrFriendMatch(Username username, boolean first) {
		if (username == null) {
			return false;
		} else if (username.equals(RestRequest.loader.name)) {
			return true;
		} else if (this.friends.hasValidFriend(username, first, (byte) 10)) {
			return true;
		} else {
			return false;
		}
	}

	final boolean isIgnoredAccount(Username name) {
		if (name == null) {
			return false;
		} else if (this.ignores.containsUser(name, -1275900158)) {
			return true;
		} else {
			return false;
		}
	}

	static final void showHelpDialog() {
		RestQueryTask.showMessage(ChatStrings.HELP_MESSAGE, (byte) 71);
	}

	/**
	 * This is the add-friend flow, and addFriendInternal repeats it. Unlike the ignore flows, it
	 * checks the friend limit, and it tests already-a-friend before already-ignored, so a name on
	 * both lists gets the friend message.
	 */
	final void handleFriendAction(String rawInput) {
		if (null == rawInput) {
			return;
		}

		Username username = new Username(rawInput, this.loginType);
		if (!username.hasKey((byte) 0)) {
			return;
		}

		// The fixed token 897041691 is the one value isFriendListFull accepts without throwing
		// once the count reaches 200.
		if (this.isFriendListFull(897041691)) {
			SelfNotices.notify(880840381);
			return;
		}

		if (RestRequest.loader.name.equals(username)) {
			FontDescriptor.showNotice(-1787628294);
			return;
		}

		if (this.isFriendMatch(username, false, -2074615079)) {
			RestQueryTask.showMessage(rawInput + ChatStrings.ADD_SUFFIX, (byte) -80);
			return;
		}

		if (this.isIgnoredUser(username, (byte) -27)) {
			FriendPrompts.openUrlOrNothing(rawInput, -910047223);
			return;
		}

		ConditionCheck.sendMessage(rawInput, -1530526610);
	}

	static final void sendGameMessage(String message) {
		ColorConverter.logMessage(30, "", message, 1678308106);
	}

	/**
	 * Despite its parameter name, this removes from the ignore list. It sends IGNORE_REMOVE only
	 * when pkt is true and removeUser found the name.
	 */
	public final void sendFriendPacket(String friend, boolean pkt) {
		if (friend == null) {
			return;
		}

		Username username = new Username(friend, this.loginType);
		if (!username.hasKey((byte) 0)) {
			return;
		}

		if (this.ignores.removeUser(username, -1471321262)) {
			MouseRecorder.copyPendingFlag((byte) 3);
			if (pkt) {
				OutgoingPacket packet = PacketFactory.create(PacketType.IGNORE_REMOVE, client.connection.isaacCipher, -2099506656);
				packet.buffer.writeLength(IntCodec.stringLength(friend, (byte) -74), 2063894108);
				packet.buffer.writeString(friend, -1486319761);
				client.connection.send(packet, 31833196);
			}
		}

		SceneRenderer.disposeAll(1447567146);
	}

	static final void sendInfoMessage(String message) {
		ColorConverter.logMessage(30, "", message, 938665106);
	}

	/**
	 * Keeps a non-empty local username as it is. A null or empty one is replaced by the session
	 * username, then onUsernameChanged runs and usernameReady is set true. With no session
	 * username, usernameReady becomes false. A flag of 2 or lower throws when the name is non-null
	 * and skips the copy when a session name exists.
	 */
	static void updateLocalUsername(byte flag) {
		try {
			if (null != AudioConfig.localUsername) {
				if (flag <= 2) {
					throw new IllegalStateException();
				}

				if (AudioConfig.localUsername.length() > 0) {
					if (flag <= 2) {
						return;
					}

					return;
				}
			}

			if (UrlLauncher.sessionStore.getSessionUsername((byte) 116) != null) {
				if (flag <= 2) {
					return;
				}

				// The session username is read a second time here rather than reusing the value
				// from the null check.
				AudioConfig.localUsername = UrlLauncher.sessionStore.getSessionUsername((byte) 104);
				client.onUsernameChanged(-1);
				client.usernameReady = true;
			} else {
				client.usernameReady = false;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("cm.ao(").append(')').toString());
		}
	}

	/**
	 * The token 939891042 makes most guards return early or throw before any packet is sent.
	 * addIgnore passes -523810870, which never matches, so the full check sequence runs.
	 */
	final void addIgnoreInternal(String name, int token) {
		try {
			if (name == null) {
				if (token == 939891042) {
					return;
				}

				return;
			}

			Username username = new Username(name, this.loginType);
			if (!username.hasKey((byte) 0)) {
				if (token == 939891042) {
					throw new IllegalStateException();
				}

				return;
			}

			if (this.isIgnoreListFull((byte) 10)) {
				BlockNotices.notifyBlocked(-142235310);
				return;
			}

			if (RestRequest.loader.name.equals(username)) {
				if (token == 939891042) {
					return;
				}

				RestQueryTask.showMessage(ChatStrings.SELF_ADD_ERROR, (byte) 74);
				return;
			}

			if (this.isIgnoredUser(username, (byte) 84)) {
				if (token == 939891042) {
					return;
				}

				GameUtils.openUrl(name, 403555616);
				return;
			}

			if (this.isFriendMatch(username, false, -2087337666)) {
				if (token == 939891042) {
					throw new IllegalStateException();
				}

				WorldOfferComparator.printChatMessage(name, -1967982200);
				return;
			}

			WorldMapSection4.sendStringPacket(name, -1741981103);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("cm.as(").append(')').toString());
		}
	}

	static final void sendWarning(String message) {
		ColorConverter.logMessage(30, "", message, 635704492);
	}

	static final void openMembersPanel() {
		RestQueryTask.showMessage(ChatStrings.PANEL_MESSAGE, (byte) -46);
	}

	static final void openMembersPanelAlt() {
		RestQueryTask.showMessage(ChatStrings.PANEL_MESSAGE, (byte) -46);
	}

	/**
	 * Builds the add-friend packet directly, with no limit, self or membership checks.
	 * sendFriendInvite and sendFriendMessage send the same bytes.
	 */
	static final void sendFriendRequest(String name) {
		OutgoingPacket packet = PacketFactory.create(PacketType.FRIEND_ADD, client.connection.isaacCipher, -1956380180);
		packet.buffer.writeLength(IntCodec.stringLength(name, (byte) -51), 1571357117);
		packet.buffer.writeString(name, -1486319761);
		client.connection.send(packet, 31833196);
	}

	static final void sendFriendInvite(String name) {
		OutgoingPacket packet = PacketFactory.create(PacketType.FRIEND_ADD, client.connection.isaacCipher, -1938677202);
		packet.buffer.writeLength(IntCodec.stringLength(name, (byte) -62), 1748586321);
		packet.buffer.writeString(name, -1486319761);
		client.connection.send(packet, 31833196);
	}

	static final void sendFriendMessage(String name) {
		OutgoingPacket packet = PacketFactory.create(PacketType.FRIEND_ADD, client.connection.isaacCipher, -2050586520);
		packet.buffer.writeLength(IntCodec.stringLength(name, (byte) -24), 2070317762);
		packet.buffer.writeString(name, -1486319761);
		client.connection.send(packet, 31833196);
	}

	/**
	 * Returns true when the friend list is full, or holds 200 or more entries while the scaled
	 * status is not 1. This is the same result as isFriendListFull, without the token guard.
	 */
	final boolean canAddFriend() {
		if (!this.friends.isFull(-462575425) && (this.friends.countEntries((short) 12605) < 200 || -2011324895 * client.onlineStatus == 1)) {
			return false;
		} else {
			return true;
		}
	}

	final void handleIgnoreInput(String rawInput) {
		if (rawInput == null) {
			return;
		}

		Username username = new Username(rawInput, this.loginType);
		if (!username.hasKey((byte) 0)) {
			return;
		}

		if (this.isIgnoreListFull((byte) 16)) {
			BlockNotices.notifyBlocked(-937084611);
			return;
		}

		if (RestRequest.loader.name.equals(username)) {
			RestQueryTask.showMessage(ChatStrings.SELF_ADD_ERROR, (byte) -6);
			return;
		}

		if (this.isIgnoredUser(username, (byte) -21)) {
			GameUtils.openUrl(rawInput, 260844778);
			return;
		}

		if (this.isFriendMatch(username, false, -2121635169)) {
			WorldOfferComparator.printChatMessage(rawInput, 1234897756);
			return;
		}

		WorldMapSection4.sendStringPacket(rawInput, 1793005402);
	}

	final void handleAddFriendInput(String rawInput) {
		if (rawInput == null) {
			return;
		}

		Username username = new Username(rawInput, this.loginType);
		if (!username.hasKey((byte) 0)) {
			return;
		}

		if (this.isIgnoreListFull((byte) 80)) {
			BlockNotices.notifyBlocked(-1470863924);
			return;
		}

		if (RestRequest.loader.name.equals(username)) {
			RestQueryTask.showMessage(ChatStrings.SELF_ADD_ERROR, (byte) -121);
			return;
		}

		if (this.isIgnoredUser(username, (byte) 31)) {
			GameUtils.openUrl(rawInput, 1249971015);
			return;
		}

		if (this.isFriendMatch(username, false, -2123865677)) {
			WorldOfferComparator.printChatMessage(rawInput, -1413699094);
			return;
		}

		WorldMapSection4.sendStringPacket(rawInput, -2059117287);
	}

	final void sendFriendRemoval(String name) {
		if (name == null) {
			return;
		}

		Username username = new Username(name, this.loginType);
		if (!username.hasKey((byte) 0)) {
			return;
		}

		if (this.friends.removeUser(username, -2139198689)) {
			MouseRecorder.copyPendingFlag((byte) 3);
			OutgoingPacket packet = PacketFactory.create(PacketType.FRIEND_REMOVE, client.connection.isaacCipher, -1788533346);
			packet.buffer.writeLength(IntCodec.stringLength(name, (byte) -103), 1375807912);
			packet.buffer.writeString(name, -1486319761);
			client.connection.send(packet, 31833196);
		}

		SpriteDecoder.notifyRenderListeners(1249663952);
	}

	final void handleUnignoreInput(String rawInput) {
		if (rawInput == null) {
			return;
		}

		Username username = new Username(rawInput, this.loginType);
		if (!username.hasKey((byte) 0)) {
			return;
		}

		if (this.isIgnoreListFull((byte) 79)) {
			BlockNotices.notifyBlocked(1350716875);
			return;
		}

		if (RestRequest.loader.name.equals(username)) {
			RestQueryTask.showMessage(ChatStrings.SELF_ADD_ERROR, (byte) -106);
			return;
		}

		if (this.isIgnoredUser(username, (byte) -53)) {
			GameUtils.openUrl(rawInput, 2089868147);
			return;
		}

		if (this.isFriendMatch(username, false, -2121763172)) {
			WorldOfferComparator.printChatMessage(rawInput, 1020408679);
			return;
		}

		WorldMapSection4.sendStringPacket(rawInput, -1292640096);
	}

	/**
	 * Works like isIgnoreListFull, but the cap is 200 instead of 100. At 200 or more entries, any
	 * token other than 897041691 throws before the status is read.
	 */
	final boolean isFriendListFull(int token) {
		try {
			if (!this.friends.isFull(-1902670675)) {
				if (this.friends.countEntries((short) 14959) >= 200) {
					if (token != 897041691) {
						throw new IllegalStateException();
					}

					if (-2011324895 * client.onlineStatus != 1) {
						if (token != 897041691) {
							throw new IllegalStateException();
						}

						return true;
					}
				}

				return false;
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("cm.ar(").append(')').toString());
		}
	}

	static final void openMessageDialog(String name) {
		RestQueryTask.showMessage(ChatStrings.MESSAGE_PREFIX + name + ChatStrings.MESSAGE_SUFFIX, (byte) 12);
	}

	static final void openMessageDialogAlt(String name) {
		RestQueryTask.showMessage(ChatStrings.MESSAGE_PREFIX + name + ChatStrings.MESSAGE_SUFFIX, (byte) -108);
	}

	/**
	 * Sends a FRIEND_ACTION packet carrying only the name; sendMuteRequest and sendUnmuteRequest
	 * build identical packets.
	 */
	static final void sendReportPacket(String name) {
		OutgoingPacket packet = PacketFactory.create(PacketType.FRIEND_ACTION, client.connection.isaacCipher, -2048232280);
		packet.buffer.writeLength(IntCodec.stringLength(name, (byte) -113), 1465290586);
		packet.buffer.writeString(name, -1486319761);
		client.connection.send(packet, 31833196);
	}

	static final void sendMuteRequest(String name) {
		OutgoingPacket packet = PacketFactory.create(PacketType.FRIEND_ACTION, client.connection.isaacCipher, -1754161673);
		packet.buffer.writeLength(IntCodec.stringLength(name, (byte) -97), 1888080667);
		packet.buffer.writeString(name, -1486319761);
		client.connection.send(packet, 31833196);
	}

	static final void sendUnmuteRequest(String name) {
		OutgoingPacket packet = PacketFactory.create(PacketType.FRIEND_ACTION, client.connection.isaacCipher, -2023137196);
		packet.buffer.writeLength(IntCodec.stringLength(name, (byte) -46), 1315008160);
		packet.buffer.writeString(name, -1486319761);
		client.connection.send(packet, 31833196);
	}

	/**
	 * Returns true when the ignore list is full, or holds at least 100 entries while the scaled
	 * status is not 1; the Alt variant has the same logic.
	 */
	final boolean isIgnoreLimitReached() {
		if (!this.ignores.isFull(952686998) && (this.ignores.countEntries((short) 11415) < 100 || 1 == -2011324895 * client.onlineStatus)) {
			return false;
		} else {
			return true;
		}
	}

	final boolean isIgnoreLimitReachedAlt() {
		if (!this.ignores.isFull(-602639394) && (this.ignores.countEntries((short) 14939) < 100 || 1 == -2011324895 * client.onlineStatus)) {
			return false;
		} else {
			return true;
		}
	}

	final void sendFriendRemove(String name) {
		if (name == null) {
			return;
		}

		Username username = new Username(name, this.loginType);
		if (!username.hasKey((byte) 0)) {
			return;
		}

		if (this.friends.removeUser(username, -1490161693)) {
			MouseRecorder.copyPendingFlag((byte) 3);
			OutgoingPacket packet = PacketFactory.create(PacketType.FRIEND_REMOVE, client.connection.isaacCipher, -1760170163);
			packet.buffer.writeLength(IntCodec.stringLength(name, (byte) -27), 1952579721);
			packet.buffer.writeString(name, -1486319761);
			client.connection.send(packet, 31833196);
		}

		SpriteDecoder.notifyRenderListeners(1224387226);
	}

	/**
	 * The FriendAdded event is posted before any validation, so it fires even for a null, keyless
	 * or rejected name. addFriend passes 1931113997, which gets past every token guard, so each
	 * check ends in its normal notice or message.
	 */
	final void addFriendInternal(String name, int token) {
		this.rl$addFriend(name);

		try {
			if (null == name) {
				if (token != 1931113997) {
					throw new IllegalStateException();
				}

				return;
			}

			Username username = new Username(name, this.loginType);
			if (!username.hasKey((byte) 0)) {
				if (token != 1931113997) {
					return;
				}

				return;
			}

			if (this.isFriendListFull(897041691)) {
				SelfNotices.notify(1555276061);
				return;
			}

			if (RestRequest.loader.name.equals(username)) {
				if (token != 1931113997) {
					throw new IllegalStateException();
				}

				FontDescriptor.showNotice(-1247677323);
				return;
			}

			if (this.isFriendMatch(username, false, -2126055535)) {
				if (token != 1931113997) {
					return;
				}

				RestQueryTask.showMessage(name + ChatStrings.ADD_SUFFIX, (byte) 18);
				return;
			}

			if (this.isIgnoredUser(username, (byte) -52)) {
				if (token != 1931113997) {
					throw new IllegalStateException();
				}

				FriendPrompts.openUrlOrNothing(name, -910047223);
				return;
			}

			ConditionCheck.sendMessage(name, -1693530572);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("cm.av(").append(')').toString());
		}
	}

	public final void sendIgnoreUpdate(String name, boolean add) {
		if (name == null) {
			return;
		}

		Username username = new Username(name, this.loginType);
		if (!username.hasKey((byte) 0)) {
			return;
		}

		if (this.ignores.removeUser(username, -1963617050)) {
			MouseRecorder.copyPendingFlag((byte) 3);
			if (add) {
				OutgoingPacket packet = PacketFactory.create(PacketType.IGNORE_REMOVE, client.connection.isaacCipher, -2058360458);
				packet.buffer.writeLength(IntCodec.stringLength(name, (byte) -24), 1403208568);
				packet.buffer.writeString(name, -1486319761);
				client.connection.send(packet, 31833196);
			}
		}

		SceneRenderer.disposeAll(229999459);
	}

	final boolean isFriendOnlineFlag(Username username) {
		Friend friend = (Friend) this.friends.findFriend(username, 1536036688);
		return null != friend && friend.isOnline(-905150932);
	}

	/**
	 * The int goes in before the name, the reverse of its position in the method's parameter list.
	 */
	static final void sendWhisper(String name, int date) {
		OutgoingPacket packet = PacketFactory.create(PacketType.WHISPER, client.connection.isaacCipher, -1766491483);
		// The length covers the name and the four bytes of the int.
		packet.buffer.writeLength(IntCodec.stringLength(name, (byte) -79) + 4, 1382603689);
		packet.buffer.writeInt(date, -1053157108);
		packet.buffer.writeString(name, -1486319761);
		client.connection.send(packet, 31833196);
	}

	static final void sendWhisperAlt(String name, int date) {
		OutgoingPacket packet = PacketFactory.create(PacketType.WHISPER, client.connection.isaacCipher, -1985923945);
		packet.buffer.writeLength(IntCodec.stringLength(name, (byte) -70) + 4, 1751085901);
		packet.buffer.writeInt(date, -1288781792);
		packet.buffer.writeString(name, -1486319761);
		client.connection.send(packet, 31833196);
	}

	static final void sendWhisperAlt2(String name, int date) {
		OutgoingPacket packet = PacketFactory.create(PacketType.WHISPER, client.connection.isaacCipher, -1781122213);
		packet.buffer.writeLength(IntCodec.stringLength(name, (byte) -57) + 4, 1655264343);
		packet.buffer.writeInt(date, -774507906);
		packet.buffer.writeString(name, -1486319761);
		client.connection.send(packet, 31833196);
	}

	/**
	 * The local player's own name counts as a match, ahead of the list lookup. With flags at
	 * -2066339920 or above, a null name or a found friend throws. Callers such as isFriended pass
	 * values below that, such as -2104269435.
	 */
	final boolean isFriendMatch(Username username, boolean first, int flags) {
		try {
			if (username == null) {
				if (flags >= -2066339920) {
					throw new IllegalStateException();
				}

				return false;
			} else if (username.equals(RestRequest.loader.name)) {
				return true;
			} else if (this.friends.hasValidFriend(username, first, (byte) 38)) {
				if (flags >= -2066339920) {
					throw new IllegalStateException();
				}

				return true;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("cm.ac(").append(')').toString());
		}
	}

	final void applyPacketFull(PacketBuffer buffer, int token) {
		this.friends.readFriendUpdates(buffer, token, 1365615685);
		this.state = 1031336086;
		SpriteDecoder.notifyRenderListeners(1509893612);
	}

	final void setStateBusy() {
		this.state = -990754639;
	}

	static final void sendServerMessage(String message) {
		ColorConverter.logMessage(30, "", message, 35640007);
	}

	static final void openSettingsPanel() {
		RestQueryTask.showMessage(ChatStrings.SETTINGS_MESSAGE, (byte) 40);
	}

	/**
	 * Looks up the container through the global client instance rather than through this object's
	 * friends field. The lookup runs while the entry still exists, because sendRemoveFriend calls
	 * this before removeUser.
	 */
	public void rl$removeFriend(String name) {
		RemovedFriend friend = new RemovedFriend(((RSClient) NpcOverrideData.clientInstance).getFriendManager().getFriendContainer().findByName(name));

		((RSClient) NpcOverrideData.clientInstance).getCallbacks().post(friend);
	}

	public void rl$addFriend(String name) {
		FriendAdded added = new FriendAdded(name);

		((RSClient) NpcOverrideData.clientInstance).getCallbacks().post(added);
	}

	@Override
	public FriendContainer getFriendContainer() {
		return this.friends;
	}

	@Override
	public RSIgnoreList getIgnoreContainer() {
		return this.ignores;
	}

	/**
	 * The cast requires the argument to be a Username instance, otherwise a ClassCastException is
	 * thrown.
	 */
	@Override
	public boolean isFriended(RSUsername username, boolean first) {
		return isFriendMatch((Username) username, first, -2104269435);
	}

	/**
	 * Passes flag 49, which does not match the -1 guard in isIgnoredUser, so null or found names
	 * return normally.
	 */
	public boolean isIgnored(RSUsername username) {
		return isIgnoredUser((Username) username, (byte) 49);
	}

	@Override
	public void addFriend(String name) {
		this.addFriendInternal(name, 1931113997);
	}

	@Override
	public void addIgnore(String name) {
		this.addIgnoreInternal(name, -523810870);
	}

	@Override
	public void removeFriend(String name) {
		this.sendRemoveFriend(name, 2145278766);
	}

	/**
	 * sendPacket controls only whether the server is told; the entry is removed locally either
	 * way.
	 */
	@Override
	public void removeIgnore(String name, boolean sendPacket) {
		this.sendRemoveIgnore(name, sendPacket, (byte) 89);
	}
}
