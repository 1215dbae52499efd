// Stands in for the game's chat data in the cache: the Huffman code lengths of chat text and the
// scripts of the chat box, the lists and the offer history.
package server;

import java.util.PriorityQueue;

import unnamed.ScriptRunner;

/**
 * The chat's part of the cache: archive 8 group 0 file 0 holds the 256 code lengths (a byte
 * each) of the Huffman code that chat text is sent in; the chat listener script shows the newest
 * lines of every type in the chat box, and the root's buttons, lists and offers run the scripts
 * below.
 */
public class ChatBuilder {
	public static final int HUFFMAN_ARCHIVE = 8;
	/** The chat listener: it shows the newest CHAT_LINES lines of every type in the chat box, the
	 * newest at the bottom: a public line as "sender: text", a private message received as
	 * "From sender: text", others (game messages, notices) as their text. */
	public static final int CHAT_SCRIPT = 140;
	/** The script ops that send a public line, read a line of the history and the count of a
	 * type's lines, and set a chat listener. */
	static final int SEND_PUBLIC = 5008;
	/** The script op that runs a typed command, and the prefix that marks one in the chat box. */
	static final int RUN_COMMAND = 5020;
	static final String COMMAND_PREFIX = "::";
	static final int HISTORY_LINE = 5003;
	static final int HISTORY_COUNT = 5017;
	static final int SET_CHAT_LISTENER = 1418;
	/** Text whose letter counts weigh the code: frequent characters get short codes. */
	static final String SAMPLE = "the quick brown fox jumps over the lazy dog. hello there, how are you? "
		+ "i am fine, thanks: see you at the bank in a minute! selling logs and ores, 100 each. 0123456789";

	/**
	 * The code lengths: a Huffman code built over the weights of the 256 byte values, each 1 plus
	 * 64 times its count in the sample (upper case as lower case), so that every value has a code.
	 */
	public static byte[] codeLengths() {
		// This stub builds the code from SAMPLE's letter counts; the game's cache ships its own
		// table of code lengths instead, so these lengths differ from it.
		long[] weights = new long[256];
		for (int symbol = 0; symbol < 256; symbol++) {
			weights[symbol] = 1;
		}
		for (char c : SAMPLE.toCharArray()) {
			weights[c] += 64;
			weights[Character.toUpperCase(c)] += 16;
		}
		PriorityQueue<long[]> queue = new PriorityQueue<>((a, b) -> Long.compare(a[0], b[0]));
		int[] parent = new int[511];
		for (int symbol = 0; symbol < 256; symbol++) {
			queue.add(new long[] {weights[symbol], symbol});
		}
		int next = 256;
		while (queue.size() > 1) {
			long[] a = queue.poll();
			long[] b = queue.poll();
			parent[(int) a[1]] = next;
			parent[(int) b[1]] = next;
			queue.add(new long[] {a[0] + b[0], next++});
		}
		byte[] lengths = new byte[256];
		for (int symbol = 0; symbol < 256; symbol++) {
			int depth = 0;
			for (int node = symbol; node != next - 1; node = parent[node]) {
				depth++;
			}
			lengths[symbol] = (byte) depth;
		}
		return lengths;
	}

	/** Adds the code lengths and the chat scripts. */
	public static void addChat(CacheBuilder cache) {
		cache.addFile(HUFFMAN_ARCHIVE, 0, codeLengths());
		addChatBox(cache);
		for (int[] script : NAME_SCRIPTS) {
			new ScriptBuilder(0, 1, 0, 0).op(ScriptRunner.LOAD_STRING, 0).op(script[1], 0).addTo(cache, script[0]);
		}
		new ScriptBuilder(3, 0, 0, 0)
			.op(ScriptRunner.LOAD_INT, 0)
			.op(ScriptRunner.LOAD_INT, 1)
			.op(ScriptRunner.LOAD_INT, 2)
			.op(SET_FILTERS_OP, 0)
			.addTo(cache, SET_FILTERS);
		new ScriptBuilder(0, 2, 0, 0)
			.op(ScriptRunner.LOAD_STRING, 0)
			.op(ScriptRunner.LOAD_STRING, 1)
			.op(SEND_PRIVATE_OP, 0)
			.addTo(cache, SEND_PRIVATE);
		new ScriptBuilder(2, 0, 0, 0)
			.op(ScriptRunner.LOAD_INT, 0)
			.op(SELECT_SETTINGS_OP, 0)
			.op(ScriptRunner.POP_INT, 0)
			.op(MEMBER_COUNT_OP, 0)
			.op(ScriptRunner.SET_VARP, MEMBER_COUNT_VARP)
			.op(ScriptRunner.LOAD_INT, 1)
			.op(MEMBER_MUTED_OP, 0)
			.op(ScriptRunner.SET_VARP, MEMBER_MUTED_VARP)
			.addTo(cache, READ_SETTINGS);
		new ScriptBuilder(1, 0, 0, 0).op(ScriptRunner.LOAD_INT, 0).op(SORT_BY_NAME_OP, 0).addTo(cache, SORT_HISTORY_BY_NAME);
		new ScriptBuilder(1, 0, 0, 0).op(ScriptRunner.LOAD_INT, 0).op(SORT_BY_PRICE_OP, 0).addTo(cache, SORT_HISTORY_BY_PRICE);
		addNumber(cache);
		addButtons(cache);
		addLists(cache);
		addOffers(cache);
	}

