/*
 * Keeps one byte array and one position that every read and write shares, and moves that position
 * forward through advance. Numbers are big-endian, and strings map each char to one byte with
 * encodeCp1252 and back with decodeText, using CP1252_HIGH for bytes 128 to 159. Many short
 * readers only forward to a core reader under another name, so the format read is set by the call
 * inside, not by the name. Where an overload takes a byte argument, it can read a different format
 * from the int one of the same name. A read or write through advance that runs past the array end
 * throws ArrayIndexOutOfBoundsException after the position has already moved.
 */
package unnamed;

import net.runelite.rs.api.RSBuffer;

/**
 * Byte array with a read and write position: big-endian numbers, the one-or-two byte "smart"
 * forms, MIDI-style variable-length numbers and zero-terminated Cp1252 strings.
 */
public class Buffer implements RSBuffer {
	/** The chars that bytes 128 to 159 stand for in the Windows-1252 code page; a 0 slot has none. */
	public static final char[] CP1252_HIGH = {
		'\u20ac', '\0', '\u201a', '\u0192', '\u201e', '\u2026', '\u2020', '\u2021',
		'\u02c6', '\u2030', '\u0160', '\u2039', '\u0152', '\0', '\u017d', '\0',
		'\0', '\u2018', '\u2019', '\u201c', '\u201d', '\u2022', '\u2013', '\u2014',
		'\u02dc', '\u2122', '\u0161', '\u203a', '\u0153', '\0', '\u017e', '\u0178'
	};

	/**
	 * Reads and writes go straight into this array, and its length is the only limit on the
	 * position.
	 */
	public byte[] array;

	/**
	 * This class reads the position only as offset * -1189653721 and changes it only in advance,
	 * so other code that touches it directly has to keep to those same products.
	 */
	public int offset;

	public Buffer(int size) {
		this.array = new byte[size];
		this.offset = 0;
	}

	/**
	 * Keeps the given array itself, not a copy, so writes show up in the caller's array.
	 */
	public Buffer(byte[] array) {
		this.array = array;
		this.offset = 0;
	}

	/**
	 * Moves the position on by count bytes and returns where it was.
	 */
	int advance(int count) {
		// The old position is taken before the move, so the caller gets the first index of the
		// span it reserved.
		int start = this.offset * -1189653721;
		this.offset += count * -25498473;
		return start;
	}

	public void writeByte(int value, int dummy) {
		// The cast keeps only the low 8 bits, so 300 is stored as 44.
		this.array[this.advance(1)] = (byte) value;
	}

	public void writeShort(int value, int dummy) {
		int at = this.advance(2);
		// High byte first: 0x1234 is stored as 0x12 then 0x34.
		this.array[at] = (byte) (value >> 8);
		this.array[at + 1] = (byte) value;
	}

	public void writeMedium(int value, int dummy) {
		int at = this.advance(3);
		// Only the low 24 bits are kept.
		this.array[at] = (byte) (value >> 16);
		this.array[at + 1] = (byte) (value >> 8);
		this.array[at + 2] = (byte) value;
	}

	public void writeInt(int value, int dummy) {
		int at = this.advance(4);
		this.array[at] = (byte) (value >> 24);
		this.array[at + 1] = (byte) (value >> 16);
		this.array[at + 2] = (byte) (value >> 8);
		this.array[at + 3] = (byte) value;
	}

	public void writeLong(long value) {
		// High half first, giving eight big-endian bytes.
		this.writeInt((int) (value >> 32), 0);
		this.writeInt((int) value, 0);
	}

	/**
	 * Writes the chars as Cp1252 bytes and a closing 0.
	 */
	public void writeString(String text, int dummy) {
		// Reserves one byte per char plus the closing 0, since encodeCp1252 writes exactly one
		// byte per char.
		int at = this.advance(text.length() + 1);
		// Check 2 is the value under which encodeCp1252 throws on no char; a 0 char comes out as
		// '?', so the closing 0 is the only 0 that readString meets.
		encodeCp1252(text, 0, text.length(), this.array, at, (byte) 2);
		this.array[at + text.length()] = 0;
	}

