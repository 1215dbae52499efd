package unnamed;

/**
 * The characters that text bytes 128 to 159 stand for, in the Windows-1252 code page; a 0 slot
 * has no character.
 */
public class CharTable {

	public static final char[] table = {
		'\u20ac', '\0', '\u201a', '\u0192', '\u201e', '\u2026', '\u2020', '\u2021',
		'\u02c6', '\u2030', '\u0160', '\u2039', '\u0152', '\0', '\u017d', '\0',
		'\0', '\u2018', '\u2019', '\u201c', '\u201d', '\u2022', '\u2013', '\u2014',
		'\u02dc', '\u2122', '\u0161', '\u203a', '\u0153', '\0', '\u017e', '\u0178'
	};
}
