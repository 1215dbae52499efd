package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class DefinitionLoader {
	public static int[] values;
}
