package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class Quaternion {
	public static int[] pool;
	public static int size;
	public Object w;
	public Object x;
	public Object y;
	public Object z;
}
