package unnamed;

/**
 * The 2D raster under the name some callers use; saveClip and restoreClip keep the clip
 * rectangle as saveState and restoreState do.
 */
public class ClientConfig2 extends DrawUtil {

	ClientConfig2() {
	}

	public static void saveClip(int[] out) {
		// The layout of out is the one DrawUtil.saveState writes.
		saveState(out);
	}

	public static void restoreClip(int[] in) {
		restoreState(in);
	}
}
