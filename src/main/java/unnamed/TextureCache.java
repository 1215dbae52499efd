package unnamed;

/**
 * The texture pixels that the 3D rasterizer has unpacked, kept by texture id until cleared.
 */
public class TextureCache {
	int[][] pixels = new int[0][];

	/**
	 * Drops every unpacked texture, so that each is unpacked again on its next use.
	 */
	void clear(int dummy) {
		for (int id = 0; id < this.pixels.length; ++id) {
			this.pixels[id] = null;
		}
	}
}
