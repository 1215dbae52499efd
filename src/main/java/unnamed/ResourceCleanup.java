package unnamed;

/**
 * Work done once a scene has been built: the main loop's clock is reset so that the time spent
 * loading is not made up with a burst of game cycles.
 */
public class ResourceCleanup {
	static void run(byte dummy) {
		client engine = NpcOverrideData.clientInstance;
		// Nothing is done before the client instance and its clock exist.
		if (engine != null && engine.clock != null) {
			engine.clock.reset();
		}
	}
}
