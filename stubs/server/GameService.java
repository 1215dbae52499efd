// Stands in for the game's server, as far as the login and the game session go: it keeps
// accounts, answers the client's login exchange and holds each logged-in player's session.
package server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.IsaacCipher;
import unnamed.PacketType;
import unnamed.ServerPacket;

/**
 * The login and the session. A connection that opens with byte 14 gets the greeting: status 0,
 * a short length, the server's seed (long) and the proof-of-work difficulty (byte), with the
 * challenge prefix (string) when the difficulty is not 0. Then comes the client's login block
 * (16 new, 18 reconnect; a short length; the revision, the nonce, four ISAAC seeds, the seed
 * back, the authenticator code and the date of birth, each after a presence byte, the name and
 * the password), answered by one response code. After 2 or 15 the session runs: the client's
 * packets are read with the ISAAC cipher of its seeds, the server's written with the seeds + 1.
 *
 * Accounts: a name not seen before is created with its password. The settings (system
 * properties) {@code server.authenticator.NAME=CODE} make an account ask for that authenticator
 * code, {@code server.dob.NAME=true} for a date of birth, and {@code server.pow=BITS} set the
 * proof-of-work difficulty (default 8).
 */
public class GameService {
	static final Charset TEXT = Charset.forName("windows-1252");

	/** Response codes. */
	static final int LOGGED_IN = 2;
	static final int WRONG_PASSWORD = 3;
	static final int ALREADY_LOGGED_IN = 5;
	static final int UPDATED = 6;
	static final int BAD_PROOF = 22;
	static final int AUTHENTICATOR = 56;
	static final int WRONG_CODE = 57;
	static final int DATE_OF_BIRTH = 61;
	static final int RECONNECTED = 15;
	/** The song of the area where new sessions start. */
	static final byte AREA_SONG = 0;

	/** An account: its password, and the session while its player is logged in. */
	static class Account {
		final String name;
		final String password;
		Integer dateOfBirth;
		Session session;
		/** The last platform report of its client, field by field, or null. */
		Map<String, Object> platform;
		/** The mouse readings that its client has sent: x, y and time (ms) each. */
		final List<long[]> mouse = new java.util.concurrent.CopyOnWriteArrayList<>();
		/** The player's tile. */
		int x = WorldBuilder.START_X;
		int y = WorldBuilder.START_Y;
		/** The clicks on the root interface's button, kept in InterfaceBuilder.CLICKS_VARP. */
		int clicks;
		/** The word of InterfaceBuilder.PANEL_VARP, whose variable bits the stand-in sets. */
		int panelWord;
		/** The player's slot in every view, and the tiles that it still has to walk. */
		final int slot = PlayerWorld.nextSlot();
		final java.util.Deque<int[]> route = new java.util.concurrent.ConcurrentLinkedDeque<>();
		/** The last loc option that the player chose: option, loc id, x, y. */
		int[] locOption;
		/** The last option that the player chose on another player: its text, a space, the name. */
		String playerOption;

		Account(String name, String password) {
			this.name = name;
			this.password = password;
		}
	}

	/** A logged-in player's connection, with the two ciphers of the session. */
	static class Session {
		final Account account;
		final Socket socket;
		final OutputStream out;
		final IsaacCipher inCipher;
		final IsaacCipher outCipher;
		/** The players as this session's client sees them. */
		PlayerView view;

		Session(Account account, Socket socket, int[] seeds) throws IOException {
			this.account = account;
			this.socket = socket;
			this.out = socket.getOutputStream();
			this.inCipher = new IsaacCipher(seeds);
			int[] outSeeds = new int[4];
			for (int i = 0; i < 4; i++) {
				outSeeds[i] = seeds[i] + 1;
			}
			this.outCipher = new IsaacCipher(outSeeds);
		}

		/** Writes one server packet: the ciphered opcode, the length as its size says, the body. */
		synchronized void send(ServerPacket packet, byte[] body) throws IOException {
			int size = ServerPacket.sizeOf(packet.opcode);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			bytes.write(packet.opcode + outCipher.nextInt());
			if (size == -1) {
				bytes.write(body.length);
			} else if (size == -2) {
				bytes.write(body.length >> 8);
				bytes.write(body.length);
			}
			bytes.write(body);
			out.write(bytes.toByteArray());
			out.flush();
		}
	}

