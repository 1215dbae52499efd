/*
 * Draws a point-density heatmap into a Sprite whose pixels hold summed integers. Points are
 * collected with addPoint or queuePoint into two parallel arrays of 2048 coordinates. A draw
 * method then fetches a cached gaussian kernel for radius scale * 18, adds it onto target.pixels
 * at each point, and maps each summed value to a colour from the static TileRotation.rotationCache
 * palette. The palette comes from initPalette or initPaletteFromHue. Drawing adds onto whatever
 * target.pixels already holds. The point arrays, pointCount, the reusable canvas rectangle and
 * kernelCache are shared by every call on one instance.
 */
package unnamed;

import java.util.HashMap;

public class PointHeatmap {

	/**
	 * A reusable rectangle that each draw call sizes to the kernel and then moves to each point
	 * before clipping it against the target.
	 */
	Bounds canvas;
	int[] pointY;
	int[] pointX;
	/**
	 * Maps a boxed Integer radius to its kernel Sprite. Entries are added on first use and never
	 * removed, so each distinct radius is built once per instance.
	 */
	final HashMap kernelCache = new HashMap();
	/**
	 * Every read multiplies this field by -71437587 and each added point subtracts 524535067, so
	 * the raw field is not the count itself; zero is the only value assigned directly.
	 */
	int pointCount;
	static final int SCALE = 256;

	/**
	 * Returns the cached kernel, building it on a miss; it behaves like getKernelChecked without
	 * the flag check or exception wrapping.
	 */
	Sprite getKernel(int radius) {
		if (!kernelCache.containsKey(radius)) {
			this.buildKernel(radius, -1507753105);
		}
		return (Sprite) this.kernelCache.get(radius);
	}

	// Builds a square gaussian kernel of side 2 * radius + 1, normalised so the centre weighs 256.
	void buildKernel(int radius, int guard) {
		try {
			int size = 1 + radius * 2;
			// The kernel edge lies three sigma from the centre; with radius 18 the size is 37 and
			// sigma is 6.
			double sigma = radius / 3.0F;
			double[] weights = new double[radius * 2 + 1];
			int k = -radius;
			int w = 0;
			while (k <= radius) {
				// Callers pass -1507753105; any other guard value throws as soon as the loop runs.
				if (guard != -1507753105) throw new IllegalStateException();
				// Fills one row of 1-D gaussian weights; the 2-D kernel below is the product of
				// two of them.
				weights[w] = FloorUnderlay.gaussian((k - 0) / sigma) / sigma;
				k++;
				w++;
			}
			double[] kernelWeights = weights;
			// The centre product is the largest, so dividing by it gives the centre exactly 256
			// and every other cell less.
			double centerSq = kernelWeights[radius] * kernelWeights[radius];
			int[] kernel = new int[size * size];
			int nonZero = 0;
			for (int row = 0; row < size; row++) {
				if (guard != -1507753105) throw new IllegalStateException();
				for (int col = 0; col < size; col++) {
					if (guard != -1507753105) throw new IllegalStateException();
					// The int cast truncates, so far corner cells whose scaled weight is below 1
					// become 0.
					int value = (int) (kernelWeights[row] * kernelWeights[col] / centerSq * 256.0D);
					kernel[col + row * size] = value;
					int cell = value;
					if (nonZero == 0) {
						if (guard != -1507753105) throw new IllegalStateException();
						if (cell > 0) {
							if (guard != -1507753105) throw new IllegalStateException();
							nonZero = 1;
						}
					}
				}
			}
			Sprite sprite = new Sprite(kernel, size, size);
			this.kernelCache.put(radius, sprite);
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown through ExceptionWrapper with a fixed method tag.
			throw ExceptionWrapper.wrap(e, "pa.aw(" + ')');
		}
	}

