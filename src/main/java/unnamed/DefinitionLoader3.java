package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class DefinitionLoader3 {
	public static int anchorX;
	public static int anchorY;
	public static CacheArchive cacheHandle;
	public static int defaultRate;
	/**
	 * Starts false, like the others at 0 or null, until assigned.
	 */
	public static boolean projectionDone;
	public static Vector3 workVector;
}
