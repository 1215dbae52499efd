package unnamed;

/**
 * The characters that text bytes 128 to 159 stand for, in the Windows-1252 code page; a 0 slot
 * has no character. Also the entry point that adds a chat message.
 */
public class CharTable {

	public static final char[] table = {
		'\u20ac', '\0', '\u201a', '\u0192', '\u201e', '\u2026', '\u2020', '\u2021',
		'\u02c6', '\u2030', '\u0160', '\u2039', '\u0152', '\0', '\u017d', '\0',
		'\0', '\u2018', '\u2019', '\u201c', '\u201d', '\u2022', '\u2013', '\u2014',
		'\u02dc', '\u2122', '\u0161', '\u203a', '\u0153', '\0', '\u017e', '\u0178'
	};

	public static final char[] extraChars = table;

	public static void appendMessage(int type, String sender, String text, String prefix, int dummy) {
		ListenerRegistry.addMessage(type, sender, text, prefix);
	}

	public static void addMessage(int type, String sender, String text, String prefix, int dummy) {
		appendMessage(type, sender, text, prefix, dummy);
	}
}
