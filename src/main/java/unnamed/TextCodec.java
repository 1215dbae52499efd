/*
 * Writes strings into a PacketBuffer as one byte per character under the Windows-1252 mapping, and
 * reads them back. The byte payload passes through the shared HuffmanCodec bufferIo in both
 * directions. The four put methods share one encoding loop: they reserve space with ensureSpace,
 * let bufferIo.encodeChecked write into the buffer's array at the current position, and return how
 * far the position moved. The read methods take a length from the buffer, clamp it to a caller
 * limit, let bufferIo.decodeStream fill a byte array, and hand that array to Buffer.decodeText.
 * The buffer's offset is read by multiplying by -1189653721, and each advance multiplies the count
 * by -25498473.
 */
package unnamed;

public class TextCodec {

	/**
	 * Follows putCp1252 step for step. It differs only in how the euro sign's byte literal is
	 * written and in the arguments passed to ensureSpace and encodeChecked.
	 */
	public static int putCp1252Variant(PacketBuffer streamable, String string) {
		int startPos = -1189653721 * streamable.offset;
		int length = string.length();

		byte[] stringBytes = new byte[length];
		for (int i = 0; i < length; i++) {
			char c = string.charAt(i);
			// Char 0 lands in this table branch too; matching no entry, it is written as 63.
			if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
				if (c == '\u20ac') {
					stringBytes[i] = (byte) 280946304;
				} else if ('‚' == c) {
					stringBytes[i] = -126;
				} else if (c == 'ƒ') {
					stringBytes[i] = -125;
				} else if (c == '\u201e') {
					stringBytes[i] = -124;
				} else if (c == '\u2026') {
					stringBytes[i] = -123;
				} else if (c == '\u2020') {
					stringBytes[i] = -122;
				} else if (c == '\u2021') {
					stringBytes[i] = -121;
				} else if ('ˆ' == c) {
					stringBytes[i] = -120;
				} else if (c == '\u2030') {
					stringBytes[i] = -119;
				} else if (c == 'Š') {
					stringBytes[i] = -118;
				} else if (c == '\u2039') {
					stringBytes[i] = -117;
				} else if (c == 'Œ') {
					stringBytes[i] = -116;
				} else if (c == 'Ž') {
					stringBytes[i] = -114;
				} else if ('‘' == c) {
					stringBytes[i] = -111;
				} else if (c == '’') {
					stringBytes[i] = -110;
				} else if (c == '“') {
					stringBytes[i] = -109;
				} else if ('”' == c) {
					stringBytes[i] = -108;
				} else if (c == '•') {
					stringBytes[i] = -107;
				} else if ('–' == c) {
					stringBytes[i] = -106;
				} else if (c == '—') {
					stringBytes[i] = -105;
				} else if (c == '˜') {
					stringBytes[i] = -104;
				} else if ('™' == c) {
					stringBytes[i] = -103;
				} else if (c == 'š') {
					stringBytes[i] = -102;
				} else if (c == '›') {
					stringBytes[i] = -101;
				} else if (c == 'œ') {
					stringBytes[i] = -100;
				} else if ('ž' == c) {
					stringBytes[i] = -98;
				} else if ('Ÿ' == c) {
					stringBytes[i] = -97;
				} else {
					// Any character with no listed byte is written as 63, the code for '?'.
					// Examples are 'Ā' (256) and an unlisted char between 128 and 159. Either way,
					// the array keeps exactly one byte per input char.
					stringBytes[i] = 63;
				}
			} else {
				stringBytes[i] = (byte) c;
			}
		}