	/** The script that reads a clan's settings (its slot and a member's index: int arguments)
	 * with ops 3801 (choose the slot's settings), 3809 (the member count) and 3822 (whether the
	 * member is muted) into the player variables MEMBER_COUNT_VARP and MEMBER_MUTED_VARP. */
	public static final int READ_SETTINGS = 150;
	public static final int MEMBER_COUNT_VARP = 140;
	public static final int MEMBER_MUTED_VARP = 141;
	static final int SELECT_SETTINGS_OP = 3801;
	static final int MEMBER_COUNT_OP = 3809;
	static final int MEMBER_MUTED_OP = 3822;

	/** The scripts that sort the offer history by the trader's name (op 3914) and by the price
	 * (op 3915), ascending when their int argument is 1. */
	public static final int SORT_HISTORY_BY_NAME = 147;
	public static final int SORT_HISTORY_BY_PRICE = 148;
	static final int SORT_BY_NAME_OP = 3914;
	static final int SORT_BY_PRICE_OP = 3915;

	/** The scripts that take a name (a string argument) and run one op on it: add and remove a
	 * friend (ops 3605, 3606), add and remove an ignored name (3607, 3608). */
	public static final int ADD_FRIEND = 141;
	public static final int REMOVE_FRIEND = 142;
	public static final int ADD_IGNORE = 143;
	public static final int REMOVE_IGNORE = 144;
	/** The script that joins the friends chat of a name (op 3619; an empty name leaves it). */
	public static final int JOIN_CHAT = 149;
	static final int[][] NAME_SCRIPTS = {{ADD_FRIEND, 3605}, {REMOVE_FRIEND, 3606}, {ADD_IGNORE, 3607}, {REMOVE_IGNORE, 3608}, {JOIN_CHAT, 3619}};
	/** The script that sets the chat filter modes (public, private, trade: int arguments) with op
	 * 5001, which sends them to the server. */
	public static final int SET_FILTERS = 145;
	static final int SET_FILTERS_OP = 5001;
	/** The script that sends a private message (recipient and text: string arguments), op 5009. */
	public static final int SEND_PRIVATE = 146;
	static final int SEND_PRIVATE_OP = 5009;

	/** The chat box's number of lines, the message types that its script looks through for a
	 * line to start from, and the type of a private message received. */
	public static final int CHAT_LINES = 7;
	static final int MESSAGE_TYPES = 128;
	public static final int PRIVATE = 3;
	public static final String FROM = "From ";
	/** The script ops that give the id of the line after or before a line (by id) in the order
	 * they came, and a line by its id. */
	static final int NEWER = 5018;
	static final int OLDER = 5019;
	static final int LINE_BY_ID = 5004;
	/** The script ops that add, divide and take the remainder of two ints. */
	static final int ADD = 4000;
	static final int DIVIDE = 4003;
	static final int MODULO = 4011;
	/** The script op that sets the text of a component by its id. */
	static final int SET_TEXT = 2112;

