package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class PacketFactory {
	public int id;
	public int index;
	public Object linked;
	public Object previousNode;
}
