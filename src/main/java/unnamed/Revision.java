package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class Revision {
	public static int originY;
	public static int value;
	public static int[] values;

	/**
	 * Draws an overlay image whose pixels are an int array of width by height with the given row
	 * stride, at its origin moved by (imageX, imageY); colour 0 is left out, and a depth from 1 to
	 * 255 is the image's alpha.
	 */
	static void processAction(int width, int height, int originX, int originY, int depth, int stride, Object label, Object flags, int imageX, int imageY, int dummy) {
		if (!(label instanceof int[]) || DrawUtil.pixels == null) {
			return;
		}
		int[] image = (int[]) label;
		// A stride of 0 or less means rows are packed, width ints apart.
		if (stride <= 0) {
			stride = width;
		}
		int left = imageX + originX;
		int top = imageY + originY;
		for (int row = 0; row < height; ++row) {
			int y = top + row;
			if (y < DrawUtil.clipTop || y >= DrawUtil.clipBottom) {
				continue;
			}
			for (int column = 0; column < width; ++column) {
				int x = left + column;
				int at = row * stride + column;
				// Pixels outside the clip box or past the end of the image are skipped one by one,
				// so a short array draws only its first rows.
				if (x < DrawUtil.clipLeft || x >= DrawUtil.clipRight || at >= image.length) {
					continue;
				}
				int color = image[at];
				if (color == 0) {
					continue;
				}
				int target = y * DrawUtil.width + x;
				// A depth outside 1 to 255, 0 included, draws the colour opaque.
				DrawUtil.pixels[target] = depth > 0 && depth < 256 ? DrawUtil.blend(DrawUtil.pixels[target], color, depth) : color;
			}
		}
	}
}
