package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ResetOp {
	public static CacheArchive defaultOp;
}
