/*
 * Writes values through the Buffer and PacketBuffer writers, then reads them back with a second
 * buffer built over the same array, so each reader is checked against its paired writer and the
 * cursor is checked through position. Other tests cover bit reads, the keyed IsaacCipher stream
 * that masks opcodes, and three chat text encoders that must agree byte for byte.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/**
 * Round trips of the byte buffers' encodings, bit access, and the ISAAC-masked opcodes.
 */
class BufferTest {

	/**
	 * Converts the stored offset field into the byte count by multiplying it by the fixed
	 * constant; every cursor assertion in these tests goes through this helper.
	 */
	static int position(Buffer buffer) {
		return buffer.offset * -1189653721;
	}

	@Test
	void numbersRoundTripAtTheirEdges() {
		Buffer out = new Buffer(64);
		out.writeByte(-1, 0);
		out.writeShort(-2, 0);
		out.writeShort(65535, 0);
		out.writeMedium(0xabcdef, 0);
		out.writeInt(Integer.MIN_VALUE, 0);
		out.writeLong(-2L);
		out.writeLong(Long.MAX_VALUE);
		out.writeInt(Float.floatToIntBits(-1.5f), 0);
		// The byte, two shorts, the medium, the int, two longs and the float's int bits give
		// 1+2+2+3+4+8+8+4 = 32 bytes.
		assertEquals(1 + 2 + 2 + 3 + 4 + 8 + 8 + 4, position(out));

		Buffer in = new Buffer(out.array);
		assertEquals(-1, in.readByte(0));
		assertEquals(-2, in.readShort(0));
		assertEquals(65535, in.readUnsignedShort(0));
		assertEquals(0xabcdef, in.readMedium(0));
		assertEquals(Integer.MIN_VALUE, in.readInt(0));
		assertEquals(-2L, in.readLong(0));
		assertEquals(Long.MAX_VALUE, in.readLong(0));
		assertEquals(-1.5f, in.readFloat(0));
		in.offset = 0;
		assertEquals(255, in.readUnsignedByte(0));
	}

	@Test
	void smartsSwitchFormAt128() {
		Buffer out = new Buffer(16);
		out.writeUnsignedSmart(127, 0);
		assertEquals(1, position(out));
		out.writeUnsignedSmart(128, 0);
		out.writeUnsignedSmart(32767, 0);
		// 127 fits in one byte, while 128 and 32767 take two bytes each, so the cursor is at 1 + 2
		// + 2 = 5.
		assertEquals(5, position(out));
		out.ensureSpace(0, 0);

		Buffer in = new Buffer(out.array);
		assertEquals(127, in.readUnsignedSmart(0));
		assertEquals(128, in.readLength(0));
		assertEquals(32767, in.readShortSmart(0));
		// Byte 5 was never written, so the zeroed array reads as 0 in the one-byte form and the
		// cursor ends at 6.
		assertEquals(0, in.readUnsignedSmart(0));
		assertEquals(6, position(in));
	}

	@Test
	void signedAndLargeSmarts() {
		Buffer in = new Buffer(new byte[] {0, 127, (byte) 0x80, 0, (byte) 0xff, (byte) 0xff, 0x7f, (byte) 0xff,
				(byte) 0x80, 1, 0, 0, (byte) 0xff, (byte) 0xff, 5});
		// The one-byte form subtracts 64, so 0 gives -64 and 127 gives 63. A first byte of 0x80 or
		// more takes two bytes less 0xc000, so 0x8000 gives -16384 and 0xffff gives 16383.
		assertEquals(-64, in.readShortSmart((byte) 0));
		assertEquals(63, in.readShortSmart((byte) 0));
		assertEquals(-16384, in.readShortSmart((byte) 0));
		assertEquals(16383, in.readShortSmart((byte) 0));
		assertEquals(-1, in.readUnsignedByte((byte) 0));
		// With the top bit set, four bytes are read and that bit is dropped: 0x80010000 becomes
		// 0x00010000, which is 65536.
		assertEquals(65536, in.readIntSmart(0));
		// 0xffff decodes to 32767, which is added before reading goes on; the next byte, 5, ends
		// the sum at 32772.
		assertEquals(32767 + 5, in.readLargeDelta(0));
	}

	@Test
	void varIntRoundTrips() {
		int[] values = {0, 127, 128, 16383, 16384, Integer.MAX_VALUE, -1};
		Buffer out = new Buffer(64);
		for (int value : values) {
			out.writeVarInt(value, 0);
		}
		Buffer in = new Buffer(out.array);
		for (int value : values) {
			assertEquals(value, in.readVarInt(0));
		}
		assertEquals(position(out), position(in));
	}

	@Test
	void stringsEndAtTheirTerminator() {
		Buffer out = new Buffer(32);
		out.writeString("ab", 0);
		out.writeByte(0, 0);
		out.writeString("c", 0);
		// "ab" with its terminator is 3 bytes, the lone 0 is 1 byte, and "c" with its terminator
		// is 2, for a total of 6.
		assertEquals(6, position(out));

		Buffer in = new Buffer(out.array);
		assertEquals("ab", in.readString(0));
		// A lone terminator byte reads as null, not as an empty string.
		assertNull(in.readNullableString(0));
		assertEquals("c", in.readNullableString(0));
		assertEquals(6, position(in));
	}

