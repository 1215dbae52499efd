package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class GroundItemNode {
	public int id;
	public int itemId;
	public int quantity;
}
