package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class AudioSettings {
	public static Object cache;
	public static RasterFont font;
	public static boolean stereo;
	public int[] values;
	public static NodeHashTable2 widgetFlags;
}
