package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class Handle {
	public static int angleIndex;
	public byte[][][] bodies;
	public static int cameraYaw;
	public int count;
	public int[] errorCodes;
	public Field[] fields;
	public Object flags;
	public int[] indexes;
	public int[] kinds;
	public Method[] methods;
}
