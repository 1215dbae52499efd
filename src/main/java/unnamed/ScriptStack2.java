package unnamed;

/**
 * A world of the world list, with the list's sort state; also decodes image files into sprites.
 */
public class ScriptStack2 {
	public static int count;
	public static int[] kinds;
	public int number;
	public int population;
	public int slot;
	public static int[] variants;

	static Sprite decodeSprite(byte[] data, int dummy) {
		if (data == null) {
			return null;
		}
		try {
			java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(data));
			if (image == null) {
				return null;
			}
			int width = image.getWidth();
			int height = image.getHeight();
			int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
			for (int i = 0; i < pixels.length; ++i) {
				pixels[i] &= 16777215;
			}
			return new Sprite(pixels, width, height);
		} catch (java.io.IOException e) {
			return null;
		}
	}
}
