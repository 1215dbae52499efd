package unnamed;

/**
 * Applies the recolour and retexture overrides that the server sends for a loc on a tile.
 */
public class LocRecolor {
	static void applyRecolor(int plane, int x, int y, int packedId, int type, short recolor, int recolorIndex, short retexture, int retextureIndex, int colorVariant, byte mode) {
		// Forwards everything, mode included, unchanged to
		// SpotAnimationDefinition.updateLocSettings.
		SpotAnimationDefinition.updateLocSettings(plane, x, y, packedId, type, recolor, recolorIndex, retexture, retextureIndex, colorVariant, mode);
	}
}
