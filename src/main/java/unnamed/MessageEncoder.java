/*
 * Builds chat packets from typed text and parses base-36 digit runs out of such text. Each encode
 * method writes a placeholder byte, the message type, and a color index and an effect index taken
 * from case-insensitive prefixes it strips off the text. It then writes any pattern bytes, the
 * remaining text through writeCp1252 and an optional trailing value, and finally passes the count
 * of bytes after the placeholder to writeLengthByte. The three encode methods differ only in the
 * numeric arguments given to the factory and buffer calls, and the three parse methods are
 * identical. Packets are created with the cipher of client.packetWriter, which must be set before
 * any encode call.
 */
package unnamed;

public class MessageEncoder {

    public static final int TYPE_A = 12;
    public static final int TYPE_B = 13;
    public static final int TYPE_C = 20;

    static int cachedIndex;
    public static final int[] colors = new int[] { 16777215, 14942979, 16747520, 16772352, 32806, 2375822, 7547266, 16720268, 11884176, 5261772, 10724259, 13970688, 15693351, 16577588, 494960, 2208255, 10178454, 16756679, 13722276, 8105443, 16751190, 2543274, 7591918, 10246609, 10021057, 11894492, 2894892, 9699842, 6371605, 13680896, 4882723, 14504, 8388736, 14025328, 10682978, 4004472 };

    /**
     * Builds one CHAT packet; the type byte goes in unchanged, and extraValue is appended only
     * when type equals the id of StatusCode.THREE.
     */
    public static OutgoingPacket encodeTextMessage(int type, String text, ComparisonMode mode, int extraValue) {
        OutgoingPacket packet = PacketFactory.create(PacketType.CHAT, client.packetWriter.isaacCipher, -2069711271);
        // Placeholder for the length byte, filled in at the end.
        packet.buffer.writeByte(0, 1830761581);
        // Taken after the placeholder, so the final subtraction counts the type byte onward but
        // not the placeholder: if the offset is 5 here and 17 at the end, writeLengthByte gets 12.
        int lengthStart = -1189653721 * packet.buffer.offset;
        packet.buffer.writeByte(type, 1294912605);
        // Prefixes are tested on this lowercased copy while substring cuts the original, so the
        // sent text keeps its case; the first prefix matched in this order wins, even if a later
        // one is longer.
        String lowerText = text.toLowerCase();
        int colorIndex = 0;
        byte[] patternBytes = null;
        if (lowerText.startsWith(ChatStrings.colorPrefix0)) {
            // colorPrefix0 writes the same 0 as having no prefix at all, but its text is still cut
            // off.
            colorIndex = 0;
            text = text.substring(ChatStrings.colorPrefix0.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix1)) {
            colorIndex = 1;
            text = text.substring(ChatStrings.colorPrefix1.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix2)) {
            colorIndex = 2;
            text = text.substring(ChatStrings.colorPrefix2.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix3)) {
            colorIndex = 3;
            text = text.substring(ChatStrings.colorPrefix3.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix4)) {
            colorIndex = 4;
            text = text.substring(ChatStrings.colorPrefix4.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix5)) {
            colorIndex = 5;
            text = text.substring(ChatStrings.colorPrefix5.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix6)) {
            colorIndex = 6;
            text = text.substring(ChatStrings.colorPrefix6.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix7)) {
            colorIndex = 7;
            text = text.substring(ChatStrings.colorPrefix7.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix8)) {
            colorIndex = 8;
            text = text.substring(ChatStrings.colorPrefix8.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix9)) {
            colorIndex = 9;
            text = text.substring(ChatStrings.colorPrefix9.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix10)) {
            colorIndex = 10;
            text = text.substring(ChatStrings.colorPrefix10.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix11)) {
            colorIndex = 11;
            text = text.substring(ChatStrings.colorPrefix11.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix12)) {
            colorIndex = 12;
            text = text.substring(ChatStrings.colorPrefix12.length());
        } else if (lowerText.startsWith(ChatStrings.patternPrefix)) {
            // A null result leaves colorIndex at 0 and the text uncut, so the prefix is sent as
            // ordinary text.
            patternBytes = IntHashTable.parseBytes(lowerText, -1758221357);
            if (null != patternBytes) {
                // The index carries the pattern length: three pattern bytes give 15.
                colorIndex = 12 + patternBytes.length;
                // Removes the prefix, one character per returned byte and one character more; for
                // 3 bytes that is the prefix length plus 4.
                text = text.substring(ChatStrings.patternPrefix.length() + patternBytes.length + 1);
            }
        }

        int effectIndex = 0;
        // Effect prefixes are sought in what is left after the color step, so a color prefix may
        // be followed by an effect prefix; 0 means none matched.
        String lowerRest = text.toLowerCase();
        if (lowerRest.startsWith(ChatStrings.effectPrefix1)) {
            effectIndex = 1;
            text = text.substring(ChatStrings.effectPrefix1.length());
        } else if (lowerRest.startsWith(ChatStrings.effectPrefix2)) {
            effectIndex = 2;
            text = text.substring(ChatStrings.effectPrefix2.length());
        } else if (lowerRest.startsWith(ChatStrings.effectPrefix3)) {
            effectIndex = 3;
            text = text.substring(ChatStrings.effectPrefix3.length());
        } else if (lowerRest.startsWith(ChatStrings.effectPrefix4)) {
            effectIndex = 4;
            text = text.substring(ChatStrings.effectPrefix4.length());
        } else if (lowerRest.startsWith(ChatStrings.effectPrefix5)) {
            effectIndex = 5;
            text = text.substring(ChatStrings.effectPrefix5.length());
        }

        // Both bytes are written even when 0, so they always sit directly after the type byte.
        packet.buffer.writeByte(colorIndex, 1971803103);
        packet.buffer.writeByte(effectIndex, 1971364195);
        int i;
        if (null != patternBytes) {
            // No separate count is written; it equals colorIndex minus 12.
            for (i = 0; i < patternBytes.length; ++i) {
                packet.buffer.writeByte(patternBytes[i], 1675464075);
            }
        }

        // Writes what remains after both cuts, which is empty if the message held only prefixes.
        ColorParser.writeCp1252(packet.buffer, text, (byte) -96);
        // For any other type, extraValue is ignored.
        if (type == StatusCode.THREE.getId()) {
            packet.buffer.writeByte(extraValue, 1760492976);
        }

        // Must run last so the count includes the text and the optional trailing value.
        packet.buffer.writeLengthByte(-1189653721 * packet.buffer.offset - lengthStart, -417136166);
        return packet;
    }