	public final void renderPoints(int x, int y, Sprite target, float scale, byte flag) {
		try {
			// The radius is truncated: a scale of 0.5 gives radius 9 and a 19-pixel kernel.
			int radius = (int) (scale * 18.0F);
			Sprite kernel = this.getKernelChecked(radius, (byte) 48);
			int size = 1 + radius * 2;
			Bounds srcBounds = new Bounds(0, 0, target.width, target.height);
			Bounds dstBounds = new Bounds(0, 0);
			this.canvas.setSize(size, size, -953197059);
			System.nanoTime();
			for (int idx = 0; idx < this.pointCount * -71437587; idx++) {
				// A negative flag throws on the first point; with no points queued the flag is
				// checked only in the colour pass.
				if (flag <= -1) throw new IllegalStateException();
				int px = this.pointX[idx];
				int py = this.pointY[idx];
				int dx = (int) ((px - x) * scale) - radius;
				// Y is flipped because pixel row 0 is the top of the target. For example, with
				// x=100, y=50, scale 1, height 200 and a point at (110,60), dx=-8 and dy=172,
				// which puts the kernel centre at pixel (10,190).
				int dy = (int) (target.height - (py - y) * scale) - radius;
				this.canvas.setPosition(dx, dy, -1971543018);
				// accumulate later reads dstBounds as the rectangle to add, so it must be filled
				// here for each point.
				this.canvas.clipTo(srcBounds, dstBounds, 2079400311);
				this.accumulate(kernel, target, dstBounds, (byte) -2);
			}
			System.nanoTime();
			System.nanoTime();
			// Map accumulated intensities to palette colours; empty pixels become opaque black.
			for (int idx = 0; idx < target.pixels.length; idx++) {
				if (target.pixels[idx] == 0) {
					if (flag <= -1) throw new IllegalStateException();
					target.pixels[idx] = -16777216;
				} else {
					// This works out to (v + 63) / 256. A lone kernel centre (256) gives level 1,
					// meaning palette entry 0, and any sum below 193 gives level 0 and stays
					// black.
					int level = (64 + target.pixels[idx] - 1) / 256;
					if (level <= 0) {
						if (flag <= -1) throw new IllegalStateException();
						target.pixels[idx] = -16777216;
					} else {
						// Level is clamped so that very dense sums reuse the last of the palette's
						// 2000 entries.
						if (level > TileRotation.rotationCache.length) {
							if (flag <= -1) throw new IllegalStateException();
							level = TileRotation.rotationCache.length;
						}
						int color = TileRotation.rotationCache[level - 1];
						// OR-ing 0xff000000 makes the palette colour fully opaque.
						target.pixels[idx] = 0xff000000 | color;
					}
				}
			}
			System.nanoTime();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pa.ac(" + ')');
		}
	}

	/**
	 * Works like addPoint, but once 2048 points are stored further points are dropped, and a guard
	 * at or below 1410355425 then throws instead of returning.
	 */
	public final void queuePoint(int x, int y, int guard) {
		try {
			if (pointCount * -71437587 >= this.pointX.length) {
				if (guard <= 1410355425) throw new IllegalStateException();
				return;
			}
			this.pointX[pointCount * -71437587] = x;
			this.pointY[pointCount * -71437587] = y;
			pointCount -= 524535067;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pa.ae(" + ')');
		}
	}

	public final void resetPoints(int guard) {
		try {
			// Only the counter is reset; stale coordinates stay in the arrays and are overwritten
			// by later adds.
			pointCount = 0;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pa.ao(" + ')');
		}
	}

	/**
	 * Does the same addition as accumulate without the flag checks or exception wrapping.
	 */
	void blendInto(Sprite source, Sprite dest, Bounds area) {
		if (0 != area.width * -1247655169 && area.height * 338190707 != 0) {
			int offsetX = 0;
			int offsetY = 0;
			// A rectangle starting at column 0 is taken to have lost its left side to clipping.
			// The source therefore starts past the cut columns: a 37-wide kernel with 29 visible
			// columns skips 8.
			if (0 == area.posX * 522181415) offsetX = source.width - area.width * -1247655169;
			if (0 == area.posY * 815856049) offsetY = source.height - area.height * 338190707;
			int srcIndex = source.width * offsetY + offsetX;
			int dstIndex = dest.width * (area.posY * 815856049) + area.posX * 522181415;
			for (int row = 0; row < area.height * 338190707; row++) {
				for (int col = 0; col < area.width * -1247655169; col++) dest.pixels[dstIndex++] += source.pixels[srcIndex++];
				// After each row, each index jumps by its sprite's width minus the copied width,
				// landing at the next row's first covered column.
				srcIndex += source.width - area.width * -1247655169;
				dstIndex += dest.width - area.width * -1247655169;
			}
		}
	}

	/**
	 * Builds the same kernel as buildKernel, without the guard or exception wrapping. Because put
	 * is unconditional, it replaces any entry already cached for that radius.
	 */
	void generateKernel(int radius) {
		int size = 1 + radius * 2;
		double sigma = radius / 3.0F;
		double[] weights = new double[radius * 2 + 1];
		int k = -radius;
		int w = 0;
		while (k <= radius) {
			weights[w] = FloorUnderlay.gaussian((k - 0) / sigma) / sigma;
			k++;
			w++;
		}
		double[] kernelWeights = weights;
		double centerSq = kernelWeights[radius] * kernelWeights[radius];
		int[] kernel = new int[size * size];
		int nonZero = 0;
		for (int row = 0; row < size; row++)
			for (int col = 0; col < size; col++) {
				int value = (int) (kernelWeights[row] * kernelWeights[col] / centerSq * 256.0D);
				kernel[col + row * size] = value;
				if (nonZero == 0 && value > 0) nonZero = 1;
			}
		Sprite sprite = new Sprite(kernel, size, size);
		this.kernelCache.put(radius, sprite);
	}

	/**
	 * Identical to generateKernel: it rebuilds and replaces the cached kernel for the radius.
	 */
	void createKernel(int radius) {
		int size = 1 + radius * 2;
		double sigma = radius / 3.0F;
		double[] weights = new double[radius * 2 + 1];
		int k = -radius;
		int w = 0;
		while (k <= radius) {
			weights[w] = FloorUnderlay.gaussian((k - 0) / sigma) / sigma;
			k++;
			w++;
		}
		double[] kernelWeights = weights;
		double centerSq = kernelWeights[radius] * kernelWeights[radius];
		int[] kernel = new int[size * size];
		int nonZero = 0;
		for (int row = 0; row < size; row++)
			for (int col = 0; col < size; col++) {
				int value = (int) (kernelWeights[row] * kernelWeights[col] / centerSq * 256.0D);
				kernel[col + row * size] = value;
				if (nonZero == 0 && value > 0) nonZero = 1;
			}
		Sprite sprite = new Sprite(kernel, size, size);
		this.kernelCache.put(radius, sprite);
	}

	/**
	 * Capacity is fixed at 2048 points. ClientUtils.buildPalette is called here, before any draw.
	 */
	public PointHeatmap() {
		this.canvas = new Bounds(0, 0);
		this.pointX = new int[2048];
		this.pointY = new int[2048];
		this.pointCount = 0;
		ClientUtils.buildPalette(-161328997);
	}

	// First 16 entries ramp in lightness, the rest are bands of doubling length with decreasing hue.
	static void initPalette() {
		// Replaces the static 2000-entry palette that every draw method indexes.
		TileRotation.rotationCache = new int[2000];
		int index = 0;
		int hue = 240;
		int hueStep = 12;
		while (index < 16) {
			// Hue falls from 240 to 60 over the 16 entries, and lightness rises from 0.075 at
			// entry 0 to about 0.473 at entry 15.
			int color = client.hslToRgb(hue / 360.0F, 0.9998999834060669D, 0.075F + 0.425F * index / 16.0F);
			TileRotation.rotationCache[index] = color;
			index++;
			hue -= hueStep;
		}
		int hue2 = 48;
		// The step is 8, so hue goes 48, 40, 32 and so on. Each band ends at twice its start
		// index: 16-31, 32-63, up to 512-1023, and then 1024-1999 with hue 0 once the array end
		// cuts the last band short.
		int step = hue2 / 6;
		while (index < TileRotation.rotationCache.length) {
			int end = index * 2;
			int color = client.hslToRgb(hue2 / 360.0F, 0.9998999834060669D, 0.5D);
			for (; index < end && index < TileRotation.rotationCache.length; index++) TileRotation.rotationCache[index] = color;
			hue2 -= step;
		}
	}

	/**
	 * Another copy of generateKernel that rebuilds and replaces the cached kernel for the radius.
	 */
	void makeKernel(int radius) {
		int size = 1 + radius * 2;
		double sigma = radius / 3.0F;
		double[] weights = new double[radius * 2 + 1];
		int k = -radius;
		int w = 0;
		while (k <= radius) {
			weights[w] = FloorUnderlay.gaussian((k - 0) / sigma) / sigma;
			k++;
			w++;
		}
		double[] kernelWeights = weights;
		double centerSq = kernelWeights[radius] * kernelWeights[radius];
		int[] kernel = new int[size * size];
		int nonZero = 0;
		for (int row = 0; row < size; row++)
			for (int col = 0; col < size; col++) {
				int value = (int) (kernelWeights[row] * kernelWeights[col] / centerSq * 256.0D);
				kernel[col + row * size] = value;
				if (nonZero == 0 && value > 0) nonZero = 1;
			}
		Sprite sprite = new Sprite(kernel, size, size);
		this.kernelCache.put(radius, sprite);
	}

	/**
	 * Differs from initPalette only in the second stage, which starts at hue -665935822 and steps
	 * by a sixth of it.
	 */
	static void initPaletteFromHue() {
		TileRotation.rotationCache = new int[2000];
		int index = 0;
		int hue = 240;
		int hueStep = 12;
		while (index < 16) {
			int color = client.hslToRgb(hue / 360.0F, 0.9998999834060669D, 0.075F + 0.425F * index / 16.0F);
			TileRotation.rotationCache[index] = color;
			index++;
			hue -= hueStep;
		}
		int hue2 = -665935822;
		int step = hue2 / 6;
		while (index < TileRotation.rotationCache.length) {
			int end = index * 2;
			int color = client.hslToRgb(hue2 / 360.0F, 0.9998999834060669D, 0.5D);
			for (; index < end && index < TileRotation.rotationCache.length; index++) TileRotation.rotationCache[index] = color;
			hue2 -= step;
		}
	}

	// Adds the clipped part of the kernel onto the destination sprite's pixels.
	void accumulate(Sprite source, Sprite dest, Bounds area, byte flag) {
		try {
			// area.width is the number of columns per row, and area.height is the number of rows.
			if (0 != area.width * -1247655169)
				if (flag >= 3) {
					throw new IllegalStateException();
				} else if (area.height * 338190707 != 0) {
					int offsetX = 0;
					int offsetY = 0;
					if (0 == area.posX * 522181415) {
						if (flag >= 3) throw new IllegalStateException();
						offsetX = source.width - area.width * -1247655169;
					}
					if (0 == area.posY * 815856049) {
						// Unlike the other flag checks, this one returns without adding anything.
						if (flag >= 3) return;
						offsetY = source.height - area.height * 338190707;
					}
					int srcIndex = source.width * offsetY + offsetX;
					int dstIndex = dest.width * (area.posY * 815856049) + area.posX * 522181415;
					for (int row = 0; row < area.height * 338190707; row++) {
						if (flag >= 3) throw new IllegalStateException();
						// Sums are additive, so overlapping points stack: two centres on one pixel
						// give 512, which maps to level 2 and palette entry 1.
						for (int col = 0; col < area.width * -1247655169; col++) dest.pixels[dstIndex++] += source.pixels[srcIndex++];
						srcIndex += source.width - area.width * -1247655169;
						dstIndex += dest.width - area.width * -1247655169;
					}
				} else if (flag >= 3) throw new IllegalStateException();

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pa.aj(" + ')');
		}
	}

	/**
	 * Silently ignores points beyond the 2048-entry capacity.
	 */
	public final void addPoint(int x, int y) {
		if (this.pointCount * -71437587 >= this.pointX.length) return;
		this.pointX[this.pointCount * -71437587] = x;
		this.pointY[this.pointCount * -71437587] = y;
		this.pointCount -= 524535067;
	}

	public final void clearPoints() {
		// Leaves the stored coordinates in place; later adds overwrite them from index 0.
		this.pointCount = 0;
	}

	/**
	 * Performs the same steps as renderPoints without the flag checks or exception wrapping.
	 */
	public final void drawHeatmap(int x, int y, Sprite target, float scale) {
		int radius = (int) (scale * 18.0F);
		Sprite kernel = this.getKernelChecked(radius, (byte) 6);
		int size = 1 + radius * 2;
		Bounds srcBounds = new Bounds(0, 0, target.width, target.height);
		Bounds dstBounds = new Bounds(0, 0);
		this.canvas.setSize(size, size, -1246961363);
		System.nanoTime();
		for (int idx = 0; idx < this.pointCount * -71437587; idx++) {
			int px = this.pointX[idx];
			int py = this.pointY[idx];
			int dx = (int) ((px - x) * scale) - radius;
			int dy = (int) (target.height - (py - y) * scale) - radius;
			this.canvas.setPosition(dx, dy, -1971543018);
			this.canvas.clipTo(srcBounds, dstBounds, -1388821314);
			this.accumulate(kernel, target, dstBounds, (byte) -83);
		}
		System.nanoTime();
		System.nanoTime();
		for (int idx = 0; idx < target.pixels.length; idx++)
			if (target.pixels[idx] == 0) {
				target.pixels[idx] = -16777216;
			} else {
				int level = (64 + target.pixels[idx] - 1) / 256;
				if (level <= 0) {
					target.pixels[idx] = -16777216;
				} else {
					if (level > TileRotation.rotationCache.length) level = TileRotation.rotationCache.length;
					int color = TileRotation.rotationCache[level - 1];
					target.pixels[idx] = 0xff000000 | color;
				}
			}
		System.nanoTime();
	}

	/**
	 * Same as drawHeatmap.
	 */
	public final void drawHeatmapAlt(int x, int y, Sprite target, float scale) {
		int radius = (int) (scale * 18.0F);
		// The flag only matters when it equals 4 on a cache miss, so 50 never throws.
		Sprite kernel = this.getKernelChecked(radius, (byte) 50);
		int size = 1 + radius * 2;
		Bounds srcBounds = new Bounds(0, 0, target.width, target.height);
		Bounds dstBounds = new Bounds(0, 0);
		this.canvas.setSize(size, size, 407381022);
		System.nanoTime();
		for (int idx = 0; idx < this.pointCount * -71437587; idx++) {
			int px = this.pointX[idx];
			int py = this.pointY[idx];
			int dx = (int) ((px - x) * scale) - radius;
			int dy = (int) (target.height - (py - y) * scale) - radius;
			this.canvas.setPosition(dx, dy, -1971543018);
			this.canvas.clipTo(srcBounds, dstBounds, 1276042326);
			this.accumulate(kernel, target, dstBounds, (byte) -97);
		}
		System.nanoTime();
		System.nanoTime();
		for (int idx = 0; idx < target.pixels.length; idx++)
			if (target.pixels[idx] == 0) {
				target.pixels[idx] = -16777216;
			} else {
				int level = (64 + target.pixels[idx] - 1) / 256;
				if (level <= 0) {
					target.pixels[idx] = -16777216;
				} else {
					if (level > TileRotation.rotationCache.length) level = TileRotation.rotationCache.length;
					int color = TileRotation.rotationCache[level - 1];
					target.pixels[idx] = 0xff000000 | color;
				}
			}
		System.nanoTime();
	}

	/**
	 * Follows drawHeatmap except in the colour pass. Sums of 1-192 become 1817596160 instead of
	 * opaque black, and palette colours are OR-ed with 0xc3be600b instead of 0xff000000. Empty
	 * pixels still become opaque black.
	 */
	public final void drawHeatmapTinted(int x, int y, Sprite target, float scale) {
		int radius = (int) (scale * 18.0F);
		Sprite kernel = this.getKernelChecked(radius, (byte) 78);
		int size = 1 + radius * 2;
		Bounds srcBounds = new Bounds(0, 0, target.width, target.height);
		Bounds dstBounds = new Bounds(0, 0);
		this.canvas.setSize(size, size, -94067419);
		System.nanoTime();
		for (int idx = 0; idx < this.pointCount * -71437587; idx++) {
			int px = this.pointX[idx];
			int py = this.pointY[idx];
			int dx = (int) ((px - x) * scale) - radius;
			int dy = (int) (target.height - (py - y) * scale) - radius;
			this.canvas.setPosition(dx, dy, -1971543018);
			this.canvas.clipTo(srcBounds, dstBounds, 1857503083);
			this.accumulate(kernel, target, dstBounds, (byte) -19);
		}
		System.nanoTime();
		System.nanoTime();
		for (int idx = 0; idx < target.pixels.length; idx++)
			if (target.pixels[idx] == 0) {
				target.pixels[idx] = -16777216;
			} else {
				int level = (64 + target.pixels[idx] - 1) / 256;
				if (level <= 0) {
					target.pixels[idx] = 1817596160;
				} else {
					if (level > TileRotation.rotationCache.length) level = TileRotation.rotationCache.length;
					int color = TileRotation.rotationCache[level - 1];
					target.pixels[idx] = 0xc3be600b | color;
				}
			}
		System.nanoTime();
	}

	/**
	 * Returns the kernel for the radius, building it once on a cache miss. A flag of 4 throws on a
	 * miss, but every shown caller passes another value.
	 */
	Sprite getKernelChecked(int radius, byte flag) {
		try {
			if (!this.kernelCache.containsKey(radius)) {
				if (flag == 4) throw new IllegalStateException();
				this.buildKernel(radius, -1507753105);
			}
			return (Sprite) this.kernelCache.get(radius);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pa.at(" + ')');
		}
	}

	/**
	 * Identical to blendInto, adding the clipped part of source onto dest's pixels.
	 */
	void blendIntoAlt(Sprite source, Sprite dest, Bounds area) {
		if (0 != area.width * -1247655169 && area.height * 338190707 != 0) {
			int offsetX = 0;
			int offsetY = 0;
			if (0 == area.posX * 522181415) offsetX = source.width - area.width * -1247655169;
			if (0 == area.posY * 815856049) offsetY = source.height - area.height * 338190707;
			int srcIndex = source.width * offsetY + offsetX;
			int dstIndex = dest.width * (area.posY * 815856049) + area.posX * 522181415;
			for (int row = 0; row < area.height * 338190707; row++) {
				for (int col = 0; col < area.width * -1247655169; col++) dest.pixels[dstIndex++] += source.pixels[srcIndex++];
				srcIndex += source.width - area.width * -1247655169;
				dstIndex += dest.width - area.width * -1247655169;
			}
		}
	}
}
