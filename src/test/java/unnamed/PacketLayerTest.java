/*
 * Tests the packet code without a game server: packets are made through the factory with a cipher,
 * their first byte is read back by a reader built from the same or changed seeds, buffer lengths
 * are compared with each type's size, and a writer flushes queued packets over a loopback socket
 * pair. The pool of released packets is static, so the flush test counts relative to a reading
 * taken before the flush, while the pool test fills the pool to its limit.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * The game connection's packet layer: opcodes ciphered by the writer and read back with the
 * same seeds, buffers sized from the packet types, and queued packets flushed to a socket and
 * pooled for reuse.
 */
class PacketLayerTest {
	/**
	 * The seeds every matching writer and reader cipher is built from.
	 */
	static final int[] SEEDS = {3, 1, 4, 1};

	static int position(Buffer buffer) {
		return buffer.offset * -1189653721;
	}

	/** The opcodes that a reader with these seeds takes from the first byte of each packet. */
	static List<Integer> readOpcodes(List<OutgoingPacket> packets, int[] seeds) {
		// One cipher serves all the packets, read in the order they were made, to match the single
		// cipher the writer used across them.
		IsaacCipher cipher = new IsaacCipher(seeds);
		List<Integer> opcodes = new ArrayList<>();
		for (OutgoingPacket packet : packets) {
			// Each reader wraps the packet's own array, so its first byte is the opcode the
			// factory wrote.
			PacketBuffer in = new PacketBuffer(packet.buffer.array);
			in.setCipher(cipher, 0);
			opcodes.add(in.readCipheredOpcode());
		}
		return opcodes;
	}

	/** The distinct packet types that a class's constants name. */
	static Set<Object> constants(Class<?> type) throws IllegalAccessException {
		Set<Object> values = new HashSet<>();
		// Only public fields whose type is the class itself count, and the set keeps one entry per
		// instance, so a type named by two fields, as WINDOW_MODE and windowStatus are, counts
		// once.
		for (Field field : type.getFields()) {
			if (field.getType() == type) {
				values.add(field.get(null));
			}
		}
		return values;
	}

	@Test
	void noTwoTypesShareAnOpcode() throws IllegalAccessException {
		// If two types shared an opcode, one would overwrite the other in byOpcode and the
		// non-null count would fall below the number of constants.
		assertEquals(constants(PacketType.class).size(), Arrays.stream(PacketType.byOpcode).filter(Objects::nonNull).count());
		assertEquals(constants(ServerPacket.class).size(), Arrays.stream(ServerPacket.byOpcode).filter(Objects::nonNull).count());
		assertSame(ServerPacket.LOGOUT, ServerPacket.forId(ServerPacket.LOGOUT.opcode));
		assertEquals(ServerPacket.UNKNOWN_SIZE, ServerPacket.sizeOf(255));
	}

	@Test
	void everyTypeKeepsItsOpcodeUnderTheSameSeedsOnly() {
		IsaacCipher cipher = new IsaacCipher(SEEDS);
		List<OutgoingPacket> packets = new ArrayList<>();
		List<Integer> opcodes = new ArrayList<>();
		// Every registered opcode gets one packet, made in ascending opcode order through the one
		// cipher.
		for (int opcode = 0; opcode < 256; opcode++) {
			if (PacketType.byOpcode[opcode] != null) {
				packets.add(PacketFactory.create(PacketType.byOpcode[opcode], cipher, 0));
				opcodes.add(opcode);
			}
		}
		assertTrue(opcodes.contains(PacketType.CHAT.bits * 611244161));
		assertSame(PacketType.WINDOW_MODE, PacketType.windowStatus);
		assertEquals(opcodes, readOpcodes(packets, SEEDS));
		// A reader with only the last seed changed decodes at least one opcode differently.
		assertNotEquals(opcodes, readOpcodes(packets, new int[] {3, 1, 4, 2}));
		assertEquals(PacketType.UNKNOWN_SIZE, PacketType.sizeOf(255));
	}

