package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ScriptTarget {
	public static Object archive;
	public static String current;
	public static ScriptContext2 secondaryComponent;
	public static SocketStream store;
}
