package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class VarpRef {
	public int highBit;
	public int lowBit;
	public int varpIndex;
}
