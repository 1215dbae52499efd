package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class PacketBuilder {
	public int id;
	public Object nextNode;
	public Object previousNode;
}
