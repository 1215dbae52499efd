package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ComparisonMode {
	public static Object DEFAULT;
	public static boolean NO_FOLD;
	public static Object REVERSE;
	public static Object REVERSED;
	public static Object archive;
	public static Archive compareOption;
	public static client defaultMode;
	public static Object freeCameraPitch;
}
