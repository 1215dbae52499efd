package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ModelData2 {
	public int height;
	public Object modelHeight;
}
