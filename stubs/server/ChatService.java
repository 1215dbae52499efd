// Stands in for the game server's chat and friend lists: public lines and private messages
// relayed between the logged-in players, each account's friends and who of them is online.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.HuffmanCodec;
import unnamed.PacketBuffer;
import unnamed.PacketType;
import unnamed.ServerPacket;
import unnamed.TextCodec;

/**
 * The stand-in's chat. A public line (the body of the client's chat packet: chat type, colour,
 * effect, the pattern's colours when the colour is above 12, the Huffman-coded text) goes to
 * every logged-in player, the sender included, after the sender's name. Each account has its
 * friends (the setting server.friends.NAME=A,B,... gives them); a player gets the whole list at
 * login, and the players who have a friend get a record whenever that friend logs in or out.
 */
class ChatService {
	final GameService game;
	/** The public lines relayed, each as "name: text". */
	final List<String> lines = new CopyOnWriteArrayList<>();
	/** Each account's friends, by account name. */
	final Map<String, Set<String>> friends = new ConcurrentHashMap<>();
	/** The game message's type and the text after the name, for a recipient who is not online. */
	static final int GAME_MESSAGE_TYPE = 0;
	static final String NOT_ONLINE = " is not online.";
	/** The world that a logged-in friend is shown on. */
	static final int WORLD = 1;

	/** Each account's ignored names, by account name. */
	final Map<String, Set<String>> ignores = new ConcurrentHashMap<>();
	/** Each account's chat filter modes: public, private and trade. */
	final Map<String, byte[]> filters = new ConcurrentHashMap<>();
	/** The typed commands that the clients sent, each as "name: command". */
	final List<String> commands = new CopyOnWriteArrayList<>();

	ChatService(GameService game) {
		this.game = game;
		synchronized (TextCodec.class) {
			if (TextCodec.bufferIo == null) {
				TextCodec.bufferIo = new HuffmanCodec(ChatBuilder.codeLengths());
			}
		}
	}

	/** The text of a chat packet's body, decoded with the cache's Huffman code. */
	static String text(byte[] body) {
		PacketBuffer in = new PacketBuffer(body);
		in.readUnsignedByte(0);
		int colour = in.readUnsignedByte(0);
		in.readUnsignedByte(0);
		for (int pattern = colour - 12; pattern > 0; pattern--) {
			in.readUnsignedByte(0);
		}
		return TextCodec.readLongString(in);
	}

	/** Relays a public line to every logged-in player. */
	void publicChat(GameService.Session from, byte[] body) throws IOException {
		lines.add(from.account.name + ": " + text(body));
		ByteArrayOutputStream relayed = new ByteArrayOutputStream();
		relayed.write(from.account.name.getBytes(GameService.TEXT));
		relayed.write(0);
		relayed.write(body);
		for (GameService.Account account : game.accounts.values()) {
			GameService.Session session = account.session;
			if (session != null && !session.socket.isClosed()) {
				session.send(ServerPacket.PUBLIC_CHAT, relayed.toByteArray());
			}
		}
	}

	/** The account's friends, first taken from its setting. */
	Set<String> friendsOf(String name) {
		return friends.computeIfAbsent(name, key -> {
			Set<String> names = new CopyOnWriteArraySet<>();
			for (String friend : System.getProperty("server.friends." + key, "").split(",")) {
				if (!friend.isBlank()) {
					names.add(friend.trim().toLowerCase());
				}
			}
			return names;
		});
	}

	/**
	 * One record of the friend list packet: 0 (no previous name), the name, the previous name
	 * (empty), the world (a var-int, 0 offline), rank and flags (bytes); on a world, its activity
	 * (string), a byte and a byte that the client passes over; last an empty string.
	 */
	static void writeFriend(DataOutputStream out, String name, int world) throws IOException {
		out.writeByte(0);
		out.write(name.getBytes(GameService.TEXT));
		out.writeByte(0);
		out.writeByte(0);
		out.writeByte(world);
		out.writeByte(0);
		out.writeByte(0);
		if (world > 0) {
			out.writeByte(0);
			out.writeByte(0);
			out.writeByte(0);
		}
		out.writeByte(0);
	}

	int worldOf(String name) {
		GameService.Account account = game.accounts.get(name);
		return account != null && account.session != null && !account.session.socket.isClosed() ? WORLD : 0;
	}

