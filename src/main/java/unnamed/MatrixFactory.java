package unnamed;

/**
 * Makes vectors from scene coordinates.
 */
public class MatrixFactory {

	static Vector3 createVector(int x, int y, int z, byte dummy) {
		// Returns a new vector on every call, keeping x, y and z in that order.
		return new Vector3(x, y, z);
	}
}