	/**
	 * The chat listener: from the newest line of the first type that has lines it steps to the
	 * newest line of all (op 5018), then back over up to CHAT_LINES lines (op 5019), each read by
	 * its id (op 5004), and sets the chat box's text to them, a line each.
	 */
	static void addChatBox(CacheBuilder cache) {
		new ScriptBuilder(0, 0, 4, 4)
			.op(ScriptRunner.PUSH_INT, 0).op(ScriptRunner.STORE_INT, 0)
			.label("type")
			.op(ScriptRunner.LOAD_INT, 0).op(ScriptRunner.PUSH_INT, MESSAGE_TYPES).jump(ScriptRunner.JUMP_GREATER_EQUAL, "end")
			.op(ScriptRunner.LOAD_INT, 0).op(HISTORY_COUNT, 0).op(ScriptRunner.PUSH_INT, 0).jump(ScriptRunner.JUMP_GREATER, "found")
			.op(ScriptRunner.LOAD_INT, 0).op(ScriptRunner.PUSH_INT, 1).op(ADD, 0).op(ScriptRunner.STORE_INT, 0).jump(ScriptRunner.JUMP, "type")
			.label("found")
			.op(ScriptRunner.LOAD_INT, 0).op(ScriptRunner.PUSH_INT, 0).op(HISTORY_LINE, 0)
			.op(ScriptRunner.POP_INT, 0).op(ScriptRunner.POP_INT, 0).op(ScriptRunner.STORE_INT, 1)
			.op(ScriptRunner.POP_STRING, 0).op(ScriptRunner.POP_STRING, 0).op(ScriptRunner.POP_STRING, 0)
			.label("newer")
			.op(ScriptRunner.LOAD_INT, 1).op(NEWER, 0).op(ScriptRunner.STORE_INT, 2)
			.op(ScriptRunner.LOAD_INT, 2).op(ScriptRunner.PUSH_INT, -1).jump(ScriptRunner.JUMP_EQUAL, "newest")
			.op(ScriptRunner.LOAD_INT, 2).op(ScriptRunner.STORE_INT, 1).jump(ScriptRunner.JUMP, "newer")
			.label("newest")
			.pushString("").op(ScriptRunner.STORE_STRING, 0).op(ScriptRunner.PUSH_INT, 0).op(ScriptRunner.STORE_INT, 3)
			.label("line")
			.op(ScriptRunner.LOAD_INT, 1).op(LINE_BY_ID, 0)
			.op(ScriptRunner.POP_INT, 0).op(ScriptRunner.POP_INT, 0).op(ScriptRunner.STORE_INT, 0)
			.op(ScriptRunner.STORE_STRING, 3).op(ScriptRunner.POP_STRING, 0).op(ScriptRunner.STORE_STRING, 2)
			.op(ScriptRunner.LOAD_STRING, 3).op(ScriptRunner.STORE_STRING, 1)
			// "" starts with the sender only when the sender is empty.
			.pushString("").op(ScriptRunner.LOAD_STRING, 2).op(ScriptRunner.STRIP_PREFIX, 0).op(ScriptRunner.POP_STRING, 0)
			.op(ScriptRunner.PUSH_INT, 1).jump(ScriptRunner.JUMP_EQUAL, "add")
			.op(ScriptRunner.LOAD_STRING, 2).pushString(": ").op(ScriptRunner.LOAD_STRING, 3).op(ScriptRunner.JOIN_STRINGS, 3).op(ScriptRunner.STORE_STRING, 1)
			.op(ScriptRunner.LOAD_INT, 0).op(ScriptRunner.PUSH_INT, PRIVATE).jump(ScriptRunner.JUMP_NOT_EQUAL, "add")
			.pushString(FROM).op(ScriptRunner.LOAD_STRING, 1).op(ScriptRunner.JOIN_STRINGS, 2).op(ScriptRunner.STORE_STRING, 1)
			.label("add")
			.op(ScriptRunner.LOAD_INT, 3).op(ScriptRunner.PUSH_INT, 0).jump(ScriptRunner.JUMP_EQUAL, "first")
			.op(ScriptRunner.LOAD_STRING, 1).pushString("<br>").op(ScriptRunner.LOAD_STRING, 0).op(ScriptRunner.JOIN_STRINGS, 3).op(ScriptRunner.STORE_STRING, 0)
			.jump(ScriptRunner.JUMP, "next")
			.label("first")
			.op(ScriptRunner.LOAD_STRING, 1).op(ScriptRunner.STORE_STRING, 0)
			.label("next")
			.op(ScriptRunner.LOAD_INT, 3).op(ScriptRunner.PUSH_INT, 1).op(ADD, 0).op(ScriptRunner.STORE_INT, 3)
			.op(ScriptRunner.LOAD_INT, 3).op(ScriptRunner.PUSH_INT, CHAT_LINES).jump(ScriptRunner.JUMP_GREATER_EQUAL, "show")
			.op(ScriptRunner.LOAD_INT, 1).op(OLDER, 0).op(ScriptRunner.STORE_INT, 1)
			.op(ScriptRunner.LOAD_INT, 1).op(ScriptRunner.PUSH_INT, -1).jump(ScriptRunner.JUMP_NOT_EQUAL, "line")
			.label("show")
			.op(ScriptRunner.LOAD_STRING, 0).op(ScriptRunner.PUSH_INT, InterfaceBuilder.ROOT << 16 | InterfaceBuilder.CHAT_TEXT).op(SET_TEXT, 0)
			.label("end")
			.addTo(cache, CHAT_SCRIPT);
	}

