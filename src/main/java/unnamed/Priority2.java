package unnamed;

/**
 * One of the three levels a component can be set to by id: LOW (0), MEDIUM (1) and HIGH (2).
 */
public class Priority2 implements Indexed {
	public static final Priority2 LOW = new Priority2(0);
	public static final Priority2 MEDIUM = new Priority2(1);
	public static final Priority2 HIGH = new Priority2(2);

	final int id;

	Priority2(int id) {
		this.id = id;
	}

	@Override
	public int getSlotValue(int check) {
		// All three accessors return the same id, so 0, 1 and 2 serve as slot value, count and id
		// alike.
		return this.id;
	}

	@Override
	public int getCount() {
		return this.id;
	}

	@Override
	public int getId() {
		return this.id;
	}
}
