package unnamed;

/**
 * A world of the world list, with the list's sort state; also decodes image files into sprites.
 */
public class ScriptStack2 extends ByteDecoder {
	public static int count;
	public static int[] kinds;
	public int number;
	public int slot;
	public static int[] variants;
	public String text;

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