	final Map<String, Account> accounts = new ConcurrentHashMap<>();
	final SecureRandom random = new SecureRandom();
	final int revision;
	final int difficulty = Integer.getInteger("server.pow", 8);
	final ChatService chat = new ChatService(this);
	final ChannelService channel = new ChannelService(this);

	public GameService(int revision) {
		this.revision = revision;
		PlayerWorld.start(this);
	}

	/** The account of a logged-in player, or null. */
	public boolean isLoggedIn(String name) {
		Account account = accounts.get(name.trim().toLowerCase());
		return account != null && account.session != null;
	}

	/** The public chat lines that the stand-in relayed, each as "name: text". */
	public List<String> chatLines() {
		return chat.lines;
	}

	/** The typed commands that the clients sent, each as "name: command". */
	public List<String> commands() {
		return chat.commands;
	}

	/** The player's tile (x, y), or null for an unknown name. */
	public int[] tile(String name) {
		Account account = accounts.get(name.trim().toLowerCase());
		return account == null ? null : new int[] {account.x, account.y};
	}

	/** The last loc option that the player chose (option, loc id, x, y), or null. */
	public int[] locOption(String name) {
		Account account = accounts.get(name.trim().toLowerCase());
		return account == null ? null : account.locOption;
	}

	/** The last option that the player chose on another player ("Follow Bob"), or null. */
	public String playerOption(String name) {
		Account account = accounts.get(name.trim().toLowerCase());
		return account == null ? null : account.playerOption;
	}

	/** The last platform report that the player's client sent, field by field, or null. */
	public Map<String, Object> platform(String name) {
		Account account = accounts.get(name.trim().toLowerCase());
		return account == null ? null : account.platform;
	}

	/** The mouse readings that the player's client has sent (x, y, time in ms), or null. */
	public List<long[]> mouse(String name) {
		Account account = accounts.get(name.trim().toLowerCase());
		return account == null ? null : account.mouse;
	}

	/** The platform report's fields in order: i an int, b a byte, s a string. */
	static final String[][] PLATFORM_FIELDS = {{"osType", "i"}, {"is64Bit", "b"}, {"osVersion", "i"}, {"javaVendor", "i"}, {"javaVersionMajor", "i"}, {"javaVersionMinor", "i"}, {"javaVersionPatch", "i"}, {"flag", "b"}, {"maxMemory", "i"}, {"processorCount", "i"}, {"cpuInfo", "i"}, {"clockSpeed", "i"}, {"gpuName", "s"}, {"gpuDriver", "s"}, {"gpuVersion", "s"}, {"gpuDate", "s"}, {"gpuVendor", "i"}, {"gpuRenderer", "i"}, {"dxVersion", "i"}, {"gpuMemory", "i"}, {"cpuManufacturer", "s"}, {"cpuBrand", "s"}, {"cpuFeature0", "i"}, {"cpuFeature1", "i"}, {"cpuFeature2", "i"}, {"cpuSignature", "i"}, {"deviceName", "s"}, {"deviceModel", "s"}, {"deviceExtra", "s"}};

