package unnamed;

import java.util.Comparator;

/**
 * The chat channel that the player is in: its name, its owner, the player's rank in it, the
 * lowest rank that may kick, and the list of its members.
 */
public class ScriptSlot extends UserCollection {
	public static int affiliateId;
	final LoginType loginType;
	public int offset;
	public int rankLimit;
	public String text;
	public String title;

	ScriptSlot(LoginType loginType) {
		super(500);
		this.loginType = loginType;
	}

	/**
	 * Every factory here makes FriendsChatMember entries, so process and readMember can cast
	 * whatever the list holds to that type.
	 */
	@Override
	DrawingUtils[] createArray(int size, int extra) {
		return new FriendsChatMember[size];
	}

	@Override
	DrawingUtils createEntry(byte mode) {
		return new FriendsChatMember();
	}

	@Override
	DrawingUtils newEntry() {
		return new FriendsChatMember();
	}

	@Override
	DrawingUtils[] allocateArray(int size) {
		return new FriendsChatMember[size];
	}

	@Override
	DrawingUtils[] allocateSlots(int size) {
		return new FriendsChatMember[size];
	}

	@Override
	DrawingUtils[] allocateBuffer(int size) {
		return new FriendsChatMember[size];
	}

	/**
	 * Adds a comparator that the member list is sorted by.
	 */
	final void sortWith(Comparator comparator, int dummy) {
		this.setComparator(comparator);
	}

	/**
	 * Sorts the member list by its comparators.
	 */
	@Override
	public void clear(byte dummy) {
		this.sort((byte) 0);
	}

	/**
	 * Makes every member look its friend and ignore states up again after the friend or the
	 * ignore list changed.
	 */
	final void process(int dummy) {
		// Both clears run on every member, and nothing in the loop adds or removes entries, so the
		// count holds for the whole pass.
		for (int i = 0; i < this.countEntries((short) 0); i++) {
			((FriendsChatMember) this.getEntryAt(i, (byte) -1)).clearJoin();
			((FriendsChatMember) this.getEntryAt(i, (byte) -1)).clearMuteState();
		}
	}

	/**
	 * Reads the whole channel: the owner's name (text), the channel's name (title), the player's
	 * rank in it (offset) and the rank that may kick (rankLimit), both bytes, the member count (a
	 * short) and each member.
	 */
	final void read(PacketBuffer in) {
		this.text = in.readString(0);
		this.title = in.readString(0);
		this.offset = in.readUnsignedByte(0) * 277243987;
		this.rankLimit = in.readUnsignedByte(0);
		// The count is an unsigned short, so 0 to 65535 members follow; a count of 0 reads none
		// and leaves the list as it was.
		for (int count = in.readUnsignedShort(0); count > 0; count--) {
			this.readMember(in);
		}
	}

	/**
	 * Reads one member: its name (a string), its world (a short, 0 when it leaves the channel) and
	 * its rank (a byte).
	 */
	final void readMember(PacketBuffer in) {
		// The name is built with this channel's login type so that the lookup finds a member that
		// was added earlier.
		Username name = new Username(in.readString(0), this.loginType);
		int world = in.readUnsignedShort(0);
		int rank = in.readUnsignedByte(0);
		FriendsChatMember member = (FriendsChatMember) this.getByUsername(name, 0);
		// World 0 means the member left: it is removed if listed, and no entry is ever made for
		// it.
		if (world == 0) {
			if (member != null) {
				this.removeEntry(member, (byte) 82);
			}
			return;
		}
		// A member not yet listed is added first, so a join and a change both end by setting world
		// and rank.
		if (member == null) {
			member = (FriendsChatMember) this.addEntry(name, null, 0);
		}
		member.setPosition(world, 0);
		member.rank = rank * -564953665;
	}

	/**
	 * Asks the server to join the channel of the owner's name, or to leave the channel for an
	 * empty name.
	 */
	static void join(String owner) {
		OutgoingPacket packet = PacketFactory.create(PacketType.FRIENDS_CHAT_JOIN, client.connection.isaacCipher, -1956380180);
		// The string's length is written before the string; an empty owner asks to leave.
		packet.buffer.writeLength(IntCodec.stringLength(owner, (byte) -51), 1571357117);
		packet.buffer.writeString(owner, -1486319761);
		client.connection.send(packet, 31833196);
	}

	/**
	 * The login screen's current state.
	 */
	static int readState(int dummy) {
		return AudioConfig.screenState * 1236758477;
	}
}
