package unnamed;

/**
 * An entry looked up by id, with three names and three indices; also keeps the sounds of objects
 * and builds outgoing packets.
 */
public class ChatEntry {
	public Object ambientSound;
	public Object effectSound;
	public int indexA;
	public int indexB;
	public int indexC;
	public String nameA;
	public String nameB;
	public String nameC;
	public static NodeDequeImpl objectSounds;

	static OutgoingPacket createPacket(Object packetType, Object cipher, int dummy) {
		return PacketFactory.create(packetType, cipher, dummy);
	}
}
