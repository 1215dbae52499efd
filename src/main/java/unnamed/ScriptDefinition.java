package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ScriptDefinition {
	public static Object archive;
	public static Object cache;
	public boolean disabled;
}
