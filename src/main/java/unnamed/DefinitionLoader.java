package unnamed;

/**
 * Looks up config definitions through the definition cache.
 */
public class DefinitionLoader {
	/**
	 * Null until another class assigns it; nothing here sets it.
	 */
	public static CursorState[] values;

	static ConfigIndex getCachedDefinition(int id, int dummy) {
		return HttpMethod.getCachedDefinition(id, dummy);
	}

	static ConfigIndex getConfig(int id, int dummy) {
		return getCachedDefinition(id, dummy);
	}
}
