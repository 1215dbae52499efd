package unnamed;

/**
 * Queues a timed change of a location on a scene tile.
 */
public class LocChangeQueue {
	static void enqueue(ClientPlayer scene, int plane, int x, int y, int layer, int id, int shape, int rotation, int flags, int startDelay, int endDelay, int guard) {
		// Adds the change or updates an existing entry, passing every argument through.
		ConfigLoader.addOrUpdateEntry(scene, plane, x, y, layer, id, shape, rotation, flags, startDelay, endDelay, guard);
	}
}