    MessageEncoder() throws Throwable {
        // Always throws, so the class is used only through its static members.
        throw new Error();
    }


    /**
     * Same byte layout as encodeTextMessage, differing only in the numeric arguments of the
     * factory and buffer calls; a format change must be made in all three encoders.
     */
    public static OutgoingPacket encodeChatMessage(int type, String text, ComparisonMode mode, int extraValue) {
        OutgoingPacket packet = PacketFactory.create(PacketType.CHAT, client.packetWriter.isaacCipher, -1953965634);
        packet.buffer.writeByte(0, 2058729533);
        // Counting starts after the placeholder, as in the first encoder.
        int lengthStart = -1189653721 * packet.buffer.offset;
        packet.buffer.writeByte(type, 1883290244);
        String lowerText = text.toLowerCase();
        int colorIndex = 0;
        byte[] patternBytes = null;
        if (lowerText.startsWith(ChatStrings.colorPrefix0)) {
            colorIndex = 0;
            text = text.substring(ChatStrings.colorPrefix0.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix1)) {
            colorIndex = 1;
            text = text.substring(ChatStrings.colorPrefix1.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix2)) {
            colorIndex = 2;
            text = text.substring(ChatStrings.colorPrefix2.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix3)) {
            colorIndex = 3;
            text = text.substring(ChatStrings.colorPrefix3.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix4)) {
            colorIndex = 4;
            text = text.substring(ChatStrings.colorPrefix4.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix5)) {
            colorIndex = 5;
            text = text.substring(ChatStrings.colorPrefix5.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix6)) {
            colorIndex = 6;
            text = text.substring(ChatStrings.colorPrefix6.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix7)) {
            colorIndex = 7;
            text = text.substring(ChatStrings.colorPrefix7.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix8)) {
            colorIndex = 8;
            text = text.substring(ChatStrings.colorPrefix8.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix9)) {
            colorIndex = 9;
            text = text.substring(ChatStrings.colorPrefix9.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix10)) {
            colorIndex = 10;
            text = text.substring(ChatStrings.colorPrefix10.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix11)) {
            colorIndex = 11;
            text = text.substring(ChatStrings.colorPrefix11.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix12)) {
            colorIndex = 12;
            text = text.substring(ChatStrings.colorPrefix12.length());
        } else if (lowerText.startsWith(ChatStrings.patternPrefix)) {
            // parseBytes receives the full lowercased text, prefix included.
            patternBytes = IntHashTable.parseBytes(lowerText, -2021337126);
            if (null != patternBytes) {
                // A 1-byte pattern gives 13.
                colorIndex = 12 + patternBytes.length;
                text = text.substring(ChatStrings.patternPrefix.length() + patternBytes.length + 1);
            }
        }

        int effectIndex = 0;
        // Lowercased again because the color step may have cut the text; reusing lowerText would
        // test the wrong position.
        String lowerRest = text.toLowerCase();
        if (lowerRest.startsWith(ChatStrings.effectPrefix1)) {
            effectIndex = 1;
            text = text.substring(ChatStrings.effectPrefix1.length());
        } else if (lowerRest.startsWith(ChatStrings.effectPrefix2)) {
            effectIndex = 2;
            text = text.substring(ChatStrings.effectPrefix2.length());
        } else if (lowerRest.startsWith(ChatStrings.effectPrefix3)) {
            effectIndex = 3;
            text = text.substring(ChatStrings.effectPrefix3.length());
        } else if (lowerRest.startsWith(ChatStrings.effectPrefix4)) {
            effectIndex = 4;
            text = text.substring(ChatStrings.effectPrefix4.length());
        } else if (lowerRest.startsWith(ChatStrings.effectPrefix5)) {
            effectIndex = 5;
            text = text.substring(ChatStrings.effectPrefix5.length());
        }

        // The color byte comes before the pattern bytes whose count it encodes.
        packet.buffer.writeByte(colorIndex, 1652446395);
        packet.buffer.writeByte(effectIndex, 2146466906);
        int i;
        if (null != patternBytes) {
            for (i = 0; i < patternBytes.length; ++i) {
                packet.buffer.writeByte(patternBytes[i], 1819582782);
            }
        }

        ColorParser.writeCp1252(packet.buffer, text, (byte) 65);
        // Appended after the text and before the length is written.
        if (type == StatusCode.THREE.getId()) {
            packet.buffer.writeByte(extraValue, 1386105514);
        }

        packet.buffer.writeLengthByte(-1189653721 * packet.buffer.offset - lengthStart, -1555962453);
        return packet;
    }