	/** A new session gets its whole friend list, and those who have it as a friend see it log in. */
	void loggedIn(GameService.Session session) throws IOException {
		ByteArrayOutputStream list = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(list);
		for (String friend : friendsOf(session.account.name)) {
			writeFriend(out, friend, worldOf(friend));
		}
		session.send(ServerPacket.FRIEND_LIST, list.toByteArray());
		ByteArrayOutputStream ignored = new ByteArrayOutputStream();
		for (String name : ignoresOf(session.account.name)) {
			writeIgnore(new DataOutputStream(ignored), name);
		}
		session.send(ServerPacket.IGNORE_LIST, ignored.toByteArray());
		session.send(ServerPacket.CHAT_FILTER_SETTINGS, filters.computeIfAbsent(session.account.name, key -> new byte[] {0, 1, 0}));
		session.send(ServerPacket.DEVELOPER_LEVEL, new byte[] {(byte) Integer.getInteger("server.developer." + session.account.name, 0).intValue()});
		friendMoved(session.account.name, WORLD);
	}

	Set<String> ignoresOf(String name) {
		return ignores.computeIfAbsent(name, key -> new CopyOnWriteArraySet<>());
	}

	/** One record of the ignore list packet: 0 (an entry), the name, its previous name and a
	 * string that the client passes over (both empty). */
	static void writeIgnore(DataOutputStream out, String name) throws IOException {
		out.writeByte(0);
		out.write(name.getBytes(GameService.TEXT));
		out.write(new byte[] {0, 0, 0});
	}

	/**
	 * The client's chat and list packets: joining or leaving a friends chat; a typed command is kept; a name added to the friend
	 * or ignore list is answered with its record, one removed is dropped; the chat filter modes
	 * are kept and sent back.
	 */
	void handle(GameService.Session session, int opcode, byte[] body) throws IOException {
		String account = session.account.name;
		if (opcode == PacketType.FRIENDS_CHAT_JOIN.getId()) {
			joinChat(session, new String(body, 0, body.length - 1, GameService.TEXT).trim().toLowerCase());
		} else if (opcode == PacketType.CLIENT_COMMAND.getId()) {
			String command = new String(body, 0, body.length - 1, GameService.TEXT);
			commands.add(account + ": " + command);
			game.channel.command(command);
		} else if (opcode == PacketType.CHAT_FILTER.getId()) {
			filters.put(account, body);
			session.send(ServerPacket.CHAT_FILTER_SETTINGS, body);
		} else if (opcode == PacketType.SEND_STRING.getId() || opcode == PacketType.stringPacket.getId()
				|| opcode == PacketType.FRIEND_REMOVE.getId() || opcode == PacketType.IGNORE_REMOVE.getId()) {
			String name = new String(body, 0, body.length - 1, GameService.TEXT).trim().toLowerCase();
			boolean friend = opcode == PacketType.SEND_STRING.getId() || opcode == PacketType.FRIEND_REMOVE.getId();
			Set<String> names = friend ? friendsOf(account) : ignoresOf(account);
			if (opcode == PacketType.FRIEND_REMOVE.getId() || opcode == PacketType.IGNORE_REMOVE.getId()) {
				names.remove(name);
				return;
			}
			names.add(name);
			ByteArrayOutputStream record = new ByteArrayOutputStream();
			if (friend) {
				writeFriend(new DataOutputStream(record), name, worldOf(name));
			} else {
				writeIgnore(new DataOutputStream(record), name);
			}
			session.send(friend ? ServerPacket.FRIEND_LIST : ServerPacket.IGNORE_LIST, record.toByteArray());
		}
	}

	/** The friends chats by their owners' names: the names of their members. */
	final Map<String, Set<String>> chats = new ConcurrentHashMap<>();
	/** The owner of the friends chat that each player is in. */
	final Map<String, String> chatOf = new ConcurrentHashMap<>();
	/** The ranks in a friends chat: its owner, the owner's friends, and the rank that may kick. */
	static final int OWNER_RANK = 7;
	static final int FRIEND_RANK = 1;
	static final int KICK_RANK = 7;

	int rankIn(String owner, String name) {
		return name.equals(owner) ? OWNER_RANK : friendsOf(owner).contains(name) ? FRIEND_RANK : 0;
	}

