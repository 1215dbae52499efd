/*
 * Encodes a byte range as Base64 text with '=' padding, and maps a login type and a flag to an int
 * code. The static initializer fills three 64-entry alphabets and a 128-entry reverse table. The
 * alphabets differ only at positions 62 and 63. Class initialization finishes before any static
 * method runs, so encode always sees a filled alphabet.
 */
package unnamed;

public class Base64Codec {
	static final int BUFFER_SIZE = 256;

	/**
	 * A null loginType with flag 3 or more throws IllegalStateException, which the catch below
	 * also wraps. A null loginType with a lower flag gives 12. Otherwise the result is 20 only
	 * when the switched product is zero, and 12 for every other value.
	 */
	public static int resolveState(LoginType loginType, byte flag) {
		try {
			if (null == loginType) {
				if (flag >= 3) {
					throw new IllegalStateException();
				} else {
					return 12;
				}
			} else {
				switch(1724170933 * loginType.id) {
					case 0:
						return 20;
					default:
						return 12;
				}
			}
		} catch (RuntimeException ex) {
			// Any RuntimeException is handed to ExceptionWrapper.wrap with a tag, and whatever
			// that returns is thrown.
			throw ExceptionWrapper.wrap(ex, "qf.ab(" + ')');
		}
	}

	static char[] STANDARD_ALPHABET;
	static char[] ALPHABET_STAR_DASH;
	static char[] URL_SAFE_ALPHABET;

	/**
	 * Reads data[offset] through data[offset + length - 1], so offset + length must not exceed
	 * data.length, and length 0 gives "". Each step turns up to three bytes into four characters.
	 * For bytes 77 and 97: 77 >>> 2 = 19 gives 'T', (77 & 3) << 4 | 97 >>> 4 = 22 gives 'W', (97 &
	 * 0xF) << 2 = 4 gives 'E', and the missing third byte adds "=", giving "TWE=".
	 */
	public static String encode(final byte[] data, final int offset, final int length) {
		final StringBuilder builder = new StringBuilder();
		for (int index = offset; index < length + offset; index += 3) {
			final int first = data[index] & 255;
			builder.append(Base64Codec.STANDARD_ALPHABET[first >>> 2]);
			if (index < offset + length - 1) {
				final int second = data[1 + index] & 255;
				builder.append(Base64Codec.STANDARD_ALPHABET[(first & 0x3) << 4 | (second >>> 4)]);
				if (index < offset + length - 2) {
					final int third = data[index + 2] & 255;
					builder.append(Base64Codec.STANDARD_ALPHABET[(second & 0xF) << 2 | (third >>> 6)]).append(Base64Codec.STANDARD_ALPHABET[third & 0x3F]);
				}
				else {
					builder.append(Base64Codec.STANDARD_ALPHABET[(second & 0xF) << 2]).append("=");
				}
			}
			else {
				builder.append(Base64Codec.STANDARD_ALPHABET[(first & 0x3) << 4]).append("==");
			}
		}
		return builder.toString();
	}

	static int[] DECODE_TABLE;

	/**
	 * Throws on any construction, so the class is used only through its static members.
	 */
	Base64Codec() throws Throwable {
		throw new Error();
	}

	static {
		Base64Codec.STANDARD_ALPHABET = new char[64];
		for (int i = 0; i < 26; ++i) {
			Base64Codec.STANDARD_ALPHABET[i] = (char)(65 + i);
		}
		for (int i = 26; i < 52; ++i) {
			Base64Codec.STANDARD_ALPHABET[i] = (char)(97 + i - 26);
		}
		for (int i = 52; i < 62; ++i) {
			Base64Codec.STANDARD_ALPHABET[i] = (char)(48 + i - 52);
		}
		Base64Codec.STANDARD_ALPHABET[62] = '+';
		Base64Codec.STANDARD_ALPHABET[63] = '/';
		Base64Codec.ALPHABET_STAR_DASH = new char[64];
		for (int i = 0; i < 26; ++i) {
			Base64Codec.ALPHABET_STAR_DASH[i] = (char)(65 + i);
		}
		for (int i = 26; i < 52; ++i) {
			Base64Codec.ALPHABET_STAR_DASH[i] = (char)(97 + i - 26);
		}
		for (int i = 52; i < 62; ++i) {
			Base64Codec.ALPHABET_STAR_DASH[i] = (char)(48 + i - 52);
		}
		Base64Codec.ALPHABET_STAR_DASH[62] = '*';
		Base64Codec.ALPHABET_STAR_DASH[63] = '-';
		Base64Codec.URL_SAFE_ALPHABET = new char[64];
		for (int i = 0; i < 26; ++i) {
			Base64Codec.URL_SAFE_ALPHABET[i] = (char)(65 + i);
		}
		for (int i = 26; i < 52; ++i) {
			Base64Codec.URL_SAFE_ALPHABET[i] = (char)(97 + i - 26);
		}
		for (int i = 52; i < 62; ++i) {
			Base64Codec.URL_SAFE_ALPHABET[i] = (char)(48 + i - 52);
		}
		Base64Codec.URL_SAFE_ALPHABET[62] = '-';
		Base64Codec.URL_SAFE_ALPHABET[63] = '_';
		// Characters outside A–Z, a–z, 0–9 and the four symbols set below stay -1, which marks
		// them as not part of any alphabet.
		Base64Codec.DECODE_TABLE = new int[128];
		for (int i = 0; i < Base64Codec.DECODE_TABLE.length; ++i) {
			Base64Codec.DECODE_TABLE[i] = -1;
		}
		for (int i = 65; i <= 90; ++i) {
			Base64Codec.DECODE_TABLE[i] = i - 65;
		}
		for (int i = 97; i <= 122; ++i) {
			Base64Codec.DECODE_TABLE[i] = i - 97 + 26;
		}
		for (int i = 48; i <= 57; ++i) {
			Base64Codec.DECODE_TABLE[i] = i - 48 + 52;
		}
		// '+' and '*' both decode to 62, and '/' and '-' both decode to 63, so this one table
		// reads text in either the standard or the star-dash alphabet.
		Base64Codec.DECODE_TABLE[43] = (Base64Codec.DECODE_TABLE[42] = 62);
		Base64Codec.DECODE_TABLE[47] = (Base64Codec.DECODE_TABLE[45] = 63);
	}
}
