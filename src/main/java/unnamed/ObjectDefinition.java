package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ObjectDefinition {
	public boolean interactive;
	public Object name;
	public static Object primaryCache;
	public static Object secondaryCache;
	public Object transform;
	public Object transforms;
	public int value;
	public boolean visible;
}