	/** A member record: the name, the world (a short, 0 when it leaves) and the rank (a byte). */
	void writeMember(DataOutputStream out, String owner, String name, int world) throws IOException {
		out.write(name.getBytes(GameService.TEXT));
		out.writeByte(0);
		out.writeShort(world);
		out.writeByte(rankIn(owner, name));
	}

	/**
	 * The player leaves its friends chat, if any, and joins the owner's (none for an empty
	 * name): it gets the whole chat (owner, name, its rank, the kick rank, the members) or an
	 * empty one, and the other members get its record.
	 */
	void joinChat(GameService.Session session, String owner) throws IOException {
		String name = session.account.name;
		leaveChat(name);
		if (owner.isEmpty()) {
			session.send(ServerPacket.FRIENDS_CHAT, new byte[0]);
			return;
		}
		Set<String> members = chats.computeIfAbsent(owner, key -> new CopyOnWriteArraySet<>());
		members.add(name);
		chatOf.put(name, owner);
		ByteArrayOutputStream chat = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(chat);
		out.write(owner.getBytes(GameService.TEXT));
		out.writeByte(0);
		out.write(owner.getBytes(GameService.TEXT));
		out.writeByte(0);
		out.writeByte(rankIn(owner, name));
		out.writeByte(KICK_RANK);
		out.writeShort(members.size());
		for (String member : members) {
			writeMember(out, owner, member, WORLD);
		}
		session.send(ServerPacket.FRIENDS_CHAT, chat.toByteArray());
		sendMember(owner, name, WORLD);
	}

	/** The player leaves its friends chat: the members left get its record with world 0. */
	void leaveChat(String name) throws IOException {
		String owner = chatOf.remove(name);
		if (owner != null) {
			chats.get(owner).remove(name);
			sendMember(owner, name, 0);
		}
	}

	/** Sends a member's record to the other members of the owner's chat. */
	void sendMember(String owner, String name, int world) throws IOException {
		ByteArrayOutputStream record = new ByteArrayOutputStream();
		writeMember(new DataOutputStream(record), owner, name, world);
		for (String member : chats.get(owner)) {
			GameService.Account account = game.accounts.get(member);
			if (!member.equals(name) && account != null && account.session != null && !account.session.socket.isClosed()) {
				account.session.send(ServerPacket.FRIENDS_CHAT_MEMBER, record.toByteArray());
			}
		}
	}

	/** Sends the friend's new world to each logged-in player who has it as a friend; one who
	 * logs out leaves its friends chat. */
	void friendMoved(String name, int world) throws IOException {
		if (world == 0) {
			leaveChat(name);
		}
		ByteArrayOutputStream record = new ByteArrayOutputStream();
		writeFriend(new DataOutputStream(record), name, world);
		for (GameService.Account account : game.accounts.values()) {
			GameService.Session session = account.session;
			if (session != null && !session.socket.isClosed() && friendsOf(account.name).contains(name)) {
				session.send(ServerPacket.FRIEND_LIST, record.toByteArray());
			}
		}
	}

	/**
	 * A private message (the recipient's name, then the Huffman-coded text) goes to the recipient
	 * when logged in, after the sender's name; else the sender hears that the recipient is not
	 * online.
	 */
	void privateMessage(GameService.Session from, byte[] body) throws IOException {
		int end = 0;
		while (body[end] != 0) {
			end++;
		}
		String recipient = new String(body, 0, end, GameService.TEXT);
		GameService.Account account = game.accounts.get(recipient.trim().toLowerCase());
		GameService.Session session = account == null ? null : account.session;
		if (session == null || session.socket.isClosed()) {
			ByteArrayOutputStream notice = new ByteArrayOutputStream();
			notice.write(GAME_MESSAGE_TYPE);
			notice.write((recipient + NOT_ONLINE).getBytes(GameService.TEXT));
			notice.write(0);
			from.send(ServerPacket.GAME_MESSAGE, notice.toByteArray());
			return;
		}
		ByteArrayOutputStream message = new ByteArrayOutputStream();
		message.write(from.account.name.getBytes(GameService.TEXT));
		message.write(0);
		message.write(body, end + 1, body.length - end - 1);
		session.send(ServerPacket.PRIVATE_MESSAGE, message.toByteArray());
	}
}
