package unnamed;

/**
 * Marks the mouse as outside the 3D viewport.
 */
public class HoverState {
	public static Object hoverTarget;

	/**
	 * Leaves hoverTarget as it is; only the viewport flag is cleared.
	 */
	static void reset(int dummy) {
		ViewportMouse.isActive = false;
	}
}