    /**
     * Third copy of the encoder with the same layout; keep it in step with the other two.
     */
    public static OutgoingPacket encodeGameMessage(int type, String text, ComparisonMode mode, int extraValue) {
        OutgoingPacket packet = PacketFactory.create(PacketType.CHAT, client.packetWriter.isaacCipher, -1926553517);
        packet.buffer.writeByte(0, 1638656601);
        // Everything after this point, including the type byte, is what the length byte counts.
        int lengthStart = -1189653721 * packet.buffer.offset;
        packet.buffer.writeByte(type, 1834857431);
        String lowerText = text.toLowerCase();
        int colorIndex = 0;
        byte[] patternBytes = null;
        if (lowerText.startsWith(ChatStrings.colorPrefix0)) {
            colorIndex = 0;
            text = text.substring(ChatStrings.colorPrefix0.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix1)) {
            colorIndex = 1;
            text = text.substring(ChatStrings.colorPrefix1.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix2)) {
            colorIndex = 2;
            text = text.substring(ChatStrings.colorPrefix2.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix3)) {
            colorIndex = 3;
            text = text.substring(ChatStrings.colorPrefix3.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix4)) {
            colorIndex = 4;
            text = text.substring(ChatStrings.colorPrefix4.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix5)) {
            colorIndex = 5;
            text = text.substring(ChatStrings.colorPrefix5.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix6)) {
            colorIndex = 6;
            text = text.substring(ChatStrings.colorPrefix6.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix7)) {
            colorIndex = 7;
            text = text.substring(ChatStrings.colorPrefix7.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix8)) {
            colorIndex = 8;
            text = text.substring(ChatStrings.colorPrefix8.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix9)) {
            colorIndex = 9;
            text = text.substring(ChatStrings.colorPrefix9.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix10)) {
            colorIndex = 10;
            text = text.substring(ChatStrings.colorPrefix10.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix11)) {
            colorIndex = 11;
            text = text.substring(ChatStrings.colorPrefix11.length());
        } else if (lowerText.startsWith(ChatStrings.colorPrefix12)) {
            colorIndex = 12;
            text = text.substring(ChatStrings.colorPrefix12.length());
        } else if (lowerText.startsWith(ChatStrings.patternPrefix)) {
            patternBytes = IntHashTable.parseBytes(lowerText, -1617108435);
            if (null != patternBytes) {
                colorIndex = 12 + patternBytes.length;
                // The cut length depends only on the prefix and the pattern byte count, not on the
                // characters themselves.
                text = text.substring(ChatStrings.patternPrefix.length() + patternBytes.length + 1);
            }
        }

        int effectIndex = 0;
        String lowerRest = text.toLowerCase();
        if (lowerRest.startsWith(ChatStrings.effectPrefix1)) {
            effectIndex = 1;
            text = text.substring(ChatStrings.effectPrefix1.length());
        } else if (lowerRest.startsWith(ChatStrings.effectPrefix2)) {
            effectIndex = 2;
            text = text.substring(ChatStrings.effectPrefix2.length());
        } else if (lowerRest.startsWith(ChatStrings.effectPrefix3)) {
            effectIndex = 3;
            text = text.substring(ChatStrings.effectPrefix3.length());
        } else if (lowerRest.startsWith(ChatStrings.effectPrefix4)) {
            effectIndex = 4;
            text = text.substring(ChatStrings.effectPrefix4.length());
        } else if (lowerRest.startsWith(ChatStrings.effectPrefix5)) {
            effectIndex = 5;
            // Only one effect prefix is removed; a second one stays in the text.
            text = text.substring(ChatStrings.effectPrefix5.length());
        }

        packet.buffer.writeByte(colorIndex, 1635268415);
        packet.buffer.writeByte(effectIndex, 1370968949);
        int i;
        if (null != patternBytes) {
            for (i = 0; i < patternBytes.length; ++i) {
                packet.buffer.writeByte(patternBytes[i], 1823915041);
            }
        }

        ColorParser.writeCp1252(packet.buffer, text, (byte) 59);
        if (type == StatusCode.THREE.getId()) {
            packet.buffer.writeByte(extraValue, 1425235342);
        }

        // With no prefixes and another type, the count covers the type byte, two zero bytes and
        // the encoded text.
        packet.buffer.writeLengthByte(-1189653721 * packet.buffer.offset - lengthStart, 1742439325);
        return packet;
    }

