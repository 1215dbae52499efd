package unnamed;

/**
 * A world of the world list, with the list's sort state; also decodes image files into sprites.
 */
public class ScriptStack2 extends ByteDecoder {
	public static int count;
	/** The sort keys, the first deciding: 0 the world id, 1 the population, 2 the location, 3 the flag. */
	public static int[] kinds = {0, 1, 2, 3};
	/** Each key's direction: 1 ascending, 0 descending. */
	public static int[] variants = {1, 1, 1, 1};

	boolean isFlagged(int dummy) {
		return this.hasFlag(dummy);
	}

	boolean isKindA(int dummy) {
		return (this.properties & 65536) != 0;
	}

	boolean isKindB(int dummy) {
		return (this.properties & 536870912) != 0;
	}

	boolean isKindC(int dummy) {
		return (this.properties & 4) != 0;
	}

	boolean isKindD(int dummy) {
		return (this.properties & 1024) != 0;
	}

	boolean isKindE(int dummy) {
		return (this.properties & 32) != 0;
	}

	boolean isKindF(byte dummy) {
		return (this.properties & 16384) != 0;
	}

	boolean isKindG(int dummy) {
		return (this.properties & 128) != 0;
	}

	static void refreshInterface(int group, int type, int dummy) {
		runGroupListeners(group, type, dummy);
	}

	static Sprite decodeSprite(byte[] data, int dummy) {
		if (data == null) {
			return null;
		}
		try {
			java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(data));
			// ImageIO answers null when no reader knows the format, so undecodable bytes give no
			// sprite rather than an error.
			if (image == null) {
				return null;
			}
			int width = image.getWidth();
			int height = image.getHeight();
			int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
			for (int i = 0; i < pixels.length; ++i) {
				// Clearing the top byte drops alpha. A fully transparent black pixel becomes 0,
				// which Sprite treats as transparent, but a transparent pixel of any other colour
				// is still drawn.
				pixels[i] &= 16777215;
			}
			return new Sprite(pixels, width, height);
		} catch (java.io.IOException e) {
			// A read error gives null, the same as null input.
			return null;
		}
	}
}
