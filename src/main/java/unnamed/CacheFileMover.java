package unnamed;

/**
 * Records where the cache folder is, and holds shared values.
 */
public class CacheFileMover {
	public int altA;
	public int altB;
	public int altC;
	public int anchorOffset;
	public int firstAuxId;
	public int firstId;
	public int idA;
	public int idB;
	public int idC;
	public boolean loaded;
	public int pitch;
	public short[] recolorTo;
	public short[] retextureTo;
	public int roll;
	public int secondAuxId;
	public int secondId;
	public boolean shouldReset;
	public static boolean skipReset;
	public int[] slotExtras;
	public int[] slots;
	public int[] sources;
	public int stamp;
	public int stateBits;
	public int[] subIds;
	public int[] subLevels;
	public int thirdAuxId;
	public int thirdId;
	public int tilt;
	public int variant;
	public int yawBase;
	public int zoom;

	/**
	 * Writes the pointer file that names the cache folder: version 1, then the path as a
	 * zero-terminated string. The old folder is not recorded.
	 */
	static void moveCache(java.io.File cacheDir, java.io.File oldDir, int dummy) {
		try {
			byte[] path = cacheDir.getPath().getBytes("windows-1252");
			byte[] data = new byte[path.length + 2];
			data[0] = 1;
			System.arraycopy(path, 0, data, 1, path.length);
			AccessFile file = new AccessFile(RotationUtil.cacheDir, "rw", 10000L);
			file.write(data, 0, data.length, 2128976814);
			file.close(-732147492);
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
	}
}