    // Reads up to 8 base-36 digits after the pattern prefix, terminated by ':'.
    static byte[] parseEncodedBytes(String text) {
        // 87 is 'a' minus 10, so 'a' to 'z' map to 10..35; 48 is '0', so the digits map to 0..9.
        int letterOffset = 87;
        int digitOffset = 48;
        // Parsing begins at the prefix length without checking that the prefix is there, so
        // callers must pass text that starts with it.
        int start = ChatStrings.patternPrefix.length();
        int count = 0;
        // Scratch space for at most eight digit values.
        byte[] digits = new byte[8];

        while (true) {
            // Every pass either stores a digit and continues the inner loop or returns, so the
            // outer loop never repeats.
            while (true) {
                // Reaching the end of the text before any ':' returns null.
                if (start + count < text.length()) {
                    char ch = text.charAt(start + count);
                    if (ch != ':') {
                        // Checked before storing, so exactly eight digits followed by ':' succeed,
                        // while a ninth digit gives null.
                        if (digits.length == count) {
                            return null;
                        }

                        char value;
                        if (ch >= '0' && ch <= '9') {
                            value = (char) (ch - digitOffset);
                        } else {
                            // Uppercase letters and every other character fail, so text must be
                            // lowercased first.
                            if (ch < 'a' || ch > 'z') {
                                return null;
                            }

                            value = (char) (ch - letterOffset);
                        }

                        // Each stored value lies in 0..35.
                        digits[count++] = (byte) value;
                        continue;
                    }

                    // A ':' right after the prefix means no digits, which yields null.
                    if (0 == count) {
                        return null;
                    }

                    // Copies only the digits read: the prefix followed by '1z:' gives {1, 35}.
                    byte[] result = new byte[count];
                    System.arraycopy(digits, 0, result, 0, count);
                    return result;
                }

                return null;
            }
        }
    }