	/** The script that leaves the decimal text of its int argument (0 or more) on the string
	 * stack, for the scripts that show numbers. */
	public static final int NUMBER_SCRIPT = 170;

	static void addNumber(CacheBuilder cache) {
		ScriptBuilder script = new ScriptBuilder(1, 0, 2, 1)
			.pushString("").op(ScriptRunner.STORE_STRING, 0)
			.label("digit")
			.op(ScriptRunner.LOAD_INT, 0).op(ScriptRunner.PUSH_INT, 10).op(MODULO, 0).op(ScriptRunner.STORE_INT, 1);
		for (int digit = 0; digit < 9; digit++) {
			script.op(ScriptRunner.LOAD_INT, 1).op(ScriptRunner.PUSH_INT, digit).jump(ScriptRunner.JUMP_NOT_EQUAL, "not " + digit)
				.pushString(String.valueOf(digit)).jump(ScriptRunner.JUMP, "join")
				.label("not " + digit);
		}
		script.pushString("9")
			.label("join")
			.op(ScriptRunner.LOAD_STRING, 0).op(ScriptRunner.JOIN_STRINGS, 2).op(ScriptRunner.STORE_STRING, 0)
			.op(ScriptRunner.LOAD_INT, 0).op(ScriptRunner.PUSH_INT, 10).op(DIVIDE, 0).op(ScriptRunner.STORE_INT, 0)
			.op(ScriptRunner.LOAD_INT, 0).op(ScriptRunner.PUSH_INT, 0).jump(ScriptRunner.JUMP_GREATER, "digit")
			.op(ScriptRunner.LOAD_STRING, 0)
			.addTo(cache, NUMBER_SCRIPT);
	}

	/** The load listener that sets its component's timer listener (op 1402, run each client
	 * cycle) to the script of its int argument. */
	public static final int TIMER_LOAD_SCRIPT = 171;
	static final int SET_TIMER_LISTENER = 1402;
	/** The op listeners of the root's name buttons: each runs its script of NAME_SCRIPTS on the
	 * text of the input line (op 2619), in the order of NAME_SCRIPTS, and empties the line. */
	public static final int NAME_BUTTON_SCRIPT = 172;
	static final int INPUT_TEXT = 2619;
	/** The op listener of the root's Message button: it finds the friend whose name and a space
	 * start the input line (ops 3600, 3601), sends that friend the rest (script SEND_PRIVATE) and
	 * empties the line. */
	public static final int MESSAGE_SCRIPT = 177;
	static final int FRIEND_COUNT = 3600;
	static final int FRIEND_NAME = 3601;
	/** The op listener of the root's Public chat button: it steps the public chat mode (op
	 * 5000) through 0, 1 and 2 and sets it with the others (ops 5005, 5016) by SET_FILTERS. */
	public static final int STEP_PUBLIC_SCRIPT = 179;
	static final int PUBLIC_MODE = 5000;
	static final int PRIVATE_MODE = 5005;
	static final int TRADE_MODE = 5016;
	/** The op listeners of the root's sort buttons: they sort the offer history ascending by name
	 * and by price (scripts SORT_HISTORY_BY_NAME and SORT_HISTORY_BY_PRICE). */
	public static final int SORT_BY_NAME_BUTTON_SCRIPT = 181;
	public static final int SORT_BY_PRICE_BUTTON_SCRIPT = 182;

