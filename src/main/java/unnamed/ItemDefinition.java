package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ItemDefinition {
	public Object name;
	public int stackable;
	public Object tradeable;
}
