/*
 * Packs map coordinates and a zoom level into long keys, and passes root finding and vector pool
 * sizing on to PolynomialSolver and Vector3; each helper ignores its trailing dummy argument.
 */
package unnamed;

/**
 * Keys of the world map sprite cache, and entry points of a few numeric helpers.
 */
public class SpriteKey {
	public static int focusY;
	public static int[] mapSquares;
	public Object name;

	public static long pack(int x, int y, int zoom, int dummy) {
		// Zoom takes bits 0 to 15, x starts at bit 16 and y at bit 32; for example, x=3, y=2 and
		// zoom=1 give 0x200030001.
		return (long)zoom | (long)x << 16 | (long)y << 32;
	}

	public static long createKey(int x, int y, int zoom, int dummy) {
		return pack(x, y, zoom, dummy);
	}

	public static float brentSolve(PolynomialSolver solver, float lowerBound, float upperBound, float tolerance, byte dummy) {
		return PolynomialSolver.brentSolve(solver, lowerBound, upperBound, tolerance);
	}

	public static float findRoot(PolynomialSolver solver, float lowerBound, float upperBound, float tolerance, byte dummy) {
		return brentSolve(solver, lowerBound, upperBound, tolerance, dummy);
	}

	public static void initialize(int count, short dummy) {
		Vector3.allocatePool(count);
	}
}