	static void addButtons(CacheBuilder cache) {
		int input = InterfaceBuilder.ROOT << 16 | InterfaceBuilder.INPUT_LINE;
		new ScriptBuilder(1, 0, 1, 0)
			.op(ScriptRunner.LOAD_INT, 0).pushString("").op(SET_TIMER_LISTENER, 0)
			.addTo(cache, TIMER_LOAD_SCRIPT);
		for (int button = 0; button < NAME_SCRIPTS.length; button++) {
			new ScriptBuilder(0, 0, 0, 0)
				.op(ScriptRunner.PUSH_INT, input).op(INPUT_TEXT, 0).op(ScriptRunner.CALL, NAME_SCRIPTS[button][0])
				.pushString("").op(ScriptRunner.PUSH_INT, input).op(SET_TEXT, 0)
				.addTo(cache, NAME_BUTTON_SCRIPT + button);
		}
		new ScriptBuilder(0, 0, 2, 3)
			.op(ScriptRunner.PUSH_INT, input).op(INPUT_TEXT, 0).op(ScriptRunner.STORE_STRING, 0)
			.op(FRIEND_COUNT, 0).op(ScriptRunner.STORE_INT, 1)
			.op(ScriptRunner.PUSH_INT, 0).op(ScriptRunner.STORE_INT, 0)
			.label("friend")
			.op(ScriptRunner.LOAD_INT, 0).op(ScriptRunner.LOAD_INT, 1).jump(ScriptRunner.JUMP_GREATER_EQUAL, "end")
			.op(ScriptRunner.LOAD_INT, 0).op(FRIEND_NAME, 0).op(ScriptRunner.POP_STRING, 0).op(ScriptRunner.STORE_STRING, 1)
			.op(ScriptRunner.LOAD_STRING, 0).op(ScriptRunner.LOAD_STRING, 1).pushString(" ").op(ScriptRunner.JOIN_STRINGS, 2).op(ScriptRunner.STRIP_PREFIX, 0)
			.op(ScriptRunner.PUSH_INT, 1).jump(ScriptRunner.JUMP_EQUAL, "send")
			.op(ScriptRunner.POP_STRING, 0)
			.op(ScriptRunner.LOAD_INT, 0).op(ScriptRunner.PUSH_INT, 1).op(ADD, 0).op(ScriptRunner.STORE_INT, 0).jump(ScriptRunner.JUMP, "friend")
			.label("send")
			.op(ScriptRunner.STORE_STRING, 2)
			.op(ScriptRunner.LOAD_STRING, 1).op(ScriptRunner.LOAD_STRING, 2).op(ScriptRunner.CALL, SEND_PRIVATE)
			.pushString("").op(ScriptRunner.PUSH_INT, input).op(SET_TEXT, 0)
			.label("end")
			.addTo(cache, MESSAGE_SCRIPT);
		new ScriptBuilder(0, 0, 1, 0)
			.op(PUBLIC_MODE, 0).op(ScriptRunner.PUSH_INT, 1).op(ADD, 0).op(ScriptRunner.STORE_INT, 0)
			.op(ScriptRunner.LOAD_INT, 0).op(ScriptRunner.PUSH_INT, 2).jump(ScriptRunner.JUMP_LESS_EQUAL, "set")
			.op(ScriptRunner.PUSH_INT, 0).op(ScriptRunner.STORE_INT, 0)
			.label("set")
			.op(ScriptRunner.LOAD_INT, 0).op(PRIVATE_MODE, 0).op(TRADE_MODE, 0).op(ScriptRunner.CALL, SET_FILTERS)
			.addTo(cache, STEP_PUBLIC_SCRIPT);
		new ScriptBuilder(0, 0, 0, 0).op(ScriptRunner.PUSH_INT, 1).op(ScriptRunner.CALL, SORT_HISTORY_BY_NAME).addTo(cache, SORT_BY_NAME_BUTTON_SCRIPT);
		new ScriptBuilder(0, 0, 0, 0).op(ScriptRunner.PUSH_INT, 1).op(ScriptRunner.CALL, SORT_HISTORY_BY_PRICE).addTo(cache, SORT_BY_PRICE_BUTTON_SCRIPT);
	}

	/**
	 * The timer listener of the root's lists text: the friends with their worlds (ops 3600-3602),
	 * the ignored names (3621, 3622), the friends chat's members (3612, 3613) and the clan
	 * channel's (3851, 3855, 3856), each marked when muted (op 3627; the clan settings' index of
	 * the name, op 3817, and script READ_SETTINGS), and the chat filter modes (5000, 5005, 5016),
	 * a line each.
	 */
	public static final int LISTS_SCRIPT = 178;
	public static final String MUTED = " (muted)";
	static final int IGNORE_COUNT = 3621;
	static final int IGNORE_NAME = 3622;
	static final int FRIEND_WORLD = 3602;
	static final int CHAT_MEMBER_COUNT = 3612;
	static final int CHAT_MEMBER_NAME = 3613;
	static final int CHAT_MEMBER_MUTED = 3627;
	static final int SELECT_CHANNEL = 3851;
	static final int CHANNEL_MEMBER_COUNT = 3855;
	static final int CHANNEL_MEMBER_NAME = 3856;
	static final int SETTINGS_INDEX = 3817;

