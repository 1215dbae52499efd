package unnamed;

/**
 * Keeps pending events moving once the region's tiles are built.
 */
public class RegionEvents {
	static void notifyLoaded(int dummy) {
		// dummy passes unchanged to RegionLoader.pollEvents.
		RegionLoader.pollEvents(dummy);
	}
}
