package unnamed;

/**
 * Fixed-point rotation of a camera ray about the yaw axis, and projection of a point of a view
 * onto the screen.
 */
public class ScreenProjection {
	/**
	 * The x of (x, z) after a yaw rotation; sine and cosine are scaled by 65536.
	 */
	static int rotateYawX(int x, int z, int cos, int sin, byte dummy) {
		// The shift binds looser than the minus, so the whole difference is scaled down: x=3, z=0,
		// cos=65536 gives 3.
		return x * cos - z * sin >> 16;
	}

	/**
	 * Projects the point of the view onto the screen, as CameraProjection does.
	 */
	static void projectToScreen(WorldView view, int localX, int localY, int baseX, int baseY, int offset, int guard) {
		// The view must be a ClientPlayer or the cast throws.
		CameraProjection.projectToScreen((ClientPlayer) view, localX, localY, baseX, baseY, offset, guard);
	}
}
