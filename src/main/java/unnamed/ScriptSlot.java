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
	 * Makes every member look its friend state up again after the friend list changed.
	 */
	final void process(int dummy) {
		for (int i = 0; i < this.countEntries((short) 0); i++) {
			((FriendsChatMember) this.getEntryAt(i, (byte) -1)).clearJoin();
		}
	}

	/**
	 * The login screen's current state.
	 */
	static int readState(int dummy) {
		return AudioConfig.screenState * 1236758477;
	}
}
