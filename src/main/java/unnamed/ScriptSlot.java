package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ScriptSlot {
	public static int affiliateId;
	public int offset;
	public Object rankLimit;
	public Object text;
	public Object title;
}
