package unnamed;

/**
 * Looks up item definitions by id for the script opcodes and the scene menu.
 */
public class DefinitionLoader4 {

	/**
	 * The item's definition, loaded and cached on first use.
	 */
	static CacheFileMover loadDefinition(int id, int dummy) {
		// The caller's dummy value is not passed on; a fixed one is.
		return Position.loadDefinition(id, 648050933);
	}

	static CacheFileMover getItem(int id, int dummy) {
		return loadDefinition(id, dummy);
	}
}