	/**
	 * Adds the loop over a list to a script: for each index (int local 0) below the count in int
	 * local 1, the item that the given ops leave in string local 3 is added to the text in string
	 * local 0, after ", " from the second on.
	 */
	static void list(ScriptBuilder script, String name, java.util.function.Consumer<ScriptBuilder> item) {
		script.op(ScriptRunner.PUSH_INT, 0).op(ScriptRunner.STORE_INT, 0).pushString("").op(ScriptRunner.STORE_STRING, 1)
			.label(name)
			.op(ScriptRunner.LOAD_INT, 0).op(ScriptRunner.LOAD_INT, 1).jump(ScriptRunner.JUMP_GREATER_EQUAL, name + " end");
		item.accept(script);
		script.op(ScriptRunner.LOAD_STRING, 0).op(ScriptRunner.LOAD_STRING, 1).op(ScriptRunner.LOAD_STRING, 3).op(ScriptRunner.JOIN_STRINGS, 3).op(ScriptRunner.STORE_STRING, 0)
			.pushString(", ").op(ScriptRunner.STORE_STRING, 1)
			.op(ScriptRunner.LOAD_INT, 0).op(ScriptRunner.PUSH_INT, 1).op(ADD, 0).op(ScriptRunner.STORE_INT, 0).jump(ScriptRunner.JUMP, name)
			.label(name + " end");
	}

	/** Adds the ops that join the text in string local 0 and the given text. */
	static ScriptBuilder append(ScriptBuilder script, String text) {
		return script.op(ScriptRunner.LOAD_STRING, 0).pushString(text).op(ScriptRunner.JOIN_STRINGS, 2).op(ScriptRunner.STORE_STRING, 0);
	}

	/** Adds the ops that push the name of a mode (in int local 2): names[value], the last one for
	 * any other value. */
	static void modeName(ScriptBuilder script, String label, String... names) {
		for (int value = 0; value < names.length - 1; value++) {
			script.op(ScriptRunner.LOAD_INT, 2).op(ScriptRunner.PUSH_INT, value).jump(ScriptRunner.JUMP_NOT_EQUAL, label + value)
				.pushString(names[value]).jump(ScriptRunner.JUMP, label)
				.label(label + value);
		}
		script.pushString(names[names.length - 1]).label(label);
	}

