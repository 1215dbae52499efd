package unnamed;

/**
 * Fixed-point rotation of a camera ray about the pitch axis.
 */
public class CameraMath {
	/**
	 * The depth of (y, depth) after a pitch rotation; sine and cosine are scaled by 65536.
	 */
	static int rotatePitchDepth(int y, int depth, int cos, int sin, int dummy) {
		// The subtraction comes before the shift. Example: depth 100, y 5, cos 65536, sin 0 give
		// 100.
		return depth * cos - sin * y >> 16;
	}
}
