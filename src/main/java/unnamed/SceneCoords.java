package unnamed;

/**
 * Converts scene tile coordinates to fine coordinates.
 */
public class SceneCoords {

	public static int tileCenter(int tile, int dummy) {
		// A tile is 128 fine units, and 64 is its middle: tile 3 gives 384 + 64 = 448.
		return (tile << 7) + 64;
	}
}
