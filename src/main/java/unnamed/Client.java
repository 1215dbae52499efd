package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class Client {
	public static client clientInstance;
	public static int clipBottom;
	public static int clipLeft;
	public static int clipRight;
	public static int clipTop;
	public static boolean depthBuffer;
	public static Object rasterWidth;
}
