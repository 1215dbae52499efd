package unnamed;

/**
 * A packet type that the server sends: its opcode and its body size, -1 for a body after a
 * one-byte length, -2 for a body after a two-byte length, else the fixed body length. A zone
 * message also names the scene message type that SceneActionHandler.dispatchAction reads.
 */
public class ServerPacket {
	/** What sizeOf answers for an opcode that no type has. */
	public static final int UNKNOWN_SIZE = -3;

	/**
	 * This must stay declared above the constants, because static fields are set in order and each
	 * constructor writes into this array.
	 */
	static final ServerPacket[] byOpcode = new ServerPacket[256];

	/** Player sync, read by PlayerSyncManager.readPlayerFrame. */
	public static final ServerPacket PLAYER_UPDATE = new ServerPacket(0, -2, null);
	/** NPC updates for the small view, read by GraphicsObjectImpl.readNpcUpdates. */
	public static final ServerPacket NPC_UPDATE = new ServerPacket(1, -2, null);
	/** NPC updates for the large view, read by GraphicsObjectImpl.readNpcUpdates. */
	public static final ServerPacket NPC_UPDATE_LARGE = new ServerPacket(2, -2, null);
	/** The map squares around the player, read by PolynomialSolver.loadMapRegions. */
	public static final ServerPacket REBUILD_REGION = new ServerPacket(3, -2, null);
	/** The chunk grid of an instance, read by PolynomialSolver.loadMapRegions. */
	public static final ServerPacket REBUILD_REGION_INSTANCE = new ServerPacket(4, -2, null);
	/** The regions of a world entity, read by RegionLoader.loadRegions. */
	public static final ServerPacket WORLD_ENTITY_REGION = new ServerPacket(5, -2, null);
	/** Friend list records, read by FriendSystem.applyPacket. */
	public static final ServerPacket FRIEND_LIST = new ServerPacket(6, -2, null);
	/** Ignore list records, read by SceneObjectDecoder.decodeSpawnOps. */
	public static final ServerPacket IGNORE_LIST = new ServerPacket(7, -2, null);
	/** A whole clan channel, read by the ClanChannel constructor. */
	public static final ServerPacket CLAN_CHANNEL = new ServerPacket(8, -2, null);
	/** Changes to a clan channel, read by the OpSequence constructor. */
	public static final ServerPacket CLAN_CHANNEL_DELTA = new ServerPacket(9, -2, null);
	/** A slot byte, then an offer read by the GrandExchangeOffer constructor without extras. */
	public static final ServerPacket GRAND_EXCHANGE_OFFER = new ServerPacket(10, 14, null);
	/** The base tile of the zone that the zone messages after it address: x, then y. */
	public static final ServerPacket ZONE_BASE = new ServerPacket(11, 2, null);
	/**
	 * Zone messages, opcodes 12 to 24, all have fixed sizes and name the MapIconType that
	 * dispatchAction reads them by.
	 */
	public static final ServerPacket ZONE_LOC_PLAYER = new ServerPacket(12, 14, MapIconType.TYPE_14A);
	public static final ServerPacket ZONE_GRAPHIC = new ServerPacket(13, 6, MapIconType.TYPE_6);
	public static final ServerPacket ZONE_ITEM_ADD = new ServerPacket(14, 12, MapIconType.TYPE_14B);
	public static final ServerPacket ZONE_PROJECTILE = new ServerPacket(15, 18, MapIconType.TYPE_2);
	public static final ServerPacket ZONE_LOC_REMOVE = new ServerPacket(16, 2, MapIconType.TYPE_7B);
	public static final ServerPacket ZONE_ITEM_QUANTITY = new ServerPacket(17, 7, MapIconType.TYPE_11);
	public static final ServerPacket ZONE_SOUND = new ServerPacket(18, 7, MapIconType.TYPE_7C);
	public static final ServerPacket ZONE_LOC_RECOLOR = new ServerPacket(19, 14, MapIconType.TYPE_17);
	public static final ServerPacket ZONE_ITEM_COUNT = new ServerPacket(20, 4, MapIconType.TYPE_ITEM_COUNT);
	public static final ServerPacket ZONE_ITEM_OPTIONS = new ServerPacket(21, 5, MapIconType.TYPE_7A);
	public static final ServerPacket ZONE_LOC_ADD = new ServerPacket(22, 5, MapIconType.TYPE_4B);
	public static final ServerPacket ZONE_ITEM_REMOVE = new ServerPacket(23, 5, MapIconType.TYPE_5);
	public static final ServerPacket ZONE_LOC_ANIM = new ServerPacket(24, 4, MapIconType.TYPE_4A);
	/** The server ends the session. */
	public static final ServerPacket LOGOUT = new ServerPacket(25, 0, null);
	/** Plays a song: its id (short). */
	public static final ServerPacket PLAY_SONG = new ServerPacket(40, 2, null);
	/** Queues a sound effect: its id (short), how many times it plays (byte), its delay in ms (short). */
	public static final ServerPacket SOUND_EFFECT = new ServerPacket(41, 5, null);

