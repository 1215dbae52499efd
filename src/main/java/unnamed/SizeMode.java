/*
 * Defines five fixed modes, each with a code and a raw value; all three Indexed methods return the
 * raw value. A static helper places a player at x, y by passing the player's index to
 * Category.pickAndPlace.
 */
package unnamed;

public class SizeMode implements Indexed {
	public static final SizeMode FULL;

	public static final SizeMode QUARTER;

	public static final SizeMode HALF;

	public static final SizeMode THREE_QUARTER;

	public static final SizeMode NONE;

	public static final String INCOMPLETE_CHARACTERS_MESSAGE = "Please ensure all characters are populated.";

	public final int code;

	static final int LIMIT = 58;

	static final int FULL_ANGLE = 360;

	final int rawValue;

	static int[][] cachedTable;

	@Override
	public int getId() {
		return 1607210699 * rawValue;
	}

	@Override
	public int getCount() {
		return 1607210699 * rawValue;
	}

	@Override
	public int getSlotValue(final int check) {
		try {
			return 1607210699 * rawValue;
		} catch (final RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fg.aw(" + ')');
		}
	}

	SizeMode(final int code, final int rawValue) {
		this.code = code * 2109704035;
		this.rawValue = 580132579 * rawValue;
	}

	final static void updateLocation(final ClientPlayer player, final int x, final int y, final int n) {
		try {
			Category.pickAndPlace(player, player.index * 1779737937, x, y, (byte) 0);
		} catch (final RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fg.lr(" + ')');
		}
	}

	static {
		// Raw values follow this block rather than the declaration order: NONE gets raw value 2
		// even though it is declared last.
		FULL = new SizeMode(1, 0);
		QUARTER = new SizeMode(4, 1);
		NONE = new SizeMode(0, 2);
		HALF = new SizeMode(2, 3);
		THREE_QUARTER = new SizeMode(3, 4);
	}
}
