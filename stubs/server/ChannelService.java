// Stands in for the game server's clan channel and clan settings: one clan that each player joins
// at login.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ServerPacket;

/**
 * The stand-in's clan channel, in slot 0: each player who logs in gets the whole channel, and the
 * logged-in players in it already get a change that adds a new member (members stay after they
 * log out). The whole channel: the slot
 * (byte), flags (byte, 2: members carry names), the channel's key and its change count (longs),
 * its name (string), a byte that the client passes over, the talk and kick ranks (bytes), the
 * member count (int) and per member its name (string), rank (byte) and world (int). A change:
 * the slot, the key and the change count that it follows (longs), then ops, each a type byte
 * and its fields, ending in 0; type 1 adds a member: 255, the name (string), the world (short),
 * the rank (byte) and a long.
 */
class ChannelService {
	static final int SLOT = 0;
	static final long KEY = 0x5eedL;
	static final String NAME = "Chatters";
	static final int RANK = 0;
	final GameService game;
	/** The members in the order they joined, with their worlds. */
	final Map<String, Integer> members = new java.util.LinkedHashMap<>();
	/** The changes sent so far; a client's copy has the same count once it applied them. */
	long changes;

	ChannelService(GameService game) {
		this.game = game;
	}

	/** The new player gets the channel with itself in it; the others get the change. */
	synchronized void joined(GameService.Session session) throws IOException {
		String name = session.account.name;
		if (!members.containsKey(name)) {
			ByteArrayOutputStream change = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(change);
			out.writeByte(SLOT);
			out.writeLong(KEY);
			out.writeLong(changes);
			out.writeByte(1);
			out.writeByte(255);
			out.write(name.getBytes(GameService.TEXT));
			out.writeByte(0);
			out.writeShort(ChatService.WORLD);
			out.writeByte(RANK);
			out.writeLong(0);
			out.writeByte(0);
			for (GameService.Account account : game.accounts.values()) {
				GameService.Session other = account.session;
				if (other != null && other != session && !other.socket.isClosed() && members.containsKey(account.name)) {
					other.send(ServerPacket.CLAN_CHANNEL_DELTA, change.toByteArray());
				}
			}
			// Each member is kept with world ChatService.WORLD and sent with rank RANK, so in this
			// stub everyone is in one world at one rank, where a game server sends each member's
			// own.
			members.put(name, ChatService.WORLD);
			changes++;
		}
		ByteArrayOutputStream channel = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(channel);
		out.writeByte(SLOT);
		out.writeByte(2);
		out.writeLong(KEY);
		out.writeLong(changes);
		out.write(NAME.getBytes(GameService.TEXT));
		out.writeByte(0);
		out.writeByte(0);
		out.writeByte(RANK);
		out.writeByte(RANK);
		out.writeInt(members.size());
		for (Map.Entry<String, Integer> member : members.entrySet()) {
			out.write(member.getKey().getBytes(GameService.TEXT));
			out.writeByte(0);
			out.writeByte(RANK);
			out.writeInt(member.getValue());
		}
		session.send(ServerPacket.CLAN_CHANNEL, channel.toByteArray());
		if (!settingsMembers.contains(name)) {
			ByteArrayOutputStream change = new ByteArrayOutputStream();
			DataOutputStream added = new DataOutputStream(change);
			added.writeByte(1);
			added.writeByte(255);
			added.write(name.getBytes(GameService.TEXT));
			added.writeByte(0);
			added.writeShort(RANK);
			changeSettings(change.toByteArray());
			settingsMembers.add(name);
		}
		session.send(ServerPacket.CLAN_SETTINGS, settings());
	}

	/** The clan's settings (slot 0): the members in the order they joined, and the muted ones. */
	final java.util.List<String> settingsMembers = new java.util.ArrayList<>();
	final java.util.Set<String> muted = new java.util.HashSet<>();

	/**
	 * The whole settings: the slot (byte), the clan's name (string), the member count (short) and
	 * per member its name's hash (long), name (string), rank and whether it is muted (bytes), then
	 * the count of banned names (short, 0).
	 */
	byte[] settings() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(SLOT);
		out.write(NAME.getBytes(GameService.TEXT));
		out.writeByte(0);
		out.writeShort(settingsMembers.size());
		for (String member : settingsMembers) {
			out.writeLong(member.hashCode());
			out.write(member.getBytes(GameService.TEXT));
			out.writeByte(0);
			out.writeByte(RANK);
			out.writeByte(muted.contains(member) ? 1 : 0);
		}
		out.writeShort(0);
		return bytes.toByteArray();
	}

	/** Sends a change of the settings (the slot, the change ops, then 0) to the logged-in
	 * members. */
	void changeSettings(byte[] ops) throws IOException {
		byte[] change = new byte[ops.length + 2];
		change[0] = SLOT;
		System.arraycopy(ops, 0, change, 1, ops.length);
		for (String member : settingsMembers) {
			GameService.Account account = game.accounts.get(member);
			if (account != null && account.session != null && !account.session.socket.isClosed()) {
				account.session.send(ServerPacket.CLAN_SETTINGS_DELTA, change);
			}
		}
	}

	/**
	 * A typed command that changes the settings: "mute NAME" and "unmute NAME" (change 4: the
	 * member's index as a short and the flag as a byte), "remove NAME" (change 2: the index).
	 */
	synchronized void command(String command) throws IOException {
		String[] words = command.trim().toLowerCase().split(" +");
		int index = words.length == 2 ? settingsMembers.indexOf(words[1]) : -1;
		if (index < 0) {
			return;
		}
		if (words[0].equals("mute") || words[0].equals("unmute")) {
			boolean mute = words[0].equals("mute");
			if (mute) {
				muted.add(words[1]);
			} else {
				muted.remove(words[1]);
			}
			changeSettings(new byte[] {4, (byte) (index >> 8), (byte) index, (byte) (mute ? 1 : 0)});
		} else if (words[0].equals("remove")) {
			changeSettings(new byte[] {2, (byte) (index >> 8), (byte) index});
			settingsMembers.remove(index);
			muted.remove(words[1]);
		}
	}
}
