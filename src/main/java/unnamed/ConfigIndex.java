package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ConfigIndex {
	public Object actions;
	public static Object archive;
	public static Object cache;
	public boolean disabled;
	public boolean enabled;
	public int id;
	public Object mode;
	public String name;
	public Object transforms;
	public int wallHeight;
}