    /**
     * Same parse as parseEncodedBytes: the prefix followed by '07:' gives {0, 7}, and malformed
     * input gives null.
     */
    static byte[] parseEncodedKey(String text) {
        int letterOffset = 87;
        int digitOffset = 48;
        int start = ChatStrings.patternPrefix.length();
        int count = 0;
        // Eight digits at most; the terminating ':' is not stored.
        byte[] digits = new byte[8];

        while (true) {
            while (true) {
                if (start + count < text.length()) {
                    char ch = text.charAt(start + count);
                    if (ch != ':') {
                        // A ninth digit before ':' fails the whole parse.
                        if (digits.length == count) {
                            return null;
                        }

                        char value;
                        if (ch >= '0' && ch <= '9') {
                            value = (char) (ch - digitOffset);
                        } else {
                            // Digits and lowercase letters only; anything else, including '-',
                            // ends with null.
                            if (ch < 'a' || ch > 'z') {
                                return null;
                            }

                            value = (char) (ch - letterOffset);
                        }

                        digits[count++] = (byte) value;
                        continue;
                    }

                    // Zero digits is a failure, not an empty array.
                    if (0 == count) {
                        return null;
                    }

                    byte[] result = new byte[count];
                    System.arraycopy(digits, 0, result, 0, count);
                    return result;
                }

                // No terminator before the end of the text gives null.
                return null;
            }
        }
    }

    /**
     * Identical to the other two parsers: the prefix followed by 'a0b:' gives {10, 0, 11}.
     */
    static byte[] parseEncodedPayload(String text) {
        int letterOffset = 87;
        int digitOffset = 48;
        // Characters before this index are skipped unread.
        int start = ChatStrings.patternPrefix.length();
        int count = 0;
        byte[] digits = new byte[8];

        while (true) {
            while (true) {
                if (start + count < text.length()) {
                    char ch = text.charAt(start + count);
                    if (ch != ':') {
                        // The limit of eight digit values was reached without a ':'.
                        if (digits.length == count) {
                            return null;
                        }

                        char value;
                        if (ch >= '0' && ch <= '9') {
                            value = (char) (ch - digitOffset);
                        } else {
                            // Outside '0'..'9' and 'a'..'z' the parse fails.
                            if (ch < 'a' || ch > 'z') {
                                return null;
                            }

                            value = (char) (ch - letterOffset);
                        }

                        digits[count++] = (byte) value;
                        continue;
                    }

                    // At least one digit must come before ':'.
                    if (0 == count) {
                        return null;
                    }

                    // The result length equals the digit count, from 1 to 8.
                    byte[] result = new byte[count];
                    System.arraycopy(digits, 0, result, 0, count);
                    return result;
                }

                // The text ended before a ':' was found.
                return null;
            }
        }
    }

}
