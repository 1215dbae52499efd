package unnamed;

/**
 * Fixed-point rotation of a camera ray about the yaw axis.
 */
public class ScreenProjection {
	/**
	 * The x of (x, z) after a yaw rotation; sine and cosine are scaled by 65536.
	 */
	static int rotateYawX(int x, int z, int cos, int sin, byte dummy) {
		return x * cos - z * sin >> 16;
	}
}
