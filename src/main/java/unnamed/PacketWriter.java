package unnamed;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

import net.runelite.rs.api.RSPacketBufferNode;
import net.runelite.rs.api.RSPacketWriter;

/**
 * The game connection: queues outgoing packets and writes them to the server socket, and holds
 * the incoming buffer and the server packet being handled. The same object also holds the
 * settings of a clan (name, ranks, members and banned members) that scripts read.
 */
public class PacketWriter implements RSPacketWriter {
	public int bufferSize;
	public int capacity;
	public boolean enabled;
	public int entryCount;
	public boolean[] flags = new boolean[0];
	public static int freeCameraZ;
	public int idleCounter;
	public int[] ids = new int[0];
	/** The cipher of the outgoing opcodes. */
	public IsaacCipher isaacCipher;
	public int level;
	public byte levelA;
	public byte levelB;
	public byte levelC;
	public byte levelD;
	public int limit;
	public int mode;
	public String name;
	public String[] names = new String[0];
	/** The incoming buffer: the body of the server packet being handled, from offset 0. */
	public PacketBuffer packetBuffer = new PacketBuffer(40000);
	/** The body length of serverPacket, stored multiplied: read as packetSize * 1214919447. */
	public int packetSize;
	public int pendingWrites;
	/** The server packet being handled, and the three handled before it. */
	public ServerPacket serverPacket;
	public ServerPacket previousPacket;
	public ServerPacket secondPreviousPacket;
	public ServerPacket thirdPreviousPacket;
	public int rank;
	public int size;
	public String text;
	public String[] titles = new String[0];
	public int total;
	public int[] values = new int[0];
	SocketStream socket;
	final ArrayDeque<OutgoingPacket> packets = new ArrayDeque<>();
	/** Where flush puts the queued packets' bytes before writing them to the socket. */
	final byte[] staging = new byte[5000];
	long[] memberHashes = new long[0];
	int[] extraInfo = new int[0];
	long[] bannedHashes = new long[0];
	final Map<Integer, Object> extraSettings = new HashMap<>();
	public int count;
	public java.util.List members = new java.util.ArrayList();

	/**
	 * Queues a packet: its length is the buffer's write offset, which restarts at zero.
	 */
	public void addPacket(OutgoingPacket packet, int dummy) {
		packets.addLast(packet);
		// The write offset is kept in multiplied form, and this product is the byte count.
		// setIndex keeps it so that flush knows how many bytes to copy from index 0.
		int length = packet.buffer.offset * -1189653721;
		packet.setIndex(length);
		// The length now lives in the packet's index, so the buffer's offset goes back to 0.
		packet.buffer.offset = 0;
		// bufferSize is the total of queued bytes. flush subtracts each packet it writes, and does
		// nothing while the total is zero or less.
		bufferSize += length;
	}

	public void queue(OutgoingPacket packet, int dummy) {
		addPacket(packet, dummy);
	}

	public void queuePacket(OutgoingPacket packet, int dummy) {
		addPacket(packet, dummy);
	}

	public void send(OutgoingPacket packet, int dummy) {
		addPacket(packet, dummy);
	}

	public void enqueue(OutgoingPacket packet, int dummy) {
		addPacket(packet, dummy);
	}

	@Override
	public void queuePacket(RSPacketBufferNode packet) {
		// The platform interface's entry point. The packet must be an OutgoingPacket, or the cast
		// throws.
		addPacket((OutgoingPacket) packet, 0);
	}

	/**
	 * Drops every queued packet.
	 */
	/**
	 * Gives a new input component its text field and its input style.
	 */
	static void writeEntry(ScriptContext2 component, int dummy) {
		component.getEditor((byte) 0);
		component.getPoint3(0);
	}

	public void clearBuffer(byte dummy) {
		packets.clear();
		bufferSize = 0;
	}

