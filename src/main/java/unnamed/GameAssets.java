package unnamed;

/**
 * Holds shared game objects, turns bytes into cache entries and back, and as an instance is a
 * query whose reply comes later.
 */
public class GameAssets {
	public static ClientPlayer clientPlayer;
	public static Actor localPlayer;
	public static unnamed.WorldView mapOrigin;
	public static unnamed.WorldView origin;
	public static unnamed.WorldView regionBase;
	public static RenderSettings renderer = new RenderSettings();
	/**
	 * The same object as renderer at first; assigning one field later does not change the other.
	 */
	public static RenderSettings renderSettings = renderer;
	public static int scaleSpeed;
	public static unnamed.WorldView scene;
	public static unnamed.WorldView world;
	public static unnamed.WorldView actorTable;
	public static unnamed.WorldView worldView;
	public java.util.concurrent.Future reply;

	/**
	 * Keeps bytes as a cache entry; a copy when asked.
	 */
	static Object toEntry(byte[] data, boolean copy, byte dummy) {
		if (data == null) {
			return null;
		}
		// null gives null. A copy keeps later changes to the caller's array out of the entry.
		return copy ? data.clone() : data;
	}

	/**
	 * The bytes of a cache entry made by toEntry.
	 */
	static byte[] fromEntry(Object entry) {
		// The same array, not a copy. Any other kind of entry throws ClassCastException.
		return (byte[]) entry;
	}

	/**
	 * True when the text is a whole number in the radix that fits an int, with a leading + or -
	 * allowed when signed is set.
	 */
	static boolean isValidNumber(CharSequence text, int radix, boolean signed, int dummy) {
		int length = text.length();
		int start = 0;
		boolean negative = false;
		// A sign is accepted only when signed is set. A sign with nothing after it fails at the
		// next check.
		if (length > 0 && signed && (text.charAt(0) == '-' || text.charAt(0) == '+')) {
			negative = text.charAt(0) == '-';
			start = 1;
		}
		// Empty text is not a number.
		if (start >= length) {
			return false;
		}
		long value = 0L;
		for (int i = start; i < length; ++i) {
			int digit = Character.digit(text.charAt(i), radix);
			if (digit < 0) {
				return false;
			}
			value = value * radix + digit;
			// Checked after every digit, so value stays at most 2^31 before the next multiply and
			// the long cannot overflow. Example: "-2147483648" passes and "2147483648" fails.
			if (value > (negative ? 2147483648L : 2147483647L)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * True while the query's reply has not come yet.
	 */
	boolean isPending(int dummy) throws java.io.IOException {
		// A query that was never sent is not pending.
		return this.reply != null && !this.reply.isDone();
	}

	/**
	 * The query's reply, or null when it was never sent.
	 */
	Object getResult(int dummy) throws Exception {
		// Blocks until the reply is there, and throws when the query failed.
		return this.reply == null ? null : this.reply.get();
	}
}
