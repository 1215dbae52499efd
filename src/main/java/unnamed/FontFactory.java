package unnamed;

/**
 * Builds a RasterFont from its glyph sprite group and its metrics file.
 */
public class FontFactory {

	FontFactory() {
	}

	/**
	 * Null when either part is missing.
	 */
	public static RasterFont createFont(Archive spriteArchive, Archive metricsArchive, int group, int file, byte dummy) {
		// The dummy argument is not passed on; a fixed byte goes in its place.
		return StreamOp.loadModelData(spriteArchive, metricsArchive, group, file, (byte) -1);
	}
}
