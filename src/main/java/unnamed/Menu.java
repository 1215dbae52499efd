package unnamed;

/**
 * The right-click menu: its entries as parallel arrays, newest last, with a sub-menu for each
 * entry that opens one.
 */
public class Menu extends ChatTab {
	public String[] options;
	public String[] targets;
	public int[] opcodes;
	public int[] identifiers;
	public Object[] attachments;
	public ChatTab[] tabs;
	public int optionCount;

	Menu() {
		super(false);
		// These fields alias the base class's arrays, so a write through either name is seen by
		// both.
		this.options = this.name;
		this.targets = this.opbase;
		this.opcodes = this.type;
		this.identifiers = this.quality;
		this.tabs = this.player;
		this.attachments = new Object[CAPACITY];
	}

	/**
	 * Appends an entry and returns its index, or -1 when the menu is full.
	 */
	int insert(String option, String target, int opcode, int identifier, int argument1, int argument2, int itemIndex, boolean shiftClick, int viewId, int dummy) {
		int index = this.count * 1449400177;
		// A full menu adds nothing and leaves attachments untouched.
		if (index >= CAPACITY) {
			return -1;
		}
		this.add(option, target, opcode, identifier, argument1, argument2, itemIndex, shiftClick, viewId, dummy);
		// Clears any attachment left at this index by an earlier entry.
		this.attachments[index] = null;
		this.onMenuOptionsChanged(-1);
		return index;
	}

	/**
	 * The host's hook after the entries changed; the host adds nothing to it here.
	 */
	void onMenuOptionsChanged(int index) {
	}
}
