package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class DefinitionCache {
	public static int flagBits;
	public static int spellTargetFlags;
}
