package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class WrappedException {
	public Object context;
	public Object original;
}
