package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ChannelType {
	/**
	 * These are two distinct instances, told apart by reference.
	 */
	public static Object HIGH = new ChannelType();
	public static Object NONE = new ChannelType();
}
