package unnamed;

import net.runelite.rs.api.RSClientPacket;

/**
 * A packet type that the client sends: its opcode and its body size, -1 for a body after a
 * one-byte length, -2 for a body after a two-byte length, else the fixed body length. The
 * table below holds every type once; the server splits the client's stream with sizeOf.
 */
public class PacketType implements RSClientPacket {
	/** What sizeOf answers for an opcode that no type has. */
	public static final int UNKNOWN_SIZE = -3;

	/**
	 * One slot per one-byte opcode; defining an opcode of 256 or more throws during class
	 * initialisation.
	 */
	static final PacketType[] byOpcode = new PacketType[256];

	/**
	 * Must come after byOpcode, because static fields initialise in order and define writes into
	 * the array.
	 */
	public static final PacketType CHAT = define(0, -1);
	public static final PacketType CHAT_FILTER = define(1, 3);
	public static final PacketType CLAN_ACTION = define(2, -1);
	public static final PacketType CLAN_MEMBER_ACTION = define(3, -1);
	public static final PacketType CLIENT_COMMAND = define(4, -1);
	public static final PacketType DIALOG_RESPONSE = define(5, 8);
	public static final PacketType FRIEND_ACTION = define(6, -1);
	public static final PacketType FRIEND_ADD = define(7, -1);
	public static final PacketType FRIEND_REMOVE = define(8, -1);
	public static final PacketType IGNORE_REMOVE = define(9, -1);
	public static final PacketType INT_INPUT = define(10, 4);
	public static final PacketType INT_SUBMIT = define(11, 2);
	public static final PacketType LOGOUT = define(12, 1);
	public static final PacketType MINIMAP_WALK = define(13, -1);
	public static final PacketType NAMED_REQUEST = define(14, -1);
	public static final PacketType PLAYER_OPTION_A = define(15, 3);
	public static final PacketType PLAYER_OPTION_B = define(16, 5);
	public static final PacketType PLAYER_OPTION_C = define(17, 3);
	public static final PacketType PLAYER_OPTION_D = define(18, 5);
	public static final PacketType PLAYER_REQUEST = define(19, -1);
	public static final PacketType PRIVATE_MESSAGE = define(20, -1);
	public static final PacketType RESIZE_REQUEST = define(21, 9);
	public static final PacketType SEND_STRING = define(22, -1);
	public static final PacketType STRING_INPUT = define(23, -1);
	public static final PacketType STRING_PAIR_INPUT = define(24, -2);
	public static final PacketType STRING_SUBMIT = define(25, -1);
	public static final PacketType WHISPER = define(26, -1);
	public static final PacketType WIDGET_OPTION_1 = define(27, 8);
	public static final PacketType WIDGET_OPTION_2 = define(28, 8);
	public static final PacketType WIDGET_OPTION_3 = define(29, 8);
	public static final PacketType WIDGET_OPTION_4 = define(30, 8);
	public static final PacketType WIDGET_OPTION_5 = define(31, 8);
	public static final PacketType WIDGET_OPTION_6 = define(32, 8);
	public static final PacketType WIDGET_OPTION_7 = define(33, 8);
	public static final PacketType WIDGET_OPTION_8 = define(34, 8);
	public static final PacketType WIDGET_OPTION_9 = define(35, 8);
	public static final PacketType WIDGET_OPTION_10 = define(36, 8);
	public static final PacketType WIDGET_SETTINGS = define(37, 9);
	public static final PacketType WIDGET_SUB_OPTION = define(38, 10);
	public static final PacketType WINDOW_MODE = define(39, 5);
	public static final PacketType stringPacket = define(40, -1);
	public static final PacketType FOCUS_REPORT = define(41, 4);
	public static final PacketType IDLE_PING = define(42, 0);
	public static final PacketType REGION_LOADED = define(43, 0);
	/**
	 * Opcodes with no type, such as 44 to 52, get UNKNOWN_SIZE from sizeOf.
	 */
	public static final PacketType PLATFORM_REPORT = define(53, -2);
	public static final PacketType MOUSE_RECORDING = define(54, -2);
	/** A walk: the count of the route's turning points (byte), then each one's x and y (shorts). */
	public static final PacketType WALK = define(61, -1);
	/** A loc's menu option: the option (byte, 1-5, 6 examine), the loc id, its x and y (shorts). */
	public static final PacketType OPLOC = define(62, 7);
	/** An npc's menu option: the option (byte, 1-5, 6 examine) and the npc's index (short). */
	public static final PacketType OPNPC = define(63, 3);
	/** Another player's menu option: the option (byte, 1-8), the player's slot (short). */
	public static final PacketType OPPLAYER = define(64, 3);
	/** Joins the friends chat of the owner's name (a string), or leaves it for an empty name. */
	public static final PacketType FRIENDS_CHAT_JOIN = define(67, -1);
	/** A ground item's menu option: the option (byte, 1-5, 6 examine), the item id, its x and y (shorts). */
	public static final PacketType OPOBJ = define(65, 7);
	/** The display mode and canvas size, the same packet as WINDOW_MODE. */
	public static final PacketType windowStatus = WINDOW_MODE;

	/** The opcode, stored multiplied as OutgoingPacket reads it. */
	public int bits;
	/** The body size, stored multiplied as OutgoingPacket reads it. */
	public int size;

	PacketType(int opcode, int size) {
		this.bits = opcode * 780756865;
		this.size = size * -834791633;
	}

	/** The opcode. */
	public int getId() {
		return this.bits * 611244161;
	}

	static PacketType define(int opcode, int size) {
		PacketType type = new PacketType(opcode, size);
		// Defining an opcode twice keeps only the later type here.
		byOpcode[opcode] = type;
		return type;
	}

	/**
	 * The body size of the packet type with this opcode (-1 or -2 for a length prefix of one or
	 * two bytes), or UNKNOWN_SIZE.
	 */
	public static int sizeOf(int opcode) {
		// Negative or too-large opcodes give UNKNOWN_SIZE rather than an exception.
		PacketType type = opcode >= 0 && opcode < 256 ? byOpcode[opcode] : null;
		return type == null ? UNKNOWN_SIZE : type.size * -63084805 * 966668861;
	}
}