	public void writeBytes(byte[] source, int start, int length, int dummy) {
		// advance runs while the arguments are evaluated, so the position has moved even if the
		// copy then throws.
		System.arraycopy(source, start, this.array, this.advance(length), length);
	}

	/**
	 * Writes 0 to 127 in one byte and 128 to 32767 in two bytes with the top bit set; the pair of
	 * readUnsignedSmart.
	 */
	public void writeUnsignedSmart(int value, int dummy) {
		// Values up to 127 fit in one byte with the top bit clear, which is how the reader tells
		// the two forms apart.
		if (value >= 0 && value < 128) {
			this.writeByte(value, 0);
		} else if (value >= 0 && value < 32768) {
			// Adding 32768 sets the top bit: 200 becomes 33000, written as 0x80 0xC8, and
			// readUnsignedSmart subtracts 32768 to get 200 back.
			this.writeShort(value + 32768, 0);
		} else {
			// Negative values and values of 32768 or more have no smart form.
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Writes a MIDI variable-length number: seven bits a byte, high bits first, and the top bit
	 * set on every byte but the last.
	 */
	public void writeVarInt(int value, int dummy) {
		// Each test asks whether bits remain above the next seven: 300 writes 300 >>> 7 = 2 with
		// 128 added (0x82), then 300 & 127 = 44 (0x2C).
		if ((value & -128) != 0) {
			if ((value & -16384) != 0) {
				if ((value & -2097152) != 0) {
					if ((value & -268435456) != 0) {
						// Only values that need more than 28 bits, negatives included, take five
						// bytes.
						this.writeByte(value >>> 28 | 128, 0);
					}
					this.writeByte(value >>> 21 | 128, 0);
				}
				this.writeByte(value >>> 14 | 128, 0);
			}
			this.writeByte(value >>> 7 | 128, 0);
		}
		// The last byte keeps its top bit clear, which ends the reader's loop.
		this.writeByte(value & 127, 0);
	}

	public void ensureSpace(int length, int dummy) {
		// Writes length as an unsigned smart of one or two bytes; no space is checked or
		// allocated.
		this.writeUnsignedSmart(length, 0);
	}

	public void ensureCapacity(int length, int dummy) {
		this.writeUnsignedSmart(length, 0);
	}

	public int readUnsignedByte(int dummy) {
		// Masking with 255 gives 0 to 255, so 0xFF reads 255.
		return this.array[this.advance(1)] & 255;
	}

	public byte readByte(int dummy) {
		// Kept signed, so 0xFF reads -1.
		return this.array[this.advance(1)];
	}

	public int readUnsignedShort(int dummy) {
		int at = this.advance(2);
		return ((this.array[at] & 255) << 8) + (this.array[at + 1] & 255);
	}

	public int readShort(int dummy) {
		int value = this.readUnsignedShort(0);
		// Values of 32768 or more wrap to negatives: 65535 reads -1.
		return value > 32767 ? value - 65536 : value;
	}

	public int readMedium(int dummy) {
		int at = this.advance(3);
		return ((this.array[at] & 255) << 16) + ((this.array[at + 1] & 255) << 8) + (this.array[at + 2] & 255);
	}

	public int readInt(int dummy) {
		int at = this.advance(4);
		// The first byte's top bit lands in the sign bit, so four 0xFF bytes read -1.
		return ((this.array[at] & 255) << 24) + ((this.array[at + 1] & 255) << 16) + ((this.array[at + 2] & 255) << 8) + (this.array[at + 3] & 255);
	}

	public long readLong(int dummy) {
		// Each half is masked to unsigned first; otherwise a negative low int would be
		// sign-extended and take away from the high half.
		long high = this.readInt(0) & 4294967295L;
		long low = this.readInt(0) & 4294967295L;
		return (high << 32) + low;
	}

	public float readFloat(int dummy) {
		// The four bytes are taken as the IEEE 754 single-precision bit pattern.
		return Float.intBitsToFloat(this.readInt(0));
	}

	/**
	 * Reads Cp1252 bytes up to a closing 0, which is consumed.
	 */
	public String readString(int dummy) {
		// Scans from the position without moving it, and throws ArrayIndexOutOfBoundsException if
		// no 0 comes before the array ends.
		int start = this.offset * -1189653721;
		int end = start;
		while (this.array[end] != 0) {
			++end;
		}
		// The +1 consumes the closing 0 too, so the next read starts after it.
		this.advance(end - start + 1);
		return decodeText(this.array, start, end - start, 0);
	}

	/**
	 * Reads a string, or consumes a lone 0 and returns null.
	 */
	public String readNullableString(int dummy) {
		// Peeks without moving, so an empty string from writeString, a lone 0, reads back here as
		// null.
		if (this.array[this.offset * -1189653721] == 0) {
			this.advance(1);
			return null;
		}
		return this.readString(0);
	}

	public void readBytes(byte[] destination, int start, int length, int dummy) {
		System.arraycopy(this.array, this.advance(length), destination, start, length);
	}

	/**
	 * Passes over one byte, a field that the readers do not use; the argument is a dummy that
	 * every caller passes.
	 */
	public void skip(int dummy) {
		this.advance(1);
	}

	/**
	 * Reads 0 to 127 from one byte, or 128 to 32767 from two bytes whose top bit is set.
	 */
	public int readUnsignedSmart(int dummy) {
		// Peeks without moving, so the chosen read starts at this same byte.
		int peek = this.array[this.offset * -1189653721] & 255;
		return peek < 128 ? this.readUnsignedByte(0) : this.readUnsignedShort(0) - 32768;
	}

	/**
	 * Signed smart: -64 to 63 from one byte, or -16384 to 16383 from two bytes with the top bit
	 * set.
	 */
	public int readShortSmart(byte dummy) {
		int peek = this.array[this.offset * -1189653721] & 255;
		// One byte maps 0 to 127 onto -64 to 63; two bytes run 32768 to 65535, and subtracting
		// 49152 gives -16384 to 16383, so 0x80 0x00 reads -16384.
		return peek < 128 ? this.readUnsignedByte(0) - 64 : this.readUnsignedShort(0) - 49152;
	}

	/**
	 * Reads 0 to 32767 from two bytes, or up to 2^31 - 1 from four bytes whose top bit is set.
	 */
	public int readIntSmart(int dummy) {
		// A negative signed byte means its top bit is set and picks the four-byte form; the mask
		// drops that bit, so 0x80 0x01 0x00 0x00 reads 65536.
		return this.array[this.offset * -1189653721] < 0 ? this.readInt(0) & Integer.MAX_VALUE : this.readUnsignedShort(0);
	}

	/**
	 * The two-or-four byte smart of readIntSmart, with the two-byte 32767 standing for -1.
	 */
	public int readUnsignedByte(byte dummy) {
		// A literal 0 is an int, so calls written readUnsignedByte(0) reach the int overload; only
		// a byte argument selects this reader.
		if (this.array[this.offset * -1189653721] < 0) {
			return this.readInt(0) & Integer.MAX_VALUE;
		}
		int value = this.readUnsignedShort(0);
		return value == 32767 ? -1 : value;
	}

	/**
	 * Adds up unsigned smarts while they are 32767, so any size fits.
	 */
	public int readLargeDelta(int dummy) {
		int total = 0;
		int part;
		// Example: 0xFF 0xFF is the smart 32767, so it is added and reading goes on; a next smart
		// of 7233 ends the loop with 40000.
		while ((part = this.readUnsignedSmart(0)) == 32767) {
			total += 32767;
		}
		return total + part;
	}

	/**
	 * Reads a MIDI variable-length number, the pair of writeVarInt.
	 */
	public int readVarInt(int dummy) {
		int b = this.readByte(0);
		int value = 0;
		while (b < 0) {
			// Example: 0x82 reads as -126; its low seven bits, 2, shifted by 7 give 256, and a
			// following 0x2C adds 44 for 300.
			value = (value | b & 127) << 7;
			b = this.readByte(0);
		}
		// The last byte is not negative, so OR adds its seven bits unchanged.
		return value | b;
	}

	/**
	 * This reader and each one down to readSmart returns one unsigned byte through the int
	 * overload of readUnsignedByte.
	 */
	public int readUByte(int dummy) {
		return this.readUnsignedByte(0);
	}

	public int readByteValue(int dummy) {
		return this.readUnsignedByte(0);
	}

	public int readOpcode(int dummy) {
		return this.readUnsignedByte(0);
	}

	public int readAttribute(int dummy) {
		return this.readUnsignedByte(0);
	}

	public int readKeyedInt(int dummy) {
		return this.readUnsignedByte(0);
	}

	public int readNumber(int dummy) {
		return this.readUnsignedByte(0);
	}

	public int readFlag(int dummy) {
		return this.readUnsignedByte(0);
	}

	public int readSmart(int dummy) {
		return this.readUnsignedByte(0);
	}

	public int readSignedByte(int dummy) {
		return this.readByte(0);
	}

	/**
	 * This and the next two return an unsigned short, 0 to 65535.
	 */
	public int readUShort(int dummy) {
		return this.readUnsignedShort(0);
	}

	public int readCount(int dummy) {
		return this.readUnsignedShort(0);
	}

	public int readKey(int dummy) {
		return this.readUnsignedShort(0);
	}

	/**
	 * This and readCoord return a signed short.
	 */
	public int readSignedShort(int dummy) {
		return this.readShort(0);
	}

	public int readCoord(int dummy) {
		return this.readShort(0);
	}

	public int readIntValue(int dummy) {
		return this.readInt(0);
	}

	public float readFloatA(int dummy) {
		return this.readFloat(0);
	}

	public float readFloatB(int dummy) {
		return this.readFloat(0);
	}

	/**
	 * This int overload reads an unsigned smart, 0 to 32767, not the signed smart of the byte
	 * overload; readShortSmart(0) lands here.
	 */
	public int readShortSmart(int dummy) {
		return this.readUnsignedSmart(0);
	}

	/**
	 * This reader and each one down to readBits reads an unsigned smart; skipValue drops it.
	 */
	public int readLength(int dummy) {
		return this.readUnsignedSmart(0);
	}

	public int readSmallDelta(int dummy) {
		return this.readUnsignedSmart(0);
	}

	public int readSlot(int dummy) {
		return this.readUnsignedSmart(0);
	}

	public int readValue(int dummy) {
		return this.readUnsignedSmart(0);
	}

	public void skipValue(int dummy) {
		this.readUnsignedSmart(0);
	}

	public int readBits(byte dummy) {
		return this.readUnsignedSmart(0);
	}

	public int readId(int dummy) {
		// The two-or-four byte smart of readIntSmart, with no -1 case.
		return this.readIntSmart(0);
	}

	public int readOffset(int dummy) {
		return this.readLargeDelta(0);
	}

	public String readNullString(int dummy) {
		return this.readNullableString(0);
	}

	public String readStringA(int dummy) {
		// This and the next three read a zero-terminated string the same way.
		return this.readString(0);
	}

	public String readStringB(int dummy) {
		return this.readString(0);
	}

	public String readStringAlt(int dummy) {
		return this.readString(0);
	}

	public String readText(int dummy) {
		return this.readString(0);
	}

	public void writeInt(Integer value, int dummy) {
		// Unboxing means a null argument throws NullPointerException.
		this.writeInt(value.intValue(), 0);
	}

	public void writeLong(Long value) {
		this.writeLong(value.longValue());
	}

	/**
	 * Builds a string from length bytes starting at offset. Zero bytes are dropped, so the result
	 * can be shorter than length. Bytes 128–159 go through CP1252_HIGH, and an unmapped slot
	 * becomes '?'. Every other byte becomes the char of the same number, so {72, 0, 105} gives
	 * "Hi".
	 */
	public static String decodeText(byte[] bytes, int offset, int length, int check) {
		try {
			// Sized for the case with no zero bytes; charCount counts the slots filled.
			char[] chars = new char[length];
			int charCount = 0;

			for (int index = 0; index < length; ++index) {
				// With check 228192555 and a length above 0 this throws on the first pass;
				// readString passes 0.
				if (check == 228192555) {
					throw new IllegalStateException();
				}

				// Masked so bytes 128 and up are not negative.
				int value = bytes[offset + index] & 255;
				if (0 == value) {
					if (check == 228192555) {
						throw new IllegalStateException();
					}
				} else {
					if (value >= 128) {
						if (check == 228192555) {
							throw new IllegalStateException();
						}

						if (value < 160) {
							if (check == 228192555) {
								throw new IllegalStateException();
							}

							// Bytes 128 to 159 index the table from 0, so 0x80 gives the euro
							// sign.
							char mapped = CP1252_HIGH[value - 128];
							if (mapped == 0) {
								if (check == 228192555) {
									throw new IllegalStateException();
								}

								mapped = '?';
							}

							value = mapped;
						}
					}

					// Bytes 1 to 127 and 160 to 255 become the char of the same number, as Cp1252
					// matches Latin-1 there.
					chars[charCount++] = (char) value;
				}
			}

			return new String(chars, 0, charCount);
		} catch (RuntimeException e) {
			// Any RuntimeException, such as an index past the array, goes to ExceptionWrapper.wrap
			// and what that returns is thrown.
			throw ExceptionWrapper.wrap(e, "dw.ae(" + ')');
		}
	}

  /**
   * Writes the chars from start up to end as one byte each into dest from offset, and returns end
   * - start. Chars 1 to 127 and 160 to 255 keep their number, the Cp1252 punctuation chars go to
   * the bytes 128 to 159 that CP1252_HIGH lists, and any other char, 0 included, becomes '?'. A
   * check other than 2 throws on any char above 0.
   */
  public static int encodeCp1252(CharSequence text, int start, int end, byte[] dest, int offset, byte check) {
    try {
      int length = end - start;

      for(int index = 0; index < length; ++index) {
        char ch = text.charAt(index + start);
        if (ch > 0 && check != 2) {
          throw new IllegalStateException();
        }
        // True for char 0, for 128 to 159 and for anything above 255, the cases that need the
        // mapping below.
        if ((ch <= 0 || ch >= 128) && (ch < 160 || ch > 255)) {
          if (ch == 8364) {
            // Bytes are signed, so -128 is 0x80.
            dest[index + offset] = -128;
          } else if (ch == 8218) {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[offset + index] = -126;
          } else if ('ƒ' == ch) {
            dest[index + offset] = -125;
          } else if ('„' == ch) {
            dest[index + offset] = -124;
          } else if (ch == '…') {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[index + offset] = -123;
          } else if (ch == '†') {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[offset + index] = -122;
          } else if (ch == '‡') {
            dest[offset + index] = -121;
          } else if ('ˆ' == ch) {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[offset + index] = -120;
          } else if (ch == '‰') {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[offset + index] = -119;
          } else if ('Š' == ch) {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[offset + index] = -118;
          } else if (ch == '‹') {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[offset + index] = -117;
          } else if ('Œ' == ch) {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[offset + index] = -116;
          } else if ('Ž' == ch) {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[offset + index] = -114;
          } else if (ch == '‘') {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[offset + index] = -111;
          } else if ('’' == ch) {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[offset + index] = -110;
          } else if ('“' == ch) {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[offset + index] = -109;
          } else if ('”' == ch) {
            dest[index + offset] = -108;
          } else if (ch == '•') {
            dest[offset + index] = -107;
          } else if (ch == '–') {
            dest[offset + index] = -106;
          } else if (ch == '—') {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[index + offset] = -105;
          } else if ('˜' == ch) {
            dest[offset + index] = -104;
          } else if (ch == '™') {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[offset + index] = -103;
          } else if ('š' == ch) {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[index + offset] = -102;
          } else if (ch == '›') {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[offset + index] = -101;
          } else if ('œ' == ch) {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[offset + index] = -100;
          } else if (ch == 'ž') {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[index + offset] = -98;
          } else if (ch == 'Ÿ') {
            if (check != 2) {
              throw new IllegalStateException();
            }

            dest[index + offset] = -97;
          } else {
            // unmappable characters become '?'
            dest[index + offset] = 63;
          }
        } else {
          if (check != 2) {
            throw new IllegalStateException();
          }

          // The cast keeps the char's number: 233 is stored as the signed byte -23.
          dest[offset + index] = (byte)ch;
        }
      }

      return length;
    } catch (RuntimeException e) {
      // Any RuntimeException, such as an index past dest, goes to ErrorHandler.wrap and what that
      // returns is thrown.
      throw ErrorHandler.wrap(e, "kp.at(" + ')');
    }
  }
}
