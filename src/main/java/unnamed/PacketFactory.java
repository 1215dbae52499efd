package unnamed;

/**
 * A chat message kept in a chat line buffer, and the factory for outgoing packets.
 */
public class PacketFactory extends ChatEntry implements net.runelite.rs.api.RSMessage {
	PacketFactory(int type, String sender, String text, String prefix) {
		// Creation goes through set, so a fresh message and a reused one get the same fields.
		this.set(type, sender, text, prefix, (short) 2338);
	}

	void set(int type, String sender, String text, String prefix, short dummy) {
		// Each message takes the next serial from ListenerRegistry.
		this.indexA = ListenerRegistry.nextSerial() * 1940918639;
		this.indexB = client.cycle * -2073252979 * 701507211;
		this.indexC = type * -1938333847;
		this.nameA = sender;
		this.nameC = text;
		this.nameB = prefix;
	}

	void unlinkNode() {
		this.unlink();
	}

	void unlinkDualNode() {
		this.unlinkFromList();
	}

	/**
	 * Called when the friend or ignore list changes. The sender's friend and ignore status is
	 * worked out each time it is asked for, so the message holds nothing to drop.
	 */
	void flush(int dummy) {
	}

	static OutgoingPacket create(PacketType packetType, IsaacCipher cipher, int dummy) {
		// The dummy argument is dropped here.
		return OutgoingPacket.createOutgoing(packetType, cipher);
	}

	static OutgoingPacket createOutgoing(PacketType packetType, IsaacCipher cipher, int dummy) {
		return create(packetType, cipher, dummy);
	}

	static OutgoingPacket createPacket(PacketType packetType, IsaacCipher cipher, int dummy) {
		return create(packetType, cipher, dummy);
	}

	/**
	 * Moves the components of the interface group opened in a component along with it.
	 */
	static void writeUpdate(int group, int x, int y, boolean flag, int dummy) {
		// Nothing moves when the group is not loaded.
		if (ClientUtils.cache.isLoaded(group, dummy)) {
			SceneUtil.applyUpdate(ClientUtils.cache.groups[group], -1, x, y, flag, 1594603917);
		}
	}
}
