/*
 * Opcodes are masked by the shared ISAAC cipher, so setCipher must come first and each side must
 * read opcodes in the order the other wrote them. Bit fields are read between startBitAccess and
 * endBitAccess, which convert the byte position to bitIndex and back again. The altered byte forms
 * come in reader and writer pairs that undo each other. The length writers patch a header slot
 * reserved before the body. Most members below readBytesReversed forward to these methods.
 */
package unnamed;

import net.runelite.rs.api.RSPacketBuffer;

/**
 * Buffer of the game connection: packet opcodes masked with an ISAAC cipher, bit-packed fields,
 * and the altered byte forms (value + 128, negated, 128 - value, little-endian and mixed-order
 * numbers) that packets use.
 */
public class PacketBuffer extends Buffer implements RSPacketBuffer {

	/**
	 * Null until setCipher is called, so either opcode method called before that throws
	 * NullPointerException.
	 */
	IsaacCipher isaacCipher;

	/**
	 * An absolute bit position in the array, counted from its start. Only the bit methods move it;
	 * byte reads leave it stale until startBitAccess runs again.
	 */
	int bitIndex;

	public PacketBuffer(int size) {
		super(size);
	}

	public PacketBuffer(byte[] array) {
		super(array);
	}

	public void setCipher(IsaacCipher cipher, int dummy) {
		this.isaacCipher = cipher;
	}

	/**
	 * Writes an opcode as one byte, added to the cipher's next value.
	 */
	public void writeCipheredOpcode(int opcode) {
		// Each call advances the cipher, so opcodes must be written in the same order that the
		// peer reads them.
		this.writeByte(opcode + this.isaacCipher.nextInt(), 0);
	}

	/**
	 * Reads a one-byte opcode written by writeCipheredOpcode with a cipher seeded the same.
	 */
	public int readCipheredOpcode() {
		// The mask applies after the subtraction and undoes the addition modulo 256. For example,
		// if the byte holds 49 and the cipher gives 300, then 49 - 300 = -251, and -251 & 255 = 5.
		return this.readUnsignedByte(0) - this.isaacCipher.nextInt() & 255;
	}

	public void setBits(int opcode, int dummy) {
		this.writeCipheredOpcode(opcode);
	}

	public void startBitAccess(int dummy) {
		// Starts bit reads at the first bit of the current byte position.
		this.bitIndex = this.offset * -1189653721 * 8;
	}

	/**
	 * Reads count bits, high bits first, from the bit position.
	 */
	public int readBits(int count, int dummy) {
		// index is the byte that holds the next bit; bitsLeft is how many of its low bits are
		// still unread.
		int index = this.bitIndex >> 3;
		int bitsLeft = 8 - (this.bitIndex & 7);
		int value = 0;
		// Advanced up front because the loop below consumes count.
		this.bitIndex += count;
		// While more bits are wanted than the current byte holds, all of its remaining bits are
		// taken and shifted above the bits still to come. For example, with bitIndex 5 and count
		// 6, the low 3 bits of byte 0 are shifted up by 3, then the top 3 bits of byte 1 are
		// added.
		for (; count > bitsLeft; bitsLeft = 8) {
			value += (this.array[index++] & (1 << bitsLeft) - 1) << count - bitsLeft;
			count -= bitsLeft;
		}
		if (count == bitsLeft) {
			value += this.array[index] & (1 << bitsLeft) - 1;
		} else {
			// The array holds signed bytes, so >> may bring in sign bits; the mask keeps only
			// count bits.
			value += this.array[index] >> bitsLeft - count & (1 << count) - 1;
		}
		return value;
	}

	/**
	 * Moves the byte position to the first whole byte after the bits read.
	 */
	public void endBitAccess(int dummy) {
		// Rounds up to a whole byte, so a bitIndex of 11 gives byte 2.
		this.offset = (this.bitIndex + 7) / 8 * -25498473;
	}

	/**
	 * Bits left before byte end, counted from the bit position.
	 */
	public int bitsRemaining(int end, int dummy) {
		// For example, an end of 10 bytes with bitIndex 75 leaves 5 bits.
		return end * 8 - this.bitIndex;
	}

	public void beginBitAccess(int dummy) {
		this.startBitAccess(dummy);
	}

	public void align(int dummy) {
		this.startBitAccess(dummy);
	}

	public int readBit(int dummy) {
		return this.readBits(1, dummy);
	}

	public void skipBits(int dummy) {
		this.endBitAccess(dummy);
	}

	public int readUnsignedByteAdd(int dummy) {
		// The pair of writeByteAlt: a stored 131 reads back as 3.
		return this.readUnsignedByte(0) - 128 & 255;
	}

	public int readUnsignedByteNeg(int dummy) {
		return -this.readUnsignedByte(0) & 255;
	}

	public int readUnsignedByteSub(int dummy) {
		return 128 - this.readUnsignedByte(0) & 255;
	}

