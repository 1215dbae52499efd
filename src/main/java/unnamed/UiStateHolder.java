package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class UiStateHolder {
	public static Object cachedFrames;
	public Object effects;
	public static Index frameArchive;
	public Object frameIds;
	public int[] frameLengths;
	public int index;
	public int precedenceWhileIdle;
	public int precedenceWhileQueued;
	public static Archive primaryArchive;
	public static Archive secondaryArchive;
	public static Object sequenceCache;
	public static Index skeletonArchive;
	public static Object sourceA;
	public static Object sourceB;
	public static Object sourceC;
}