	/** A public chat line: the sender's name, then the body of the sender's chat packet. */
	public static final ServerPacket PUBLIC_CHAT = new ServerPacket(65, -1, null);
	/** A private message: the sender's name (string), then the Huffman-coded text. */
	public static final ServerPacket PRIVATE_MESSAGE = new ServerPacket(66, -1, null);
	/** A message from the game: its message type (byte) and text (string). */
	public static final ServerPacket GAME_MESSAGE = new ServerPacket(67, -1, null);
	/** The chat filter modes: public (0 on, 1 friends, 2 off), private (PrivateChatMode's code)
	 * and trade, a byte each. */
	public static final ServerPacket CHAT_FILTER_SETTINGS = new ServerPacket(68, 3, null);
	/** The player's developer level (a byte), which the commands of level 2 and up need. */
	public static final ServerPacket DEVELOPER_LEVEL = new ServerPacket(69, 1, null);
	/** The trades of one item, read by OfferWorldList: the item (int), a sale flag (byte), the
	 * count (int) and per trade the trader's name and the status (strings), the world (byte),
	 * the time (long, ms), the price and the quantity (ints). */
	public static final ServerPacket OFFER_HISTORY = new ServerPacket(70, -2, null);
	/** The friends chat that the player is in, read by ScriptSlot.read; empty when it left. */
	public static final ServerPacket FRIENDS_CHAT = new ServerPacket(71, -2, null);
	/** A member of the friends chat joined, changed or left, read by ScriptSlot.readMember. */
	public static final ServerPacket FRIENDS_CHAT_MEMBER = new ServerPacket(72, -1, null);
	/** A slot byte, then a clan's whole settings, read by ActionRegistry.readSettings. */
	public static final ServerPacket CLAN_SETTINGS = new ServerPacket(73, -2, null);
	/** A slot byte, then changes to that clan's settings, read by the ActionRegistry constructor. */
	public static final ServerPacket CLAN_SETTINGS_DELTA = new ServerPacket(74, -2, null);
	/** Opens the root interface: its interface id (short). */
	public static final ServerPacket IF_OPENTOP = new ServerPacket(26, 2, null);
	/** Sets a player variable: its id (short) and value (int). */
	public static final ServerPacket VARP = new ServerPacket(27, 6, null);
	/** Opens a sub-interface in a layer component: the component (int), the interface (short)
	 * and its modal mode (byte). */
	public static final ServerPacket IF_OPENSUB = new ServerPacket(28, 7, null);
	/** Closes the sub-interface of a layer component: the component (int). */
	public static final ServerPacket IF_CLOSESUB = new ServerPacket(29, 4, null);

	/** World entities added or moved, as WorldEntity.readInfo reads them. */
	public static final ServerPacket WORLD_ENTITY_INFO = new ServerPacket(45, -2, null);

	/** The local player's slot (short), then the bits that PlayerSyncManager.addLocalPlayer reads. */
	public static final ServerPacket PLAYER_INIT = new ServerPacket(55, -2, null);
	/**
	 * Sets an option that the menu lists for other players: its slot (byte, 1-8), whether it is
	 * put first (byte, 1 yes), its text (string; empty removes it).
	 */
	public static final ServerPacket PLAYER_OPTION = new ServerPacket(59, -1, null);

	public final int opcode;
	/**
	 * A fixed size is the sum of the body's fields: VARP's 6 is a 2-byte id plus a 4-byte value,
	 * and IF_OPENSUB's 7 is a 4-byte component, a 2-byte interface and a 1-byte mode.
	 */
	public final int size;
	/** The scene message type of a zone message, else null. */
	public final MapIconType zoneType;

	ServerPacket(int opcode, int size, MapIconType zoneType) {
		this.opcode = opcode;
		this.size = size;
		this.zoneType = zoneType;
		// A later type with the same opcode replaces the earlier one here; an opcode outside
		// 0..255 throws.
		byOpcode[opcode] = this;
	}

	/**
	 * The packet type with this opcode, or null.
	 */
	public static ServerPacket forId(int opcode) {
		// Any opcode outside 0..255, such as -1 or 300, answers null instead of throwing.
		return opcode >= 0 && opcode < 256 ? byOpcode[opcode] : null;
	}

	/**
	 * The body size of the packet type with this opcode (-1 or -2 for a length prefix of one or
	 * two bytes), or UNKNOWN_SIZE.
	 */
	public static int sizeOf(int opcode) {
		ServerPacket packet = forId(opcode);
		// -3 can't be mistaken for a real size, since fixed sizes are 0 and up and prefixed ones
		// are -1 or -2.
		return packet == null ? UNKNOWN_SIZE : packet.size;
	}
}
