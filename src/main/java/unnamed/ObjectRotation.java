package unnamed;

/**
 * Rotates an object's tile offset inside a copied chunk.
 */
public class ObjectRotation {

	static int rotateX(int x, int y, int rotation, int sizeX, int sizeY, int orientation, int dummy) {
		// All arguments, the dummy included, pass through unchanged.
		return SceneDecoder.selectByMode(x, y, rotation, sizeX, sizeY, orientation, dummy);
	}
}
