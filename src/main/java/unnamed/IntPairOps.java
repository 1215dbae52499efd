package unnamed;

/**
 * Script math on pairs of ints: the angle of a vector in 2048ths of a turn.
 */
public class IntPairOps {

	/**
	 * The angle of (x, y) seen from the origin, as atan2(y, x) in 2048ths of a turn, 0 to 2047.
	 */
	static int combine(int y, int x, int dummy) {
		// y comes first, in the same order atan2 takes its arguments.
		return BitCheck.angleUnits(y, x, 0);
	}
}
