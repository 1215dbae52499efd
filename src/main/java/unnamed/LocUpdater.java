package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class LocUpdater {
	/**
	 * Gives the live location of the shape and rotation in layer on the tile of the current view
	 * the animation; false when the tile holds no such location.
	 */
	static boolean tryUpdate(int plane, int x, int y, int shape, int rotation, int layer, int animation, int dummy) {
		// Always acts on ProjectionRenderer.scene; the view is passed along to build any animated
		// entity.
		ClientPlayer view = ProjectionRenderer.scene;
		return view.scene.setLocAnimation(view, plane, x, y, shape, rotation, layer, animation);
	}
}
