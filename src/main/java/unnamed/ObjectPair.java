package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ObjectPair {
	public Object first;
	public Object second;
}
