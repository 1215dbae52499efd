package unnamed;

/**
 * Fixed-point rotation of a view ray about the pitch axis.
 */
public class ProjectionMath {

	public static int rotatePitchHeight(int y, int depth, int cos, int sin, short dummy) {
		// cos and sin carry 16 fractional bits, and the shift takes them back out. With cos 65536
		// and sin 0 the result is y. The arithmetic shift rounds toward negative infinity.
		return sin * depth + y * cos >> 16;
	}
}
