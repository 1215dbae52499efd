package unnamed;

/**
 * A list of menu entries kept as parallel arrays: option, target, opcode, three arguments, the
 * item id and the shift-click flag of each entry.
 */
public class ChatTab {
	/**
	 * A list holds at most 500 entries; every array below is this long.
	 */
	static final int CAPACITY = 500;
	public int count;
	public boolean[] flags;
	public int[] lastViewed;
	public int[] mix;
	public String[] name;
	public String[] opbase;
	public ChatTab[] player;
	public int[] quality;
	public int[] type;
	public int[] var;
	public int[] world;

	/**
	 * The arrays are parallel: index i of each belongs to entry i. The player array is allocated
	 * but add never writes it.
	 */
	ChatTab(boolean dummy) {
		this.name = new String[CAPACITY];
		this.opbase = new String[CAPACITY];
		this.player = new ChatTab[CAPACITY];
		this.type = new int[CAPACITY];
		this.quality = new int[CAPACITY];
		this.world = new int[CAPACITY];
		this.var = new int[CAPACITY];
		this.lastViewed = new int[CAPACITY];
		this.mix = new int[CAPACITY];
		this.flags = new boolean[CAPACITY];
	}

	/**
	 * Appends an entry unless the list is full.
	 */
	void add(String option, String target, int opcode, int identifier, int argument1, int argument2, int argument3, boolean shiftClick, int itemId, int dummy) {
		int index = this.count * 1449400177;
		// Entries past the 500th are dropped without notice, and count stays the same.
		if (index >= CAPACITY) {
			return;
		}
		this.name[index] = option;
		this.opbase[index] = target;
		this.type[index] = opcode;
		this.quality[index] = identifier;
		this.world[index] = argument1;
		this.var[index] = argument2;
		this.lastViewed[index] = argument3;
		this.flags[index] = shiftClick;
		this.mix[index] = itemId;
		this.count = (index + 1) * -69744239;
	}
}
