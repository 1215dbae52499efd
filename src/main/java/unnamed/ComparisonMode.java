package unnamed;

/**
 * How names are compared when lists are sorted: plain, read from the end, or without folding
 * accented letters.
 */
public class ComparisonMode {
	public static ComparisonMode DEFAULT = new ComparisonMode();
	public static ComparisonMode NO_FOLD = new ComparisonMode();
	public static ComparisonMode REVERSE = new ComparisonMode();
	/**
	 * An alias of REVERSE, not a fourth mode, so the two names are the same object.
	 */
	public static ComparisonMode REVERSED = REVERSE;
	public static Archive archive;
	public static Archive compareOption;
	public static client defaultMode;
	public static int freeCameraPitch;

	static void finishMap(ClientPlayer scene, int dummy) {
		SceneLighting.apply(scene, dummy);
	}
}
