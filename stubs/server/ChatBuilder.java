// Stands in for the game's chat data in the cache: the Huffman code lengths of chat text and the
// chat box's scripts.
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
	}
}
