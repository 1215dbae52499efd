package unnamed;

/**
 * A chat message: its three ids, and its sender, prefix and text (nameA to nameC); also builds
 * outgoing packets.
 */
public class ChatEntry extends LinkedDualNode {
	public int indexA;
	public int indexB;
	public int indexC;
	public String nameA;
	public String nameB;
	public String nameC;

	/**
	 * The sender's name without a leading rank icon tag.
	 */
	Username getSenderName() {
		// Built anew on each call, from nameA with any leading tag removed.
		return new Username(SessionState.stripTagPrefix(this.nameA, (byte) 0));
	}

	/**
	 * Whether the sender is on the friend list.
	 */
	boolean hasFlagA(int dummy) {
		// False, without asking the friend list, when there is no sender or no cache handle.
		return this.nameA != null && WidgetParent.cacheHandle != null && WidgetParent.cacheHandle.isFriendMatch(this.getSenderName(), false, -2104269435);
	}

	/**
	 * Whether the sender is on the ignore list.
	 */
	boolean hasFlagB(int dummy) {
		// False, without asking the ignore list, when there is no sender or no cache handle.
		return this.nameA != null && WidgetParent.cacheHandle != null && WidgetParent.cacheHandle.isIgnoredUser(this.getSenderName(), (byte) 49);
	}

	/**
	 * Only hands its arguments, the dummy included, to PacketFactory.
	 */
	static OutgoingPacket createPacket(PacketType packetType, IsaacCipher cipher, int dummy) {
		return PacketFactory.create(packetType, cipher, dummy);
	}
}