	@Test
	void buffersFitTheLargestBodyOfTheirType() {
		IsaacCipher cipher = new IsaacCipher(SEEDS);
		PacketType[] types = {PacketType.CHAT, PacketType.STRING_PAIR_INPUT, PacketType.WIDGET_SUB_OPTION, new PacketType(200, 98), new PacketType(201, 99)};
		int[] sizes = {-1, -2, 10, 98, 99};
		// Each length is the smallest of 20, 100 and 260 that holds the body plus the opcode byte:
		// 10 + 1 fits 20, 98 + 1 fits 100 and 99 + 1 needs 260; size -1 gets 260 and size -2 gets
		// 10000.
		int[] lengths = {260, 10000, 20, 100, 260};
		for (int i = 0; i < types.length; i++) {
			OutgoingPacket packet = OutgoingPacket.createOutgoing(types[i], cipher);
			assertEquals(sizes[i], 966668861 * packet.packetSize);
			assertEquals(lengths[i], packet.buffer.array.length);
			// Position 1, because the opcode byte is written when the packet is created, before
			// any body.
			assertEquals(1, position(packet.buffer));
		}
		assertEquals(-2, PacketType.sizeOf(PacketType.STRING_PAIR_INPUT.bits * 611244161));
		assertEquals(10, PacketType.sizeOf(PacketType.WIDGET_SUB_OPTION.bits * 611244161));
	}

	@Test
	void flushSendsQueuedPacketsInOrderAndPoolsThem() throws Exception {
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
				Socket socket = new Socket(InetAddress.getLoopbackAddress(), listener.getLocalPort());
				Socket server = listener.accept()) {
			PacketWriter writer = new PacketWriter();
			writer.isaacCipher = new IsaacCipher(SEEDS);
			writer.setSocket(new BufferedNetSocket(socket, 5000, 5000));
			// The writer's own buffer is given a marker byte and position 7, so the asserts after
			// the flush can show that it was left as it was.
			writer.packetBuffer.array[0] = 42;
			writer.packetBuffer.offset = 7 * -25498473;

			OutgoingPacket input = PacketFactory.create(PacketType.INT_INPUT, writer.isaacCipher, 0);
			input.buffer.writeInt(123456, 0);
			writer.addPacket(input, 0);
			OutgoingPacket command = PacketFactory.create(PacketType.CLIENT_COMMAND, writer.isaacCipher, 0);
			command.buffer.writeByte(3, 0);
			command.buffer.writeString("gc", 0);
			writer.addPacket(command, 0);
			OutgoingPacket ping = PacketFactory.create(PacketType.IDLE_PING, writer.isaacCipher, 0);
			writer.addPacket(ping, 0);
			// The pool size before the flush; the three queued packets are expected back in it
			// afterwards.
			int pooled = OutgoingPacket.pooledCount * 920641263;
			writer.flush((byte) 40);

			server.setSoTimeout(10000);
			// The three packets' lengths, in the order they were queued.
			byte[] received = new byte[5 + 5 + 1];
			new DataInputStream(server.getInputStream()).readFully(received);
			PacketBuffer in = new PacketBuffer(received);
			// A fresh cipher from the same seeds decodes the opcodes in queue order.
			in.setCipher(new IsaacCipher(SEEDS), 0);
			assertEquals(PacketType.INT_INPUT.bits * 611244161, in.readCipheredOpcode());
			assertEquals(123456, in.readInt(0));
			assertEquals(PacketType.CLIENT_COMMAND.bits * 611244161, in.readCipheredOpcode());
			assertEquals(3, in.readUnsignedByte(0));
			assertEquals("gc", in.readString(0));
			assertEquals(PacketType.IDLE_PING.bits * 611244161, in.readCipheredOpcode());

			assertEquals(42, writer.packetBuffer.array[0]);
			assertEquals(7, position(writer.packetBuffer));
			// bufferSize is back at 0 once the queue has been sent.
			assertEquals(0, writer.bufferSize);
			assertEquals(pooled + 3, OutgoingPacket.pooledCount * 920641263);
			// obtain hands out the last packet released, the ping, and the pool shrinks by one.
			assertSame(ping, ScriptStack.obtain(1600356856));
			assertEquals(pooled + 2, OutgoingPacket.pooledCount * 920641263);
		}
	}

	@Test
	void poolKeepsAtMostThreeHundredNodes() {
		// 310 releases leave 300 pooled, and 301 takes empty the pool, the last one finding it
		// already empty, so the count stays at 0.
		for (int i = 0; i < 310; i++) {
			new OutgoingPacket().release();
		}
		assertEquals(300, OutgoingPacket.pooledCount * 920641263);
		for (int i = 0; i < 301; i++) {
			ScriptStack.obtain(1600356856);
		}
		assertEquals(0, OutgoingPacket.pooledCount * 920641263);
	}
}