	/**
	 * Writes as many queued packets as fit in one buffer to the socket.
	 */
	public void flush(byte dummy) throws IOException {
		// With no socket or nothing queued, nothing is written and pendingWrites keeps its value.
		if (socket == null || bufferSize <= 0) {
			return;
		}
		int written = 0;
		byte[] out = staging;
		while (!packets.isEmpty()) {
			OutgoingPacket packet = packets.peekFirst();
			int length = packet.getIndex();
			// Packets go in queue order. The first one that does not fit in the rest of staging
			// ends the loop, so a later packet never overtakes it and the remainder waits for the
			// next flush. For example, with 5000 bytes of staging, queued packets of 3000 and 2500
			// bytes send only the first.
			if (length > out.length - written) {
				break;
			}
			System.arraycopy(packet.buffer.array, 0, out, written, length);
			written += length;
			bufferSize -= length;
			// A packet leaves the queue and is released only after its bytes are in staging.
			packets.pollFirst();
			packet.release();
		}
		// One socket write per flush, covering every packet copied above.
		socket.writeFrom(out, 0, written, 0);
		pendingWrites = 0;
	}

	/**
	 * Hands over the socket and leaves the writer without one.
	 */
	public SocketStream detachPool(int dummy) {
		// The caller now owns the returned socket. flush does nothing until setSocket gives the
		// writer a new one.
		SocketStream detached = socket;
		socket = null;
		return detached;
	}

	/**
	 * Drops the queued packets and the per-connection counters.
	 */
	public void reset(byte dummy) {
		// Clearing the queue also zeroes bufferSize, and the history of handled server packets
		// starts over with the next one.
		clearBuffer(dummy);
		pendingWrites = 0;
		idleCounter = 0;
		serverPacket = null;
		previousPacket = null;
		secondPreviousPacket = null;
		thirdPreviousPacket = null;
	}

	/**
	 * Number of members in the clan's member list.
	 */
	public int countMembers(int dummy) {
		// entryCount is stored multiplied. It is read as entryCount * 1923713233 and written as
		// count * 1895026737, and every access must keep that pairing.
		return entryCount * 1923713233;
	}

	public SocketStream getSocket(int dummy) {
		return socket;
	}

	public void setSocket(SocketStream socket) {
		this.socket = socket;
	}

	/**
	 * Adds a member with the given name hash, name and rank.
	 */
	public void applyName(long hash, String memberName, int memberRank, int dummy) {
		int count = entryCount * 1923713233;
		// Each add grows all six parallel arrays by one, so they stay the same length. The new
		// member's ids, flags and extraInfo start at 0 or false.
		names = java.util.Arrays.copyOf(names, count + 1);
		memberHashes = java.util.Arrays.copyOf(memberHashes, count + 1);
		values = java.util.Arrays.copyOf(values, count + 1);
		ids = java.util.Arrays.copyOf(ids, count + 1);
		flags = java.util.Arrays.copyOf(flags, count + 1);
		extraInfo = java.util.Arrays.copyOf(extraInfo, count + 1);
		names[count] = memberName;
		memberHashes[count] = hash;
		values[count] = memberRank;
		// The count rises only after every array holds the new slot.
		entryCount = (count + 1) * 1895026737;
	}

	public void writeLongEntry(long hash, String memberName, int memberRank, int dummy) {
		applyName(hash, memberName, memberRank, dummy);
	}

	/**
	 * Removes the member at the given index.
	 */
	public void writeInt(int index, int dummy) {
		int count = entryCount * 1923713233;
		// An index outside 0 to count - 1 is ignored.
		if (index < 0 || index >= count) {
			return;
		}
		// This is the number of members after index. With count 5 and index 1, three members each
		// shift down one slot.
		int tail = count - index - 1;
		System.arraycopy(names, index + 1, names, index, tail);
		System.arraycopy(memberHashes, index + 1, memberHashes, index, tail);
		System.arraycopy(values, index + 1, values, index, tail);
		System.arraycopy(ids, index + 1, ids, index, tail);
		System.arraycopy(flags, index + 1, flags, index, tail);
		System.arraycopy(extraInfo, index + 1, extraInfo, index, tail);
		// The arrays keep their length. Only the count drops, and indexOf and getOrder read no
		// further than the count.
		entryCount = (count - 1) * 1895026737;
	}

