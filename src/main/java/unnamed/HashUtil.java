package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class HashUtil {
	public Object originX;
	public Object regionList;
	public Object regions;
}
