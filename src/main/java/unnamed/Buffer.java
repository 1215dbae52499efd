package unnamed;

import net.runelite.rs.api.RSBuffer;

/**
 * Byte array with a read and write position: big-endian numbers, the one-or-two byte "smart"
 * forms, MIDI-style variable-length numbers and zero-terminated Cp1252 strings.
 */
public class Buffer implements RSBuffer {

	public byte[] array;

	public int offset;

	public Buffer(int size) {
		this.array = new byte[size];
		this.offset = 0;
	}

	public Buffer(byte[] array) {
		this.array = array;
		this.offset = 0;
	}

	/**
	 * Moves the position on by count bytes and returns where it was.
	 */
	int advance(int count) {
		int start = this.offset * -1189653721;
		this.offset += count * -25498473;
		return start;
	}

	public void writeByte(int value, int dummy) {
		this.array[this.advance(1)] = (byte) value;
	}

	public void writeShort(int value, int dummy) {
		int at = this.advance(2);
		this.array[at] = (byte) (value >> 8);
		this.array[at + 1] = (byte) value;
	}

	public void writeMedium(int value, int dummy) {
		int at = this.advance(3);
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
		this.writeInt((int) (value >> 32), 0);
		this.writeInt((int) value, 0);
	}

	/**
	 * Writes the chars as Cp1252 bytes and a closing 0.
	 */
	public void writeString(String text, int dummy) {
		int at = this.advance(text.length() + 1);
		SceneUtil.encodeCp1252(text, 0, text.length(), this.array, at, (byte) 2);
		this.array[at + text.length()] = 0;
	}

	public void writeBytes(byte[] source, int start, int length, int dummy) {
		System.arraycopy(source, start, this.array, this.advance(length), length);
	}

	/**
	 * Writes 0 to 127 in one byte and 128 to 32767 in two bytes with the top bit set; the pair of
	 * readUnsignedSmart.
	 */
	public void writeUnsignedSmart(int value, int dummy) {
		if (value >= 0 && value < 128) {
			this.writeByte(value, 0);
		} else if (value >= 0 && value < 32768) {
			this.writeShort(value + 32768, 0);
		} else {
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Writes a MIDI variable-length number: seven bits a byte, high bits first, and the top bit
	 * set on every byte but the last.
	 */
	public void writeVarInt(int value, int dummy) {
		if ((value & -128) != 0) {
			if ((value & -16384) != 0) {
				if ((value & -2097152) != 0) {
					if ((value & -268435456) != 0) {
						this.writeByte(value >>> 28 | 128, 0);
					}
					this.writeByte(value >>> 21 | 128, 0);
				}
				this.writeByte(value >>> 14 | 128, 0);
			}
			this.writeByte(value >>> 7 | 128, 0);
		}
		this.writeByte(value & 127, 0);
	}

	public void ensureSpace(int length, int dummy) {
		this.writeUnsignedSmart(length, 0);
	}

	public void ensureCapacity(int length, int dummy) {
		this.writeUnsignedSmart(length, 0);
	}

	public int readUnsignedByte(int dummy) {
		return this.array[this.advance(1)] & 255;
	}

	public byte readByte(int dummy) {
		return this.array[this.advance(1)];
	}

	public int readUnsignedShort(int dummy) {
		int at = this.advance(2);
		return ((this.array[at] & 255) << 8) + (this.array[at + 1] & 255);
	}

	public int readShort(int dummy) {
		int value = this.readUnsignedShort(0);
		return value > 32767 ? value - 65536 : value;
	}

	public int readMedium(int dummy) {
		int at = this.advance(3);
		return ((this.array[at] & 255) << 16) + ((this.array[at + 1] & 255) << 8) + (this.array[at + 2] & 255);
	}

	public int readInt(int dummy) {
		int at = this.advance(4);
		return ((this.array[at] & 255) << 24) + ((this.array[at + 1] & 255) << 16) + ((this.array[at + 2] & 255) << 8) + (this.array[at + 3] & 255);
	}

	public long readLong(int dummy) {
		long high = this.readInt(0) & 4294967295L;
		long low = this.readInt(0) & 4294967295L;
		return (high << 32) + low;
	}

	public float readFloat(int dummy) {
		return Float.intBitsToFloat(this.readInt(0));
	}

	/**
	 * Reads Cp1252 bytes up to a closing 0, which is consumed.
	 */
	public String readString(int dummy) {
		int start = this.offset * -1189653721;
		int end = start;
		while (this.array[end] != 0) {
			++end;
		}
		this.advance(end - start + 1);
		return ScriptEvent.decodeText(this.array, start, end - start, 0);
	}

	/**
	 * Reads a string, or consumes a lone 0 and returns null.
	 */
	public String readNullableString(int dummy) {
		if (this.array[this.offset * -1189653721] == 0) {
			this.advance(1);
			return null;
		}
		return this.readString(0);
	}

	public void readBytes(byte[] destination, int start, int length, int dummy) {
		System.arraycopy(this.array, this.advance(length), destination, start, length);
	}

	public void skip(int count) {
		this.advance(count);
	}

	/**
	 * Reads 0 to 127 from one byte, or 128 to 32767 from two bytes whose top bit is set.
	 */
	public int readUnsignedSmart(int dummy) {
		int peek = this.array[this.offset * -1189653721] & 255;
		return peek < 128 ? this.readUnsignedByte(0) : this.readUnsignedShort(0) - 32768;
	}

	/**
	 * Signed smart: -64 to 63 from one byte, or -16384 to 16383 from two bytes with the top bit
	 * set.
	 */
	public int readShortSmart(byte dummy) {
		int peek = this.array[this.offset * -1189653721] & 255;
		return peek < 128 ? this.readUnsignedByte(0) - 64 : this.readUnsignedShort(0) - 49152;
	}

	/**
	 * Reads 0 to 32767 from two bytes, or up to 2^31 - 1 from four bytes whose top bit is set.
	 */
	public int readIntSmart(int dummy) {
		return this.array[this.offset * -1189653721] < 0 ? this.readInt(0) & Integer.MAX_VALUE : this.readUnsignedShort(0);
	}

	/**
	 * The two-or-four byte smart of readIntSmart, with the two-byte 32767 standing for -1.
	 */
	public int readUnsignedByte(byte dummy) {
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
			value = (value | b & 127) << 7;
			b = this.readByte(0);
		}
		return value | b;
	}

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

	public int readUShort(int dummy) {
		return this.readUnsignedShort(0);
	}

	public int readCount(int dummy) {
		return this.readUnsignedShort(0);
	}

	public int readKey(int dummy) {
		return this.readUnsignedShort(0);
	}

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

	public int readShortSmart(int dummy) {
		return this.readUnsignedSmart(0);
	}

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
		return this.readIntSmart(0);
	}

	public int readOffset(int dummy) {
		return this.readLargeDelta(0);
	}

	public String readNullString(int dummy) {
		return this.readNullableString(0);
	}

	public String readStringA(int dummy) {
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
		this.writeInt(value.intValue(), 0);
	}

	public void writeLong(Long value) {
		this.writeLong(value.longValue());
	}
}
