// Stands in for the game server's clan channel: one channel that each player joins at login.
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
	}
}
