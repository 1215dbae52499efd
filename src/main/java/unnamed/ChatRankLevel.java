/*
 * Defines three fixed rank levels, NONE, LOW and HIGH, whose priority argument (0, 1 or 2) is
 * stored multiplied by a constant and read back through a second constant by getSlotValue, getId
 * and getCount alike; allRanks lists the three in that order.
 */
package unnamed;

public class ChatRankLevel implements Indexed {

	public static final ChatRankLevel NONE = new ChatRankLevel(0, 0);
	public static final ChatRankLevel LOW = new ChatRankLevel(1, 1);
	public static final ChatRankLevel HIGH = new ChatRankLevel(2, 2);
	final int level;
	final int priority;

	@Override
	public int getSlotValue(int i) {
		try {
			return priority * 325432497;
		}catch(RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "se.aw(" + ')');
		}
	}

	@Override
	public int getId() {
		return 325432497 * priority;
	}

	ChatRankLevel(int level, int priority) {
		this.level = level * -470457139;
		this.priority = priority * 1391727697;
	}

	@Override
	public int getCount() {
		return priority * 325432497;
	}

	public static ChatRankLevel[] allRanks() {
		return new ChatRankLevel[] { NONE, LOW, HIGH };
	}

	public static final int DEFAULT_PRIORITY = 24;
}
