package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ComponentBinding extends LinkedNode {
	/**
	 * Untyped fields; readers must cast each to whatever was stored.
	 */
	public Object arguments;
	public Object binding;
	public Object opcode;
}
