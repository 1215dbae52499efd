// Stands in for the game's chat data in the cache: the Huffman code lengths of chat text and the
// scripts of the chat box, the lists and the offer history.
package server;

import java.util.PriorityQueue;

import unnamed.ScriptRunner;

/**
 * The chat's part of the cache: archive 8 group 0 file 0 holds the 256 code lengths (a byte
 * each) of the Huffman code that chat text is sent in; the chat listener script shows the newest
 * public line in the chat box.
 */
public class ChatBuilder {
	public static final int HUFFMAN_ARCHIVE = 8;
	/** The chat listener: it shows the newest public line, if any, as "sender: text" in the chat
	 * box. */
	public static final int CHAT_SCRIPT = 140;
	/** The message store's type of a public chat line. */
	public static final int PUBLIC = 2;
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
		new ScriptBuilder(0, 0, 0, 3)
			.op(ScriptRunner.PUSH_INT, PUBLIC)
			.op(HISTORY_COUNT, 0)
			.op(ScriptRunner.PUSH_INT, 0)
			.op(ScriptRunner.JUMP_GREATER, 1)
			.op(ScriptRunner.RETURN, 0)
			.op(ScriptRunner.PUSH_INT, PUBLIC)
			.op(ScriptRunner.PUSH_INT, 0)
			.op(HISTORY_LINE, 0)
			.op(ScriptRunner.POP_INT, 0)
			.op(ScriptRunner.POP_INT, 0)
			.op(ScriptRunner.POP_INT, 0)
			.op(ScriptRunner.STORE_STRING, 2)
			.op(ScriptRunner.STORE_STRING, 1)
			.op(ScriptRunner.STORE_STRING, 0)
			.op(ScriptRunner.LOAD_STRING, 0)
			.pushString(": ")
			.op(ScriptRunner.LOAD_STRING, 2)
			.op(ScriptRunner.JOIN_STRINGS, 3)
			.op(ScriptRunner.PUSH_INT, InterfaceBuilder.ROOT << 16 | InterfaceBuilder.CHAT_TEXT)
			.op(2112, 0)
			.addTo(cache, CHAT_SCRIPT);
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
}
