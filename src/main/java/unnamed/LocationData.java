package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class LocationData {
	/**
	 * Null until assigned; indexed by file, each row holding that file's bytes.
	 */
	public static byte[][] files;
}
