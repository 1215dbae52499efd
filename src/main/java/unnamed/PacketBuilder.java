package unnamed;

/**
 * Makes an outgoing packet of a type, ciphered with the connection's cipher.
 */
public class PacketBuilder {

	static OutgoingPacket create(PacketType packetType, IsaacCipher cipher, int dummy) {
		return PacketFactory.create(packetType, cipher, dummy);
	}

	static OutgoingPacket build(PacketType packetType, IsaacCipher cipher, int dummy) {
		// build and createPacket are aliases of create and give the same packet.
		return create(packetType, cipher, dummy);
	}

	static OutgoingPacket createPacket(PacketType packetType, IsaacCipher cipher, int dummy) {
		return create(packetType, cipher, dummy);
	}
}
