package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ByteDecoder {
	public int keyA;
	public int keyB;
	public int keyC;
	public static Object position;
	public int worldFlags;
	public int worldId;
	public Object worldLabel;
	public Object worldTag;
}
