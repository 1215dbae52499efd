package unnamed;

/**
 * Finds floor overlay definitions for the scene loader.
 */
public class FloorOverlayLoader {
	static FloorOverlayDefinition loadDefinition(int id, byte dummy) {
		return ConfigLoader.loadDefinition(id, dummy);
	}
}
