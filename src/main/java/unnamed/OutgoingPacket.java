/*
 * Supplies packet nodes that carry a PacketBuffer for the client to write and queue. A static
 * array of 300 nodes, counted by pooledCount, acts as a free stack. The acquire methods pop a node
 * or build a new one, and recycle, recycleNode, returnToPool and release push one back unless the
 * array is full. The create methods take a node from ScriptStack.obtain and give it a fresh buffer
 * sized for the packet; for typed packets they also set the cipher and bit state. send then hands
 * the node to the client's packet writer.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSClientPacket;
import net.runelite.rs.api.RSPacketBuffer;
import net.runelite.rs.api.RSPacketBufferNode;

public class OutgoingPacket extends LinkedNode implements
	RSPacketBufferNode
{

	public static final int DEFAULT_BUFFER_SIZE = 260;

	int packetSize;

	public int index;

	public PacketBuffer buffer;

	PacketType packet;

	static int pooledCount;

	static OutgoingPacket[] pool = new OutgoingPacket[300];

	public static final int MEDIUM_BUFFER_SIZE = 32;

	public static final int LARGE_BUFFER_SIZE = 1024;

	private static boolean assertionsDisabled;

	/**
	 * Runs at class load, so the count and the assertion flag are set before any node is pooled or
	 * sent.
	 */
	static
	{
		pooledCount = 0;
		initAssertions();
	}

	public void recycle()
	{
		// When the stack is already full the node is not stored and the method just returns.
		if (920641263 * pooledCount >= pool.length)
		{
			return;
		}
		// The count is advanced first, so this node lands in the slot just below the new count,
		// the top of the stack.
		pool[(pooledCount += 339546127) * 920641263 - 1] = this;
	}

	static OutgoingPacket acquire()
	{
		if (0 == pooledCount * 920641263)
		{
			return new OutgoingPacket();
		}
		// The count is moved back first, so the slot read is the one most recently filled by a
		// push.
		return pool[(pooledCount -= 339546127) * 920641263];
	}

	public static OutgoingPacket createSmall()
	{
		// Untyped nodes carry no packet type and a size of 0. The buffer is 260 bytes here, 32 in
		// createMedium and 5000 in createLarge.
		final OutgoingPacket packetOut = ScriptStack.obtain(
			1586469940);
		packetOut.packet = null;
		packetOut.packetSize = 0;
		packetOut.buffer = new PacketBuffer(DEFAULT_BUFFER_SIZE);
		return packetOut;
	}

	static OutgoingPacket acquireSlot()
	{
		if (0 == pooledCount * 920641263)
		{
			return new OutgoingPacket();
		}
		return pool[(pooledCount -= 339546127) * 920641263];
	}

	static OutgoingPacket acquireFromPool()
	{
		if (0 == pooledCount * 920641263)
		{
			return new OutgoingPacket();
		}
		return pool[(pooledCount -= 339546127) * 920641263];
	}

	static OutgoingPacket acquireFromStack()
	{
		if (0 == pooledCount * 920641263)
		{
			return new OutgoingPacket();
		}
		return pool[(pooledCount -= 339546127) * 920641263];
	}

	public static OutgoingPacket createOutgoing(
		final PacketType packet, final IsaacCipher cipher)
	{
		final OutgoingPacket packetOut = ScriptStack.obtain(
			-751680948);
		packetOut.packet = packet;
		// The type's size, read back through the multiplier, picks the buffer. -1 and any size
		// over 98 get 260 bytes, -2 gets 10000, up to 18 gets 20 and up to 98 gets 100. For
		// example, a size of 50 fails the 18 test and lands in a 100-byte buffer.
		packetOut.packetSize = packet.size * -63084805;
		if (966668861 * packetOut.packetSize == -1)
		{
			packetOut.buffer = new PacketBuffer(260);
		}
		else if (-2 == 966668861 * packetOut.packetSize)
		{
			packetOut.buffer = new PacketBuffer(10000);
		}
		else if (966668861 * packetOut.packetSize <= 18)
		{
			packetOut.buffer = new PacketBuffer(20);
		}
		else if (966668861 * packetOut.packetSize <= 98)
		{
			packetOut.buffer = new PacketBuffer(100);
		}
		else
		{
			packetOut.buffer = new PacketBuffer(260);
		}
		// Cipher and bit state are attached only after the buffer is created for the chosen size,
		// and index is set to 0 for every typed packet.
		packetOut.buffer.setCipher(cipher, -887218710);
		packetOut.buffer.setBits(packetOut.packet.bits * 611244161, 603540761);
		packetOut.index = 0;
		return packetOut;
	}

	OutgoingPacket()
	{
	}

	/**
	 * Same sizing and setup as createOutgoing; only the trailing arguments passed to obtain,
	 * setCipher and setBits differ, and createFromBuffer repeats the same steps again.
	 */
	public static OutgoingPacket createIncoming(
		final PacketType packet, final IsaacCipher cipher)
	{
		final OutgoingPacket packetOut = ScriptStack.obtain(
			1744851383);
		packetOut.packet = packet;
		packetOut.packetSize = packet.size * -63084805;
		if (966668861 * packetOut.packetSize == -1)
		{
			packetOut.buffer = new PacketBuffer(260);
		}
		else if (-2 == 966668861 * packetOut.packetSize)
		{
			packetOut.buffer = new PacketBuffer(10000);
		}
		else if (966668861 * packetOut.packetSize <= 18)
		{
			packetOut.buffer = new PacketBuffer(20);
		}
		else if (966668861 * packetOut.packetSize <= 98)
		{
			packetOut.buffer = new PacketBuffer(100);
		}
		else
		{
			packetOut.buffer = new PacketBuffer(260);
		}
		packetOut.buffer.setCipher(cipher, 6741057);
		packetOut.buffer.setBits(packetOut.packet.bits * 611244161, 1914313810);
		packetOut.index = 0;
		return packetOut;
	}

	public static OutgoingPacket createFromBuffer(
		final PacketType packet, final IsaacCipher cipher)
	{
		final OutgoingPacket packetOut = ScriptStack.obtain(
			-200733646);
		packetOut.packet = packet;
		packetOut.packetSize = packet.size * -63084805;
		if (966668861 * packetOut.packetSize == -1)
		{
			packetOut.buffer = new PacketBuffer(260);
		}
		else if (-2 == 966668861 * packetOut.packetSize)
		{
			packetOut.buffer = new PacketBuffer(10000);
		}
		else if (966668861 * packetOut.packetSize <= 18)
		{
			packetOut.buffer = new PacketBuffer(20);
		}
		else if (966668861 * packetOut.packetSize <= 98)
		{
			packetOut.buffer = new PacketBuffer(100);
		}
		else
		{
			packetOut.buffer = new PacketBuffer(260);
		}
		packetOut.buffer.setCipher(cipher, -1187724859);
		packetOut.buffer.setBits(packetOut.packet.bits * 611244161, 86486286);
		packetOut.index = 0;
		return packetOut;
	}

	public static OutgoingPacket createMedium()
	{
		final OutgoingPacket packetOut = ScriptStack.obtain(
			239106206);
		packetOut.packet = null;
		packetOut.packetSize = 0;
		packetOut.buffer = new PacketBuffer(MEDIUM_BUFFER_SIZE);
		return packetOut;
	}

	public static OutgoingPacket createLarge()
	{
		final OutgoingPacket packetOut = ScriptStack.obtain(
			-136421539);
		packetOut.packet = null;
		packetOut.packetSize = 0;
		packetOut.buffer = new PacketBuffer(5000);
		return packetOut;
	}

	public void recycleNode(final byte dummy)
	{
		try
		{
			if (920641263 * pooledCount >= pool.length)
			{
				return;
			}
			pool[(pooledCount += 339546127)
				* 920641263 - 1] = this;
		}
		catch (final RuntimeException runtimeexception)
		{
			// Any runtime failure while pushing is rethrown through ExceptionWrapper.wrap with a
			// method tag.
			throw ExceptionWrapper.wrap(runtimeexception, "mc.ae(" + ')');
		}
	}

	public void returnToPool()
	{
		if (920641263 * pooledCount >= pool.length)
		{
			return;
		}
		pool[(pooledCount += 339546127)
			* 920641263 - 1] = this;

	}

	@Override
	public void send()
	{
		// assertionsDisabled is the negation of desiredAssertionStatus, so the client-thread check
		// only runs when assertions are enabled for this class.
		if (!assertionsDisabled
				&& !((RSClient) ClientHolder.clientInstance).isClientThread())
		{
			throw new AssertionError();
		}
		((RSClient) ClientHolder.clientInstance).getPacketWriter().queuePacket(
			this);
	}

	private static void initAssertions()
	{
		assertionsDisabled = !OutgoingPacket.class.desiredAssertionStatus();
	}

	public RSClientPacket getClientPacket()
	{
		return packet;
	}

	@Override
	public RSPacketBuffer getPacketBuffer()
	{
		return buffer;
	}

	@Override
	public int getIndex()
	{
		return 1083620049 * index;
	}

	public void setIndex(final int length)
	{
		index = 2048253489 * length;
	}

	public void release()
	{
		// Goes through the wrapped push, so a failure surfaces as a wrapped exception rather than
		// a raw one.
		recycleNode((byte) -4);
	}

}
