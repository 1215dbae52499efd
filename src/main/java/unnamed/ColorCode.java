package unnamed;

/**
 * Colour tags and sprite sets looked up by name.
 */
public class ColorCode {

	public static String colorTag(int rgb, int dummy) {
		return ColorTags.colorTag(rgb, dummy);
	}

	public static CursorState[] lookupAll(Archive archive, String group, String name, byte dummy) {
		return ColorTags.lookupAll(archive, group, name, dummy);
	}
}