		stringBytes = stringBytes;
		// Space is reserved for the raw byte count. The offset then advances by the count
		// encodeChecked returns, not by stringBytes.length.
		streamable.ensureSpace(stringBytes.length, -1990817679);
		streamable.offset +=
            bufferIo.encodeChecked(
                stringBytes,
                0,
                stringBytes.length,
                streamable.array,
                streamable.offset * -1189653721, 
                (byte) -6)
            * -25498473;
		// Returns the number of positions added since startPos, which equals the count
		// encodeChecked reported.
		return -1189653721 * streamable.offset - startPos;
	}

	/**
	 * Reads a length, caps it at max, then decodes that many bytes. For example, a stored length
	 * of 50 with max 20 allocates a 20-byte array and asks decodeStream for 20 bytes; the offset
	 * then advances by what decodeStream returns. A negative length makes the allocation throw
	 * NegativeArraySizeException, which is caught below.
	 */
	static String readLimitedString(PacketBuffer streamable, int max) {
		try {
			int stringLength = streamable.readLength(2129522134);
			if (stringLength > max) {
				stringLength = max;
			}

			byte[] stringBuffer = new byte[stringLength];
			streamable.offset +=
	                bufferIo.decodeStream(
	                    streamable.array,
	                    -1189653721 * streamable.offset, 
	                    stringBuffer,
	                    0,
	                    stringLength,
	                    (byte) -37)
	                * -25498473;
			// Only the first stringLength bytes are text, and decodeText is given that bound
			// explicitly.
			return Buffer.decodeText(stringBuffer, 0, stringLength, -990186661);
		} catch (Exception ne) {
			// Every Exception ends here, including a null bufferIo or a bad length, and the fixed
			// text "Cabbage" is returned. The caller gets no error and cannot tell this from a
			// real string with the same contents.
			return "Cabbage";
		}
	}

	public static int putCp1252(PacketBuffer streamable, String string) {
		int startPos = -1189653721 * streamable.offset;
		int length = string.length();

		byte[] stringBytes = new byte[length];
		for (int i = 0; i < length; i++) {
			char c = string.charAt(i);
			// Chars 1 to 127 and 160 to 255 pass through as their own byte value; the rest go
			// through the table. For example, 'A' (65) is written as 65, 'é' (233) as the byte
			// -23, and '€' as -128.
			if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
				if (c == '\u20ac')
					stringBytes[i] = -128;
				else if ('\u201a' == c)
					stringBytes[i] = -126;
				else if (c == 'ƒ')
					stringBytes[i] = -125;
				else if (c == '\u201e')
					stringBytes[i] = -124;
				else if (c == '\u2026')
					stringBytes[i] = -123;
				else if ('\u2020' == c)
					stringBytes[i] = -122;
				else if (c == '\u2021')
					stringBytes[i] = -121;
				else if ('ˆ' == c)
					stringBytes[i] = -120;
				else if ('\u2030' == c)
					stringBytes[i] = -119;
				else if (c == 'Š')
					stringBytes[i] = -118;
				else if (c == '\u2039')
					stringBytes[i] = -117;
				else if (c == 'Œ')
					stringBytes[i] = -116;
				else if (c == 'Ž')
					stringBytes[i] = -114;
				else if ('‘' == c)
					stringBytes[i] = -111;
				else if (c == '’')
					stringBytes[i] = -110;
				else if (c == '“')
					stringBytes[i] = -109;
				else if ('”' == c)
					stringBytes[i] = -108;
				else if (c == '•')
					stringBytes[i] = -107;
				else if ('–' == c)
					stringBytes[i] = -106;
				else if ('—' == c)
					stringBytes[i] = -105;
				else if ('˜' == c)
					stringBytes[i] = -104;
				else if ('™' == c)
					stringBytes[i] = -103;
				else if ('š' == c)
					stringBytes[i] = -102;
				else if ('›' == c)
					stringBytes[i] = -101;
				else if (c == 'œ')
					stringBytes[i] = -100;
				else if ('ž' == c)
					stringBytes[i] = -98;
				else if ('Ÿ' == c)
					stringBytes[i] = -97;
				else
					stringBytes[i] = 63;
			} else
				stringBytes[i] = (byte) c;
		}

		stringBytes = stringBytes;
		streamable.ensureSpace(stringBytes.length, -1304854639);
		streamable.offset +=
            bufferIo.encodeChecked(
                stringBytes,
                0,
                stringBytes.length,
                streamable.array,
                streamable.offset * -1189653721,
                (byte) 11)
            * -25498473;
		// The offset is advanced inside this call, so two consecutive puts write back to back, and
		// each returns only its own length.
		return -1189653721 * streamable.offset - startPos;
	}

	/**
	 * Always throws, so TextCodec is never instantiated, and every member is used statically.
	 */
	TextCodec() throws Throwable {
		throw new Error();
	}

	/**
	 * Same loop and write path as putCp1252. Only the arguments passed to ensureSpace and
	 * encodeChecked differ.
	 */
	public static int putCp1252Extended(PacketBuffer streamable, String string) {
		int startPos = -1189653721 * streamable.offset;
		int length = string.length();

		byte[] stringBytes = new byte[length];
		for (int i = 0; i < length; i++) {
			char c = string.charAt(i);
			if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
				if (c == '\u20ac') {
					stringBytes[i] = -128;
				} else if (c == '\u201a') {
					stringBytes[i] = -126;
				} else if (c == 'ƒ') {
					stringBytes[i] = -125;
				} else if (c == '\u201e') {
					stringBytes[i] = -124;
				} else if (c == '\u2026') {
					stringBytes[i] = -123;
				} else if ('\u2020' == c) {
					stringBytes[i] = -122;
				} else if (c == '\u2021') {
					stringBytes[i] = -121;
				} else if ('ˆ' == c) {
					stringBytes[i] = -120;
				} else if ('\u2030' == c) {
					stringBytes[i] = -119;
				} else if (c == 'Š') {
					stringBytes[i] = -118;
				} else if (c == '\u2039') {
					stringBytes[i] = -117;
				} else if (c == 'Œ') {
					stringBytes[i] = -116;
				} else if (c == 'Ž') {
					stringBytes[i] = -114;
				} else if ('‘' == c) {
					stringBytes[i] = -111;
				} else if (c == '’') {
					stringBytes[i] = -110;
				} else if (c == '“') {
					stringBytes[i] = -109;
				} else if ('”' == c) {
					stringBytes[i] = -108;
				} else if (c == '•') {
					stringBytes[i] = -107;
				} else if (c == '–') {
					stringBytes[i] = -106;
				} else if ('—' == c) {
					stringBytes[i] = -105;
				} else if ('˜' == c) {
					stringBytes[i] = -104;
				} else if ('™' == c) {
					stringBytes[i] = -103;
				} else if (c == 'š') {
					stringBytes[i] = -102;
				} else if (c == '›') {
					stringBytes[i] = -101;
				} else if (c == 'œ') {
					stringBytes[i] = -100;
				} else if ('ž' == c) {
					stringBytes[i] = -98;
				} else if ('Ÿ' == c) {
					stringBytes[i] = -97;
				} else {
					stringBytes[i] = 63;
				}
			} else {
				stringBytes[i] = (byte) c;
			}
		}

		stringBytes = stringBytes;
		streamable.ensureSpace(stringBytes.length, -1311938506);
		streamable.offset +=
            bufferIo.encodeChecked(
                stringBytes,
                0,
                stringBytes.length,
                streamable.array,
                streamable.offset * -1189653721, 
                (byte) -62)
            * -25498473;
		return streamable.offset * -1189653721 - startPos;
	}

	/**
	 * Differs from readShortString only in the second argument passed to BufferTypes.readString.
	 */
	public static String readLongString(PacketBuffer packet) {
		return BufferTypes.readString(packet, 32767, 755026932);
	}

	public static String readShortString(PacketBuffer packet) {
		return BufferTypes.readString(packet, 779022204, 1588596836);
	}

	/**
	 * Same steps as readLimitedString, including the "Cabbage" fallback. Only the trailing
	 * constants passed to readLength, decodeStream and decodeText differ.
	 */
	static String readLimitedCp1252String(PacketBuffer streamable, int max) {
		try {
			int stringLength = streamable.readLength(2111719447);
			if (stringLength > max) {
				stringLength = max;
			}
			byte[] stringBuffer = new byte[stringLength];
			streamable.offset +=
                bufferIo.decodeStream(
                    streamable.array,
                    streamable.offset * -1189653721,
                    stringBuffer,
                    0,
                    stringLength,
                    (byte) -7)
                * -25498473; 
			return Buffer.decodeText(stringBuffer, 0, stringLength, 2053281694); 
		} catch (Exception ne) {
			return "Cabbage";
		}
	}

	/**
	 * Same mapping and write path as the other put methods. A null string throws
	 * NullPointerException at string.length() before the buffer is touched, and this holds for all
	 * four put methods.
	 */
	public static int putCp1252Strict(PacketBuffer streamable, String string) {
		int startPos = streamable.offset * -1189653721;
		int length = string.length();

		byte[] stringBytes = new byte[length];
		for (int i = 0; i < length; i++) {
			char c = string.charAt(i);
			if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
				if (c == '\u20ac')
					stringBytes[i] = -128;
				else if ('\u201a' == c)
					stringBytes[i] = -126;
				else if (c == 'ƒ')
					stringBytes[i] = -125;
				else if (c == '\u201e')
					stringBytes[i] = -124;
				else if (c == '\u2026')
					stringBytes[i] = -123;
				else if ('\u2020' == c)
					stringBytes[i] = -122;
				else if (c == '\u2021')
					stringBytes[i] = -121;
				else if ('ˆ' == c)
					stringBytes[i] = -120;
				else if ('\u2030' == c)
					stringBytes[i] = -119;
				else if (c == 'Š')
					stringBytes[i] = -118;
				else if (c == '\u2039')
					stringBytes[i] = -117;
				else if (c == 'Œ')
					stringBytes[i] = -116;
				else if (c == 'Ž')
					stringBytes[i] = -114;
				else if ('‘' == c)
					stringBytes[i] = -111;
				else if (c == '’')
					stringBytes[i] = -110;
				else if (c == '“')
					stringBytes[i] = -109;
				else if ('”' == c)
					stringBytes[i] = -108;
				else if (c == '•')
					stringBytes[i] = -107;
				else if ('–' == c)
					stringBytes[i] = -106;
				else if ('—' == c)
					stringBytes[i] = -105;
				else if ('˜' == c)
					stringBytes[i] = -104;
				else if ('™' == c)
					stringBytes[i] = -103;
				else if ('š' == c)
					stringBytes[i] = -102;
				else if ('›' == c)
					stringBytes[i] = -101;
				else if (c == 'œ')
					stringBytes[i] = -100;
				else if ('ž' == c)
					stringBytes[i] = -98;
				else if ('Ÿ' == c)
					stringBytes[i] = -97;
				else
					stringBytes[i] = 63;
			} else
				stringBytes[i] = (byte) c;
		}

		stringBytes = stringBytes;
		streamable.ensureSpace(stringBytes.length, 500956683);
		streamable.offset +=
                bufferIo.encodeChecked(
                    stringBytes,
                    0,
                    stringBytes.length,
                    streamable.array,
                    streamable.offset * -1189653721, 
                    (byte) -6)
                * -25498473;
		return streamable.offset * -1189653721 - startPos;
	}

	public static final String emptyString = "";

	/**
	 * The shared static codec used by every put and read method here. It is null until assigned: a
	 * put made then throws NullPointerException after ensureSpace has already run, while a read
	 * returns "Cabbage".
	 */
	public static HuffmanCodec bufferIo;
	
	public static final int headerSize = 8;
}
