package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ScriptDefinition {
	public static Archive archive;
	public static LruCache cache = new LruCache(64);
	public boolean disabled;
}
