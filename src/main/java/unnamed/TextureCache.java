package unnamed;

/**
 * The textures of the texture archive (one group per texture, file 0: its colour, a short
 * hue << 10 | saturation << 7 | lightness), and the pixels that the 3D rasterizer has unpacked,
 * kept by texture id until cleared. A texture is SIZE by SIZE pixels of its one colour.
 */
public class TextureCache implements TextureLoader {
	static final int SIZE = 64;
	/**
	 * Starts empty and grows on demand, in getTexturePixels, to the highest id asked for plus one.
	 */
	int[][] pixels = new int[0][];
	Archive archive;
	/**
	 * Holds a colour only once its file was read; a missing file is looked up again on every call.
	 */
	java.util.HashMap<Integer, Integer> colors = new java.util.HashMap<>();

	TextureCache(Archive archive) {
		this.archive = archive;
	}

	/**
	 * Drops every unpacked texture, so that each is unpacked again on its next use.
	 */
	void clear(int dummy) {
		// Keeps the array length and the colour map, so only the pixels are built again.
		for (int id = 0; id < this.pixels.length; ++id) {
			this.pixels[id] = null;
		}
	}

	/** The texture's colour as its file gives it, or -1 while the file is not there. */
	int colorOf(int textureId) {
		Integer color = this.colors.get(textureId);
		if (color == null) {
			byte[] data = this.archive == null ? null : this.archive.takeFile(textureId, 0, (byte) 0);
			if (data == null) {
				return -1;
			}
			// Only the file's first two bytes are read.
			color = new Buffer(data).readUnsignedShort(0);
			this.colors.put(textureId, color);
		}
		return color;
	}

	@Override
	public int getAverageColor(int textureId, int dummy) {
		int color = this.colorOf(textureId);
		// A texture whose file is missing averages to 0, not -1.
		return color == -1 ? 0 : color;
	}

	@Override
	public int getTextureIndex(int textureId) {
		return textureId;
	}

	@Override
	public int[] getTexturePixels(int textureId, byte i) {
		// This check runs first, so colorOf cannot give -1 below, which would index the palette at
		// -1.
		if (!this.isTextureLoaded(textureId)) {
			return null;
		}
		if (textureId >= this.pixels.length) {
			// Grows to exactly textureId + 1 slots; id 10 in a 3-slot array gives 11.
			this.pixels = java.util.Arrays.copyOf(this.pixels, textureId + 1);
		}
		if (this.pixels[textureId] == null) {
			// 64 * 64 = 4096 pixels, all the same palette colour.
			this.pixels[textureId] = new int[SIZE * SIZE];
			java.util.Arrays.fill(this.pixels[textureId], SoftwareRasterizer3D.palette[this.colorOf(textureId)]);
		}
		return this.pixels[textureId];
	}

	@Override
	public boolean isTextureAnimated(int textureId, byte pass) {
		return false;
	}

	@Override
	public boolean hasTextureFlag(int textureId, int flag) {
		return false;
	}

	@Override
	public int[] getTextureColors(int textureId) {
		// Returns the cached array itself, so writes to it change the texture.
		return this.getTexturePixels(textureId, (byte) 0);
	}

	@Override
	public int[] getTexturePalette(int textureId) {
		// A one-entry palette holding the texture's single colour.
		return this.isTextureLoaded(textureId) ? new int[] {SoftwareRasterizer3D.palette[this.colorOf(textureId)]} : null;
	}

	@Override
	public int getTextureMapping(int textureId, int index) {
		return 0;
	}

	@Override
	public int getTextureSize(int textureId) {
		return SIZE;
	}

	@Override
	public int getTextureFrames(int textureId) {
		return 1;
	}

	@Override
	public boolean isTextureOpaque(int textureId) {
		return true;
	}

	@Override
	public boolean isTextureTiled(int textureId) {
		return false;
	}

	@Override
	public boolean isTextureLoaded(int textureId) {
		// Reads the file and caches its colour as a side effect.
		return this.colorOf(textureId) != -1;
	}

	@Override
	public boolean isTextureVisible(int textureId) {
		return this.isTextureLoaded(textureId);
	}

	@Override
	public boolean isTextureDirty(int textureId) {
		return false;
	}
}