	public int readByteAdd(int dummy) {
		// The byte cast gives a signed result from -128 to 127.
		return (byte) (this.readUnsignedByte(0) - 128);
	}

	public int readByteNeg(int dummy) {
		return (byte) -this.readUnsignedByte(0);
	}

	public int readByteSubtract(int dummy) {
		return (byte) (128 - this.readUnsignedByte(0));
	}

	public int readUnsignedShortLE(int dummy) {
		int low = this.readUnsignedByte(0);
		return (this.readUnsignedByte(0) << 8) + low;
	}

	public int readShortLE(int dummy) {
		int value = this.readUnsignedShortLE(dummy);
		// For example, 65535 becomes -1.
		return value > 32767 ? value - 65536 : value;
	}

	public int readUnsignedShortAdd(int dummy) {
		int high = this.readUnsignedByte(0);
		// The high byte is plain and the low byte is in the +128 form; this is the pair of
		// writeShortAdd.
		return (high << 8) + (this.readUnsignedByte(0) - 128 & 255);
	}

	public int readUnsignedShortLEAdd(int dummy) {
		// The low byte comes first and is in the +128 form.
		int low = this.readUnsignedByte(0) - 128 & 255;
		return (this.readUnsignedByte(0) << 8) + low;
	}

	public int readUnsignedShortSubtract(int dummy) {
		int high = this.readUnsignedByte(0);
		return (high << 8) + (128 - this.readUnsignedByte(0) & 255);
	}

	/**
	 * Reads an int stored as bits 15-8, 7-0, 31-24, 23-16.
	 */
	public int readIntME(int dummy) {
		int at = this.advance(4);
		return ((this.array[at] & 255) << 8) + (this.array[at + 1] & 255) + ((this.array[at + 2] & 255) << 24) + ((this.array[at + 3] & 255) << 16);
	}

	public int readIntReversed(int dummy) {
		int at = this.advance(4);
		return (this.array[at] & 255) + ((this.array[at + 1] & 255) << 8) + ((this.array[at + 2] & 255) << 16) + ((this.array[at + 3] & 255) << 24);
	}

	public void writeByteAlt(int value, int dummy) {
		this.writeByte(value + 128, 0);
	}

	public void writeLeShort(int value, int dummy) {
		// Low byte first, the pair of readUnsignedShortLE.
		this.writeByte(value, 0);
		this.writeByte(value >> 8, 0);
	}

	public void writeShortAdd(int value, int dummy) {
		this.writeByte(value >> 8, 0);
		this.writeByte(value + 128, 0);
	}

	/**
	 * Writes an int as bits 7-0, 15-8, 23-16, 31-24, the pair of readIntReversed.
	 */
	public void writeInverseInt(int value, int dummy) {
		// For example, 0x11223344 is written as 44 33 22 11.
		this.writeLeShort(value, 0);
		this.writeLeShort(value >> 16, 0);
	}

	/**
	 * Writes an int as bits 15-8, 7-0, 31-24, 23-16, the pair of readIntME.
	 */
	public void writeMixedInt(int value, int dummy) {
		// For example, 0x11223344 is written as 33 44 11 22.
		this.writeShort(value, 0);
		this.writeShort(value >> 16, 0);
	}

	/**
	 * Writes an int as bits 23-16, 31-24, 7-0, 15-8.
	 */
	public void writeIntVariant(int value, int dummy) {
		// For example, 0x11223344 is written as 22 11 44 33.
		this.writeLeShort(value >> 16, 0);
		this.writeLeShort(value, 0);
	}

	public void writeBoolean(boolean value, int dummy) {
		this.writeByte(value ? 1 : 0, 0);
	}

	/**
	 * Stores length in the byte just before the last length bytes written.
	 */
	public void writeLengthByte(int length, int dummy) {
		// The caller must have written a placeholder byte and then the length bytes of the body.
		// With the position at 20 and a length of 5, index 14 is patched.
		this.array[this.offset * -1189653721 - length - 1] = (byte) length;
	}

	/**
	 * Stores length as a big-endian short in the two bytes just before the last length bytes
	 * written.
	 */
	public void writeLengthShort(int length, int dummy) {
		// For example, with the position at 310 and a length of 300, bytes 1 and 44 go to indexes
		// 8 and 9.
		int at = this.offset * -1189653721 - length - 2;
		this.array[at] = (byte) (length >> 8);
		this.array[at + 1] = (byte) length;
	}

	/**
	 * Stores length as a big-endian int in the four bytes just before the last length bytes
	 * written.
	 */
	public void writeLengthInt(int length, int dummy) {
		// Four slots must have been reserved before the body, in the same way as for
		// writeLengthShort.
		int at = this.offset * -1189653721 - length - 4;
		this.array[at] = (byte) (length >> 24);
		this.array[at + 1] = (byte) (length >> 16);
		this.array[at + 2] = (byte) (length >> 8);
		this.array[at + 3] = (byte) length;
	}

