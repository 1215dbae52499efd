package unnamed;

/**
 * Packs the key that the scene stores a placed object under.
 */
public class LocKeys {
	static long packTile(int x, int y, int kind, boolean interactive, int id, int level, int check) {
		// Same argument order as WorldMapScale.packTag; check is passed through unchanged.
		return WorldMapScale.packTag(x, y, kind, interactive, id, level, check);
	}
}
