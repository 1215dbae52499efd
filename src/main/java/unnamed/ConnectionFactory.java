package unnamed;

/**
 * The connection slot in use, and vector subtraction for the scene menu.
 */
public class ConnectionFactory {
	public static int connectionSlot;

	static Vector3 subtract(Vector3 first, Vector3 second, byte dummy) {
		return VectorOps.subtract(first, second, dummy);
	}
}
