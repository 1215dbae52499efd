package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class LocNode {
	public Object endCycle;
	public int id;
	public int info;
	public int key;
	public int locType;
	public Object ownerType;
	public int packedId;
	public Object privateDrop;
	public int quantity;
	public Object startCycle;
}