	/**
	 * Reads length bytes into destination from start + length - 1 down to start.
	 */
	public void readBytesReversed(byte[] destination, int start, int length, int dummy) {
		// Filling from the top means the first byte read lands at the highest index.
		for (int i = start + length - 1; i >= start; --i) {
			destination[i] = (byte) this.readByte(0);
		}
	}

	/**
	 * Each member from here to the end forwards to one of the readers or writers above, so a
	 * change to a format belongs in the target method.
	 */
	public int readUnsignedByteNegate(int dummy) {
		return this.readUnsignedByteNeg(dummy);
	}

	public int readUnsignedByteSubtract(int dummy) {
		return this.readUnsignedByteSub(dummy);
	}

	public int readByteNegate(int dummy) {
		return this.readByteNeg(dummy);
	}

	public int readUnsignedShortLittleEndian(int dummy) {
		return this.readUnsignedShortLE(dummy);
	}

	public int readUnsignedShortReversed(int dummy) {
		return this.readUnsignedShortLE(dummy);
	}

	public int readUnsignedShortAddLittleEndian(int dummy) {
		return this.readUnsignedShortLEAdd(dummy);
	}

	public int readSceneX(int dummy) {
		return this.readUnsignedShort(dummy);
	}

	public int readSceneY(int dummy) {
		return this.readUnsignedShort(dummy);
	}

	public int readRegionCount(int dummy) {
		return this.readUnsignedShort(dummy);
	}

	public void writeIntAlt(int value, int dummy) {
		this.writeIntVariant(value, dummy);
	}

	public void writeLength(int value, int dummy) {
		this.writeByte(value, dummy);
	}

	public void writeValue(int value, int dummy) {
		this.writeByte(value, dummy);
	}

	public void writeByteValue(int value, int dummy) {
		this.writeByte(value, dummy);
	}

	public void writeFlag(int value, int dummy) {
		this.writeByte(value, dummy);
	}

	public void putByte(int value, int dummy) {
		this.writeByte(value, dummy);
	}

	public void putLength(int value, int dummy) {
		this.writeByte(value, dummy);
	}

	public void writeShortValue(int value, int dummy) {
		this.writeShort(value, dummy);
	}

	public void putShort(int value, int dummy) {
		this.writeShort(value, dummy);
	}

	public void writeIntValue(int value, int dummy) {
		this.writeInt(value, dummy);
	}

	public void putInt(int value, int dummy) {
		this.writeInt(value, dummy);
	}

	public void writeVarp(int value, int dummy) {
		this.writeInt(value, dummy);
	}

	/**
	 * Calls the one-argument overload, not itself.
	 */
	public void writeLong(long value, int dummy) {
		this.writeLong(value);
	}

	public void putFlags(int value, int dummy) {
		this.writeInt(value, dummy);
	}

	public void putString(String text, int dummy) {
		this.writeString(text, dummy);
	}

	/**
	 * Patches the reserved byte before the body rather than appending a byte.
	 */
	public void writeSizePrefix(int length, int dummy) {
		this.writeLengthByte(length, dummy);
	}

	/**
	 * Several of these names share a target; for example, readU16C and readU16F both read a
	 * little-endian unsigned short.
	 */
	public int readU8(int dummy) {
		return this.readUnsignedByte(dummy);
	}

	public int readU8B(int dummy) {
		return this.readUnsignedByteAdd(dummy);
	}

	public int readU8C(int dummy) {
		return this.readUnsignedByteNeg(dummy);
	}

	public int readU8D(int dummy) {
		return this.readUnsignedByteSub(dummy);
	}

	public int readU8E(int dummy) {
		return this.readUnsignedByte(dummy);
	}

	public int readU8F(int dummy) {
		return this.readUnsignedByteAdd(dummy);
	}

	public int readS8(int dummy) {
		return this.readByte(dummy);
	}

	public int readS8B(int dummy) {
		return this.readByteNeg(dummy);
	}

	public int readS16(int dummy) {
		return this.readShort(dummy);
	}

	public int readS16B(int dummy) {
		return this.readShortLE(dummy);
	}

	public int readU16(int dummy) {
		return this.readUnsignedShort(dummy);
	}

	public int readU16B(int dummy) {
		return this.readUnsignedShortAdd(dummy);
	}

	public int readU16C(int dummy) {
		return this.readUnsignedShortLE(dummy);
	}

	public int readU16D(int dummy) {
		return this.readUnsignedShortLEAdd(dummy);
	}

	public int readU16E(int dummy) {
		return this.readUnsignedShort(dummy);
	}

	public int readU16F(int dummy) {
		return this.readUnsignedShortLE(dummy);
	}

	public int readU16G(int dummy) {
		return this.readUnsignedShortAdd(dummy);
	}

	public int readU16H(int dummy) {
		return this.readUnsignedShortLEAdd(dummy);
	}

	public int readU16I(int dummy) {
		return this.readUnsignedShort(dummy);
	}
}