	static void addLists(CacheBuilder cache) {
		ScriptBuilder script = new ScriptBuilder(0, 0, 3, 4).pushString("Friends: ").op(ScriptRunner.STORE_STRING, 0)
			.op(FRIEND_COUNT, 0).op(ScriptRunner.STORE_INT, 1);
		list(script, "friends", s -> s
			.op(ScriptRunner.LOAD_INT, 0).op(FRIEND_NAME, 0).op(ScriptRunner.POP_STRING, 0)
			.op(ScriptRunner.LOAD_INT, 0).op(FRIEND_WORLD, 0).op(ScriptRunner.STORE_INT, 2)
			.op(ScriptRunner.LOAD_INT, 2).op(ScriptRunner.PUSH_INT, 0).jump(ScriptRunner.JUMP_GREATER, "online")
			.pushString(" (offline)").op(ScriptRunner.JOIN_STRINGS, 2).op(ScriptRunner.STORE_STRING, 3).jump(ScriptRunner.JUMP, "friend")
			.label("online")
			.pushString(" (world ").op(ScriptRunner.LOAD_INT, 2).op(ScriptRunner.CALL, NUMBER_SCRIPT).pushString(")").op(ScriptRunner.JOIN_STRINGS, 4).op(ScriptRunner.STORE_STRING, 3)
			.label("friend"));
		append(script, "<br>Ignored: ").op(IGNORE_COUNT, 0).op(ScriptRunner.STORE_INT, 1);
		list(script, "ignored", s -> s.op(ScriptRunner.LOAD_INT, 0).op(IGNORE_NAME, 0).op(ScriptRunner.POP_STRING, 0).op(ScriptRunner.STORE_STRING, 3));
		append(script, "<br>Friends chat: ").op(CHAT_MEMBER_COUNT, 0).op(ScriptRunner.STORE_INT, 1);
		list(script, "chat", s -> s
			.op(ScriptRunner.LOAD_INT, 0).op(CHAT_MEMBER_NAME, 0).op(ScriptRunner.STORE_STRING, 3)
			.op(ScriptRunner.LOAD_INT, 0).op(CHAT_MEMBER_MUTED, 0).op(ScriptRunner.PUSH_INT, 0).jump(ScriptRunner.JUMP_EQUAL, "chat member")
			.op(ScriptRunner.LOAD_STRING, 3).pushString(MUTED).op(ScriptRunner.JOIN_STRINGS, 2).op(ScriptRunner.STORE_STRING, 3)
			.label("chat member"));
		append(script, "<br>Clan: ").op(ScriptRunner.PUSH_INT, 0).op(ScriptRunner.STORE_INT, 1)
			.op(ScriptRunner.PUSH_INT, ChannelService.SLOT).op(SELECT_CHANNEL, 0).op(ScriptRunner.PUSH_INT, 0).jump(ScriptRunner.JUMP_EQUAL, "no channel")
			.op(CHANNEL_MEMBER_COUNT, 0).op(ScriptRunner.STORE_INT, 1)
			.label("no channel");
		list(script, "clan", s -> s
			.op(ScriptRunner.LOAD_INT, 0).op(CHANNEL_MEMBER_NAME, 0).op(ScriptRunner.STORE_STRING, 3)
			.op(ScriptRunner.PUSH_INT, ChannelService.SLOT).op(SELECT_SETTINGS_OP, 0).op(ScriptRunner.PUSH_INT, 0).jump(ScriptRunner.JUMP_EQUAL, "clan member")
			.op(ScriptRunner.LOAD_STRING, 3).op(SETTINGS_INDEX, 0).op(ScriptRunner.STORE_INT, 2)
			.op(ScriptRunner.LOAD_INT, 2).op(ScriptRunner.PUSH_INT, 0).jump(ScriptRunner.JUMP_LESS, "clan member")
			.op(ScriptRunner.PUSH_INT, ChannelService.SLOT).op(ScriptRunner.LOAD_INT, 2).op(ScriptRunner.CALL, READ_SETTINGS)
			.op(ScriptRunner.GET_VARP, MEMBER_MUTED_VARP).op(ScriptRunner.PUSH_INT, 0).jump(ScriptRunner.JUMP_EQUAL, "clan member")
			.op(ScriptRunner.LOAD_STRING, 3).pushString(MUTED).op(ScriptRunner.JOIN_STRINGS, 2).op(ScriptRunner.STORE_STRING, 3)
			.label("clan member"));
		script.op(ScriptRunner.LOAD_STRING, 0).pushString("<br>Chat filter: public ").op(PUBLIC_MODE, 0).op(ScriptRunner.STORE_INT, 2);
		modeName(script, "public", "on", "friends", "off");
		script.pushString(", private ").op(PRIVATE_MODE, 0).op(ScriptRunner.STORE_INT, 2);
		modeName(script, "private", "off", "on", "friends");
		script.pushString(", trade ").op(TRADE_MODE, 0).op(ScriptRunner.CALL, NUMBER_SCRIPT).op(ScriptRunner.JOIN_STRINGS, 7)
			.op(ScriptRunner.PUSH_INT, InterfaceBuilder.ROOT << 16 | InterfaceBuilder.LISTS).op(SET_TEXT, 0)
			.addTo(cache, LISTS_SCRIPT);
	}

	/**
	 * The timer listener of the root's offers text: each offer that the client holds (op 3910
	 * tells an empty slot), as buy or sell (3903), the item's name (3904, 4200), the quantity
	 * done of the quantity (3907, 3906) and the price (3905); then up to HISTORY_LINES trades of
	 * the offer history (3919), each its trader, status, quantity and price (3921, 3922, 3924,
	 * 3925), in the history's order.
	 */
	public static final int OFFERS_SCRIPT = 180;
	public static final int HISTORY_LINES = 3;
	static final int OFFER_EMPTY = 3910;
	static final int OFFER_SALE = 3903;
	static final int OFFER_ITEM = 3904;
	static final int OFFER_PRICE = 3905;
	static final int OFFER_QUANTITY = 3906;
	static final int OFFER_DONE = 3907;
	static final int ITEM_NAME = 4200;
	static final int HISTORY_SIZE = 3919;
	static final int TRADE_NAME = 3921;
	static final int TRADE_STATUS = 3922;
	static final int TRADE_QUANTITY = 3924;
	static final int TRADE_PRICE = 3925;

