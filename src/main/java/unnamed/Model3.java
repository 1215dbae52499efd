package unnamed;

/**
 * A paletted picture under the name some callers use; it is a CursorState.
 */
public class Model3 extends CursorState {

	/**
	 * Adds nothing to CursorState; all state comes from the superclass.
	 */
	public Model3() {
	}
}
