package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class FrameDefinition {
	/**
	 * All start at 0 until set.
	 */
	public int baseVar;
	public int endBit;
	public int startBit;
}