	/**
	 * Adds a banned member with the given name hash and name.
	 */
	public void writeLongString(long hash, String memberName, byte dummy) {
		// size is stored multiplied. It is read with -166363441 and written with 675596335.
		int count = size * -166363441;
		titles = java.util.Arrays.copyOf(titles, count + 1);
		bannedHashes = java.util.Arrays.copyOf(bannedHashes, count + 1);
		titles[count] = memberName;
		bannedHashes[count] = hash;
		size = (count + 1) * 675596335;
	}

	/**
	 * Removes the banned member at the given index.
	 */
	public void writeShort(int index, int dummy) {
		int count = size * -166363441;
		if (index < 0 || index >= count) {
			return;
		}
		System.arraycopy(titles, index + 1, titles, index, count - index - 1);
		System.arraycopy(bannedHashes, index + 1, bannedHashes, index, count - index - 1);
		size = (count - 1) * 675596335;
	}

	/**
	 * Sets whether the member at the given index is muted.
	 */
	public void writeValue(int index, boolean muted, byte dummy) {
		// The bounds check uses the array length. An index outside it is ignored.
		if (index >= 0 && index < flags.length) {
			flags[index] = muted;
		}
	}

	/**
	 * Sets the rank of the member at the given index.
	 */
	public void writeValueAndFlags(int index, byte memberRank, int dummy) {
		if (index >= 0 && index < values.length) {
			// The byte is sign-extended, so a rank byte of -1 is stored as -1.
			values[index] = memberRank;
		}
	}

	/**
	 * Stores value in bits low to high of the extra info of the member at the given index.
	 */
	public void writeRect(int index, int value, int low, int high, int dummy) {
		if (index < 0 || index >= extraInfo.length) {
			return;
		}
		// This is the mask of bits 0 to high. high 31 is handled on its own because Java takes
		// shift counts mod 32, so 1 << 32 is 1 and the mask would become 0. For example, low 2 and
		// high 4 give 31, then 0b11100 after the line below.
		int mask = high == 31 ? -1 : (1 << high + 1) - 1;
		mask &= ~((1 << low) - 1);
		// Bits outside low to high are kept, and bits of value above high - low are dropped. With
		// low 2, high 4 and value 5, the field becomes 5 << 2 = 20.
		extraInfo[index] = extraInfo[index] & ~mask | value << low & mask;
	}

	/**
	 * Reads bits low to high of the extra info of the member at the given index.
	 */
	public int getValue(int index, int low, int high, int dummy) {
		int mask = high == 31 ? -1 : (1 << high + 1) - 1;
		// The bits below low fall off in the shift, so only the top end needs a mask. With low 2,
		// high 4 and 0b111111, this gives 7.
		return (extraInfo[index] & mask) >>> low;
	}

	public void writeIntPair(int key, int value, byte dummy) {
		// All three setters share one map, so a later put with the same key replaces the value
		// whatever its type.
		extraSettings.put(key, value);
	}

	public void applyTimestamp(int key, long value) {
		extraSettings.put(key, value);
	}

	public void writeIntEntry(int key, String value, int dummy) {
		extraSettings.put(key, value);
	}

	/**
	 * Index of the member with the given name, or -1.
	 */
	public int indexOf(String memberName, int dummy) {
		int count = entryCount * 1923713233;
		for (int i = 0; i < count; i++) {
			// The first member whose name matches, ignoring case, wins. Null names never match.
			if (names[i] != null && names[i].equalsIgnoreCase(memberName)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Member indices sorted by name.
	 */
	public int[] getOrder(int dummy) {
		int count = entryCount * 1923713233;
		Integer[] order = new Integer[count];
		for (int i = 0; i < count; i++) {
			order[i] = i;
		}
		// String.valueOf turns a null name into the text "null", which sorts as that. Arrays.sort
		// on objects is stable, so equal names keep index order.
		java.util.Arrays.sort(order, (a, b) -> String.valueOf(names[a]).compareToIgnoreCase(String.valueOf(names[b])));
		int[] result = new int[count];
		for (int i = 0; i < count; i++) {
			result[i] = order[i];
		}
		return result;
	}
}