	static void addOffers(CacheBuilder cache) {
		new ScriptBuilder(0, 0, 2, 1)
			.pushString("Offers:").op(ScriptRunner.STORE_STRING, 0)
			.op(ScriptRunner.PUSH_INT, 0).op(ScriptRunner.STORE_INT, 0)
			.label("slot")
			.op(ScriptRunner.LOAD_INT, 0).op(ScriptRunner.PUSH_INT, OfferService.SLOTS).jump(ScriptRunner.JUMP_GREATER_EQUAL, "history")
			.op(ScriptRunner.LOAD_INT, 0).op(OFFER_EMPTY, 0).op(ScriptRunner.PUSH_INT, 1).jump(ScriptRunner.JUMP_EQUAL, "next slot")
			.op(ScriptRunner.LOAD_STRING, 0).pushString("<br>")
			.op(ScriptRunner.LOAD_INT, 0).op(OFFER_SALE, 0).op(ScriptRunner.PUSH_INT, 1).jump(ScriptRunner.JUMP_EQUAL, "sale")
			.pushString("Buy ").jump(ScriptRunner.JUMP, "item")
			.label("sale")
			.pushString("Sell ")
			.label("item")
			.op(ScriptRunner.LOAD_INT, 0).op(OFFER_ITEM, 0).op(ITEM_NAME, 0).pushString(": ")
			.op(ScriptRunner.LOAD_INT, 0).op(OFFER_DONE, 0).op(ScriptRunner.CALL, NUMBER_SCRIPT).pushString(" of ")
			.op(ScriptRunner.LOAD_INT, 0).op(OFFER_QUANTITY, 0).op(ScriptRunner.CALL, NUMBER_SCRIPT).pushString(" at ")
			.op(ScriptRunner.LOAD_INT, 0).op(OFFER_PRICE, 0).op(ScriptRunner.CALL, NUMBER_SCRIPT)
			.op(ScriptRunner.JOIN_STRINGS, 10).op(ScriptRunner.STORE_STRING, 0)
			.label("next slot")
			.op(ScriptRunner.LOAD_INT, 0).op(ScriptRunner.PUSH_INT, 1).op(ADD, 0).op(ScriptRunner.STORE_INT, 0).jump(ScriptRunner.JUMP, "slot")
			.label("history")
			.op(ScriptRunner.LOAD_STRING, 0).pushString("<br>History:").op(ScriptRunner.JOIN_STRINGS, 2).op(ScriptRunner.STORE_STRING, 0)
			.op(HISTORY_SIZE, 0).op(ScriptRunner.STORE_INT, 1)
			.op(ScriptRunner.LOAD_INT, 1).op(ScriptRunner.PUSH_INT, HISTORY_LINES).jump(ScriptRunner.JUMP_LESS_EQUAL, "trades")
			.op(ScriptRunner.PUSH_INT, HISTORY_LINES).op(ScriptRunner.STORE_INT, 1)
			.label("trades")
			.op(ScriptRunner.PUSH_INT, 0).op(ScriptRunner.STORE_INT, 0)
			.label("trade")
			.op(ScriptRunner.LOAD_INT, 0).op(ScriptRunner.LOAD_INT, 1).jump(ScriptRunner.JUMP_GREATER_EQUAL, "show")
			.op(ScriptRunner.LOAD_STRING, 0).pushString("<br>")
			.op(ScriptRunner.LOAD_INT, 0).op(TRADE_NAME, 0).pushString(" ")
			.op(ScriptRunner.LOAD_INT, 0).op(TRADE_STATUS, 0).pushString(" ")
			.op(ScriptRunner.LOAD_INT, 0).op(TRADE_QUANTITY, 0).op(ScriptRunner.CALL, NUMBER_SCRIPT).pushString(" at ")
			.op(ScriptRunner.LOAD_INT, 0).op(TRADE_PRICE, 0).op(ScriptRunner.CALL, NUMBER_SCRIPT)
			.op(ScriptRunner.JOIN_STRINGS, 9).op(ScriptRunner.STORE_STRING, 0)
			.op(ScriptRunner.LOAD_INT, 0).op(ScriptRunner.PUSH_INT, 1).op(ADD, 0).op(ScriptRunner.STORE_INT, 0).jump(ScriptRunner.JUMP, "trade")
			.label("show")
			.op(ScriptRunner.LOAD_STRING, 0).op(ScriptRunner.PUSH_INT, InterfaceBuilder.ROOT << 16 | InterfaceBuilder.OFFERS).op(SET_TEXT, 0)
			.addTo(cache, OFFERS_SCRIPT);
	}
}
