package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class Position3 {
	public Object w;
	public Object x;
	public Object y;
	public Object z;
}
