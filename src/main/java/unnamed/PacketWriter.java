package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class PacketWriter {
	public Object address;
	public Object buffer;
	public Object bufferSize;
	public int capacity;
	public Object cipher;
	public Object codec;
	public Object connectionId;
	public Object currentPacket;
	public Object enabled;
	public Object entryCount;
	public int[] flags;
	public static Object freeCameraZ;
	public Object handle;
	public int idleCounter;
	public int[] ids;
	public Object isaacCipher;
	public Object lastPacket;
	public Object level;
	public Object levelA;
	public Object levelB;
	public Object levelC;
	public Object levelD;
	public Object limit;
	public Object mode;
	public Object name;
	public int[] names;
	public Object packetBuffer;
	public Object packetLength;
	public int packetSize;
	public Object pendingWrites;
	public Object previousPacket;
	public Object rank;
	public Object secondLastPacket;
	public Object secondPreviousPacket;
	public Object serverPacket;
	public Object session;
	public Object sessionId;
	public int size;
	public Object target;
	public Object text;
	public Object thirdLastPacket;
	public Object thirdPreviousPacket;
	public int[] titles;
	public Object total;
	public int[] values;
}