	@Test
	void byteRunsAndLengthPrefix() {
		PacketBuffer out = new PacketBuffer(16);
		out.writeByte(0, 0);
		int start = position(out);
		out.writeBytes(new byte[] {9, 8, 7, 6}, 1, 3, 0);
		// The leading 0 was a placeholder. After three bytes are copied from index 1 (8, 7, 6), it
		// is patched with their count, 3, so the reader sees the count first.
		out.writeLengthByte(position(out) - start, 0);

		PacketBuffer in = new PacketBuffer(out.array);
		assertEquals(3, in.readUnsignedByte(0));
		byte[] run = new byte[3];
		in.readBytes(run, 0, 3, 0);
		assertArrayEquals(new byte[] {8, 7, 6}, run);
	}

	@Test
	void alteredFormsPairWithTheirWriters() {
		PacketBuffer out = new PacketBuffer(32);
		out.writeByteAlt(200, 0);
		out.writeLeShort(0x1234, 0);
		out.writeShortAdd(0xfedc, 0);
		out.writeMixedInt(0x12345678, 0);
		out.writeInverseInt(-2, 0);

		PacketBuffer in = new PacketBuffer(out.array);
		assertEquals(200, in.readUnsignedByteAdd(0));
		assertEquals(0x1234, in.readUnsignedShortLE(0));
		assertEquals(0xfedc, in.readUnsignedShortAdd(0));
		assertEquals(0x12345678, in.readIntME(0));
		assertEquals(-2, in.readIntReversed(0));
	}

	@Test
	void bitsAcrossByteBoundaries() {
		PacketBuffer in = new PacketBuffer(new byte[] {(byte) 0xa5, (byte) 0xf0, 0x0f, 0x42});
		in.startBitAccess(0);
		// Bytes a5 f0 0f 42 are taken most significant bit first: 1, then 010 = 2, then 0101 1111
		// = 0x5f, then 0000 0000 1111 = 0x00f, then 0.
		assertEquals(1, in.readBits(1, 0));
		assertEquals(0x2, in.readBits(3, 0));
		assertEquals(0x5f, in.readBits(8, 0));
		assertEquals(0x00f, in.readBits(12, 0));
		assertEquals(0, in.readBits(1, 0));
		in.endBitAccess(0);
		// 25 bits were read, and ending bit access rounds up to the next whole byte, which is 4.
		assertEquals(4, position(in));
		in.offset = 0;
		in.startBitAccess(0);
		in.readBits(3, 0);
		in.endBitAccess(0);
		// Three bits still take up a byte, so the cursor moves to 1.
		assertEquals(1, position(in));
	}

	@Test
	void isaacMatchesTheReferenceGenerator() {
		IsaacCipher zero = new IsaacCipher(new int[256]);
		for (int i = 0; i < 511; ++i) {
			zero.nextInt();
		}
		assertEquals(0xf650e4c8, zero.nextInt());

		IsaacCipher keyed = new IsaacCipher(new int[] {1, 2, 3, 4});
		assertEquals(-621246914, keyed.nextInt());
		assertEquals(1957022519, keyed.nextInt());
		assertEquals(-1345000077, keyed.nextInt());
	}

	@Test
	void cipheredOpcodesRoundTrip() {
		int[] key = {7, 11, 13, 17};
		PacketBuffer out = new PacketBuffer(600);
		// Both ciphers come from one key and give the same stream, so each opcode is unmasked only
		// if the reads happen in the same order and number as the writes.
		out.setCipher(new IsaacCipher(key), 0);
		PacketBuffer in = new PacketBuffer(out.array);
		in.setCipher(new IsaacCipher(key), 0);
		for (int i = 0; i < 300; ++i) {
			out.writeCipheredOpcode(i & 255);
		}
		for (int i = 0; i < 300; ++i) {
			assertEquals(i & 255, in.readCipheredOpcode());
		}
	}

	@Test
	void chatTextEncodersMapCp1252AndCountTheirBytes() {
		byte[] lengths = new byte[256];
		java.util.Arrays.fill(lengths, (byte) 8);
		// Giving every code length 8 makes a fixed-width table, stored in the static
		// TextCodec.bufferIo field that the encoders below share.
		TextCodec.bufferIo = new HuffmanCodec(lengths);
		// The euro sign and é have CP1252 codes, but U+0100 has none and reads back as ?.
		String text = "a\u20ac\u00e9\u0100";
		PacketBuffer plain = new PacketBuffer(16);
		int count = TextCodec.putCp1252(plain, text);
		PacketBuffer variant = new PacketBuffer(16);
		assertEquals(count, TextCodec.putCp1252Variant(variant, text));
		PacketBuffer extended = new PacketBuffer(16);
		assertEquals(count, TextCodec.putCp1252Extended(extended, text));
		assertEquals(count, position(extended));
		assertArrayEquals(plain.array, variant.array);
		assertArrayEquals(plain.array, extended.array);
		assertEquals("a\u20ac\u00e9?", TextCodec.readLongString(new PacketBuffer(extended.array)));
	}
}
