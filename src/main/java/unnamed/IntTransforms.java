package unnamed;

/**
 * Script math on angles: the cosine of an angle in 2048ths of a turn, scaled by 65536.
 */
public class IntTransforms {

	/**
	 * The cosine of the angle, read from the table; the angle wraps every 2048.
	 */
	static int transform(int angle, int dummy) {
		// & 2047 also wraps negative angles into range; for example, -1 gives 2047.
		return MathTables.COS_TABLE[angle & 2047];
	}
}