	static Map<String, Object> readPlatform(byte[] body) throws IOException {
		DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(body));
		Map<String, Object> report = new java.util.LinkedHashMap<>();
		for (String[] field : PLATFORM_FIELDS) {
			report.put(field[0], field[1].equals("i") ? (Object) in.readInt() : field[1].equals("b") ? (Object) in.readUnsignedByte() : readString(in));
		}
		return report;
	}

	/** Runs one connection that opened with byte 14: the login, then the session. */
	void serve(Socket socket, DataInputStream in, OutputStream out) throws IOException {
		long seed = random.nextLong();
		String prefix = Long.toHexString(random.nextLong());
		ByteArrayOutputStream greeting = new ByteArrayOutputStream();
		DataOutputStream g = new DataOutputStream(greeting);
		g.writeLong(seed);
		g.writeByte(difficulty);
		if (difficulty != 0) {
			g.write(prefix.getBytes(TEXT));
			g.write(0);
		}
		out.write(new byte[] {0, (byte) (greeting.size() >> 8), (byte) greeting.size()});
		out.write(greeting.toByteArray());
		out.flush();

		int type = in.readUnsignedByte();
		byte[] block = new byte[in.readUnsignedShort()];
		in.readFully(block);
		DataInputStream b = new DataInputStream(new ByteArrayInputStream(block));
		int clientRevision = b.readInt();
		long nonce = b.readLong();
		int[] seeds = {b.readInt(), b.readInt(), b.readInt(), b.readInt()};
		long seedBack = b.readLong();
		Integer code = b.readUnsignedByte() == 1 ? b.readInt() : null;
		Integer dateOfBirth = b.readUnsignedByte() == 1 ? b.readInt() : null;
		String name = readString(b);
		String password = readString(b);

		Session session;
		synchronized (accounts) {
			int response = check(type, clientRevision, seedBack == seed && proofHolds(prefix, nonce), name, password, code, dateOfBirth);
			out.write(response);
			out.flush();
			if (response != LOGGED_IN && response != RECONNECTED) {
				return;
			}
			Account account = accounts.get(name.trim().toLowerCase());
			if (account.session != null) {
				account.session.socket.close();
			}
			session = new Session(account, socket, seeds);
			account.session = session;
			if (response == LOGGED_IN) {
				if (Boolean.getBoolean("server.instance." + account.name)) {
					session.send(ServerPacket.REBUILD_REGION_INSTANCE, rebuildInstance(account.x >> 3, account.y >> 3));
				} else {
					session.send(ServerPacket.REBUILD_REGION, rebuildRegion(account.x >> 3, account.y >> 3));
				}
			}
			session.view = new PlayerView(account.slot);
			session.send(ServerPacket.PLAYER_INIT, session.view.init(account.x, account.y));
			if (response == LOGGED_IN) {
				WorldEntities.loggedIn(session);
			}
		}
		if (type == 16) {
			welcome(session);
		}
		session.send(ServerPacket.IF_OPENTOP, new byte[] {(byte) (InterfaceBuilder.ROOT >> 8), (byte) InterfaceBuilder.ROOT});
		sendClicks(session);
		sendPanel(session);
		sendPanelVarbits(session);
		sendPlayerOptions(session);
		chat.loggedIn(session);
		OfferService.loggedIn(session);
		channel.joined(session);
		try {
			run(session, in);
		} finally {
			session.socket.close();
			synchronized (accounts) {
				if (session.account.session == session && session.socket.isClosed()) {
					session.account.session = null;
				}
			}
			if (session.account.session == null) {
				chat.friendMoved(session.account.name, 0);
			}
		}
	}

	/** The response code for a login block. */
	int check(int type, int clientRevision, boolean proof, String name, String password, Integer code, Integer dateOfBirth) {
		if (clientRevision != revision) {
			return UPDATED;
		}
		if (!proof) {
			return BAD_PROOF;
		}
		String key = name.trim().toLowerCase();
		Account account = accounts.computeIfAbsent(key, k -> new Account(k, password));
		if (!account.password.equals(password)) {
			return WRONG_PASSWORD;
		}
		String authenticator = System.getProperty("server.authenticator." + key);
		if (authenticator != null) {
			if (code == null) {
				return AUTHENTICATOR;
			}
			if (code != Integer.parseInt(authenticator)) {
				return WRONG_CODE;
			}
		}
		if (Boolean.getBoolean("server.dob." + key) && account.dateOfBirth == null) {
			if (dateOfBirth == null) {
				return DATE_OF_BIRTH;
			}
			account.dateOfBirth = dateOfBirth;
		}
		if (type == 18 && account.session != null) {
			return RECONNECTED;
		}
		if (account.session != null && !account.session.socket.isClosed()) {
			return ALREADY_LOGGED_IN;
		}
		return LOGGED_IN;
	}

	/** Whether SHA-256 of the prefix and the nonce in hex has the difficulty's leading zero bits. */
	boolean proofHolds(String prefix, long nonce) {
		if (difficulty == 0) {
			return true;
		}
		try {
			byte[] hash = MessageDigest.getInstance("SHA-256").digest((prefix + Long.toHexString(nonce)).getBytes(TEXT));
			int zeros = 0;
			for (byte value : hash) {
				int leading = Integer.numberOfLeadingZeros(value & 255) - 24;
				zeros += leading;
				if (leading != 8) {
					break;
				}
			}
			return zeros >= difficulty;
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A new session hears the song of the world's area and the welcome sound once. */
	/** The options that the menu lists for other players, from option 1 on. */
	static final String[] PLAYER_OPTIONS = {"Follow", "Trade with"};

	/** Sends the options that the menu lists for other players. */
	void sendPlayerOptions(Session session) throws IOException {
		for (int i = 0; i < PLAYER_OPTIONS.length; i++) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			body.write(i + 1);
			body.write(0);
			body.write(PLAYER_OPTIONS[i].getBytes(TEXT));
			body.write(0);
			session.send(ServerPacket.PLAYER_OPTION, body.toByteArray());
		}
	}

	/** Keeps the option that a player chose on the player of the slot, if one is logged in. */
	void playerOption(Account account, int option, int slot) {
		for (Account other : accounts.values()) {
			if (other.slot == slot && other.session != null && option >= 0 && option < PLAYER_OPTIONS.length) {
				account.playerOption = PLAYER_OPTIONS[option] + " " + other.name;
			}
		}
	}

	void welcome(Session session) throws IOException {
		session.send(ServerPacket.PLAY_SONG, new byte[] {0, AREA_SONG});
		session.send(ServerPacket.SOUND_EFFECT, new byte[] {0, (byte) AudioBuilder.BEEP, 1, 0, 0});
	}

	/** Reads the client's packets until it logs out or the connection ends. */
	void run(Session session, DataInputStream in) throws IOException {
		while (true) {
			int opcode = in.readUnsignedByte() - session.inCipher.nextInt() & 255;
			int size = PacketType.sizeOf(opcode);
			if (size == -1) {
				size = in.readUnsignedByte();
			} else if (size == -2) {
				size = in.readUnsignedShort();
			}
			byte[] body = new byte[size];
			in.readFully(body);
			if (opcode == PacketType.PLATFORM_REPORT.getId()) {
				session.account.platform = readPlatform(body);
			}
			if (opcode == PacketType.MOUSE_RECORDING.getId()) {
				DataInputStream readings = new DataInputStream(new java.io.ByteArrayInputStream(body));
				for (int count = readings.readUnsignedShort(); count > 0; count--) {
					session.account.mouse.add(new long[] {readings.readShort(), readings.readShort(), readings.readLong()});
				}
			}
			if (opcode == PacketType.WIDGET_OPTION_1.getId()) {
				int component = new DataInputStream(new ByteArrayInputStream(body)).readInt();
				if (component == (InterfaceBuilder.ROOT << 16 | InterfaceBuilder.BUTTON)) {
					session.account.clicks++;
					sendClicks(session);
					sendPanel(session);
					sendPanelVarbits(session);
				}
			}
			if (opcode == PacketType.WIDGET_OPTION_2.getId()) {
				int component = new DataInputStream(new ByteArrayInputStream(body)).readInt();
				if (component == (InterfaceBuilder.ROOT << 16 | InterfaceBuilder.BUTTON)) {
					session.account.clicks = 0;
					sendClicks(session);
					sendPanel(session);
					sendPanelVarbits(session);
				}
			}
			if (opcode == PacketType.CHAT.getId()) {
				chat.publicChat(session, body);
			}
			if (opcode == PacketType.PRIVATE_MESSAGE.getId()) {
				chat.privateMessage(session, body);
			}
			chat.handle(session, opcode, body);
			if (opcode == PacketType.WALK.getId()) {
				PlayerWorld.walk(session.account, body);
			}
			if (opcode == PacketType.OPLOC.getId()) {
				DataInputStream option = new DataInputStream(new ByteArrayInputStream(body));
				session.account.locOption = new int[] {option.readUnsignedByte(), option.readUnsignedShort(), option.readUnsignedShort(), option.readUnsignedShort()};
			}
			if (opcode == PacketType.OPPLAYER.getId()) {
				playerOption(session.account, (body[0] & 255) - 1, (body[1] & 255) << 8 | body[2] & 255);
			}
			if (opcode == PacketType.OPNPC.getId()) {
				NpcWorld.options.put(session.account.name, new int[] {body[0] & 255, (body[1] & 255) << 8 | body[2] & 255});
			}
			if (opcode == PacketType.MINIMAP_WALK.getId()) {
				PlayerWorld.walkTo(session.account, (body[2] & 255) << 8 | body[3] - 128 & 255, (body[1] & 255) << 8 | body[0] & 255);
			}
			if (opcode == PacketType.REGION_LOADED.getId()) {
				ZoneService.regionLoaded(session);
			}
			if (opcode == PacketType.OPOBJ.getId()) {
				ZoneService.option(body);
			}
			if (opcode == PacketType.LOGOUT.getId()) {
				session.send(ServerPacket.LOGOUT, new byte[0]);
				session.socket.close();
				return;
			}
		}
	}

	/**
	 * The region message for a scene centred on the chunk (8 tiles) at chunkX, chunkY: the chunk
	 * (two shorts), the count of map squares within 6 chunks of it (short), and per square its
	 * four loc file keys (ints, all 0: the loc files are not enciphered).
	 */
	static byte[] rebuildRegion(int chunkX, int chunkY) throws IOException {
		int squares = ((chunkX + 6) / 8 - (chunkX - 6) / 8 + 1) * ((chunkY + 6) / 8 - (chunkY - 6) / 8 + 1);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(chunkX);
		out.writeShort(chunkY);
		out.writeShort(squares);
		for (int i = 0; i < squares * 4; i++) {
			out.writeInt(0);
		}
		return bytes.toByteArray();
	}

	/**
	 * The instanced region message around the centre chunk: the 13 by 13 chunks of plane 0, each
	 * copied from the world's chunk at its place, turned by 0; the upper planes empty.
	 */
	static byte[] rebuildInstance(int chunkX, int chunkY) throws IOException {
		java.util.LinkedHashSet<Integer> squares = new java.util.LinkedHashSet<>();
		PlayerView.Bits bits = new PlayerView.Bits();
		for (int plane = 0; plane < 4; plane++) {
			for (int x = chunkX - 6; x <= chunkX + 6; x++) {
				for (int y = chunkY - 6; y <= chunkY + 6; y++) {
					bits.write(1, plane == 0 ? 1 : 0);
					if (plane == 0) {
						bits.write(26, x << 14 | y << 3);
						squares.add(x >> 3 << 8 | y >> 3);
					}
				}
			}
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(chunkX);
		out.writeByte(1);
		out.writeShort(chunkY);
		out.writeShort(squares.size());
		bits.align();
		out.write(bits.out.toByteArray());
		for (int i = 0; i < squares.size() * 4; i++) {
			out.writeInt(0);
		}
		return bytes.toByteArray();
	}

	/** Opens the panel in the root interface's panel layer after an odd number of clicks, else
	 * closes it. */
	void sendPanel(Session session) throws IOException {
		int layer = InterfaceBuilder.ROOT << 16 | InterfaceBuilder.PANEL_LAYER;
		byte[] component = {(byte) (layer >> 24), (byte) (layer >> 16), (byte) (layer >> 8), (byte) layer};
		if (session.account.clicks % 2 == 1) {
			session.send(ServerPacket.IF_OPENSUB, new byte[] {component[0], component[1], component[2], component[3], 0, (byte) InterfaceBuilder.PANEL, 0});
		} else {
			session.send(ServerPacket.IF_CLOSESUB, component);
		}
	}

	/** Sets the client's click counter variable to the account's clicks. */
	void sendClicks(Session session) throws IOException {
		int clicks = session.account.clicks;
		session.send(ServerPacket.VARP, new byte[] {0, (byte) InterfaceBuilder.CLICKS_VARP, (byte) (clicks >> 24), (byte) (clicks >> 16), (byte) (clicks >> 8), (byte) clicks});
	}

	/** Sets the variable bits of the panel's variable (the clicks modulo 8 and whether the panel
	 * is open) in the account's word of it and sends the word. */
	void sendPanelVarbits(Session session) throws IOException {
		int clicks = session.account.clicks;
		int word = InterfaceBuilder.setVarbit(session.account.panelWord, InterfaceBuilder.CLICKS_MOD_8, clicks & 7);
		word = InterfaceBuilder.setVarbit(word, InterfaceBuilder.PANEL_OPEN, clicks % 2);
		session.account.panelWord = word;
		session.send(ServerPacket.VARP, new byte[] {0, (byte) InterfaceBuilder.PANEL_VARP, (byte) (word >> 24), (byte) (word >> 16), (byte) (word >> 8), (byte) word});
	}

	static String readString(DataInputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int c = in.readUnsignedByte(); c != 0; c = in.readUnsignedByte()) {
			bytes.write(c);
		}
		return new String(bytes.toByteArray(), TEXT);
	}
}
