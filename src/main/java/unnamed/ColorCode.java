package unnamed;

/**
 * Colour tags and sprite sets looked up by name.
 */
public class ColorCode {

	public static String colorTag(int rgb, int dummy) {
		return ColorTags.colorTag(rgb, dummy);
	}

	/**
	 * The paletted pictures of the named group, or null while the group is not ready.
	 */
	public static Model3[] lookupAll(Archive archive, String group, String name, byte dummy) {
		CursorState[] states = ColorTags.lookupAll(archive, group, name, dummy);
		if (states == null) {
			return null;
		}
		// The result keeps the length and slot order of the states, so a null state leaves a null
		// model at its index.
		Model3[] models = new Model3[states.length];
		for (int index = 0; index < states.length; index++) {
			CursorState state = states[index];
			if (state != null) {
				Model3 model = new Model3();
				// The arrays are shared with the state, not copied, so a change through one shows
				// in the other.
				model.pixels = state.pixels;
				model.palette = state.palette;
				model.width = state.width;
				model.height = state.height;
				model.xOffset = state.xOffset;
				model.yOffset = state.yOffset;
				model.originX = state.originX;
				model.originY = state.originY;
				models[index] = model;
			}
		}
		return models;
	}
}
