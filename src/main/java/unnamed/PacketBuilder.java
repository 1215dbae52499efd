package unnamed;

/**
 * Makes an outgoing packet of a type, ciphered with the connection's cipher.
 */
public class PacketBuilder {

	static OutgoingPacket create(Object packetType, Object cipher, int dummy) {
		return PacketFactory.create(packetType, cipher, dummy);
	}

	static OutgoingPacket build(Object packetType, Object cipher, int dummy) {
		return create(packetType, cipher, dummy);
	}

	static OutgoingPacket createPacket(Object packetType, Object cipher, int dummy) {
		return create(packetType, cipher, dummy);
	}
}
