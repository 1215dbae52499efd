package unnamed;

/**
 * Sets up the pool of spare matrices.
 */
public class Playable {

	static void initCache(int capacity, byte dummy) {
		// Delegates to PlayerType.initMatrixPool, with capacity and dummy passed unchanged.
		PlayerType.initMatrixPool(capacity, dummy);
	}
}
