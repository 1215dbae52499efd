/*
 * Before each test, DrawUtil is pointed at a fresh 40 by 20 int array; fills, lines, sprites and
 * heatmap points are then drawn into it and pixels are read back to check clipping, offsets and
 * colours. The raster and clip are static state, so clearScreen must run before each test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The 2D raster and sprites drawn into a small buffer and read back.
 */
class RasterTest {

	static final int W = 40;
	static final int H = 20;

	int[] screen;

	@BeforeEach
	void clearScreen() {
		screen = new int[W * H];
		DrawUtil.setRaster(screen, W, H, null);
	}

	@Test
	void fillIsCutAtTheClipAndTheRasterEdges() {
		// The clip edges are left 2, top 3, right 10 and bottom 7; as the loop checks, right and
		// bottom are excluded.
		DrawUtil.setClip(2, 3, 10, 7);
		DrawUtil.fillRect(0, 0, W, H, 0xff0000);
		for (int y = 0; y < H; y++) {
			for (int x = 0; x < W; x++) {
				boolean inside = x >= 2 && x < 10 && y >= 3 && y < 7;
				assertEquals(inside ? 0xff0000 : 0, screen[x + y * W], "pixel " + x + "," + y);
			}
		}
		DrawUtil.resetClip();
		// The fill and the line both run past the raster and are cut at its edges, so they reach
		// the last pixel and both ends of row 0.
		DrawUtil.fillRect(W - 3, H - 2, 10, 10, 0x00ff00);
		DrawUtil.drawLine(-5, 0, W + 5, 0, 0x0000ff);
		assertEquals(0x00ff00, screen[W - 1 + (H - 1) * W]);
		assertEquals(0x0000ff, screen[0]);
		assertEquals(0x0000ff, screen[W - 1]);
		int[] saved = new int[4];
		ClientConfig2.setClip(1, 1, 5, 5);
		// saveClip copies the clip into the four-int array, so restoreClip brings back right 5 and
		// top 1 after the reset.
		ClientConfig2.saveClip(saved);
		DrawUtil.resetClip();
		ClientConfig2.restoreClip(saved);
		assertEquals(5, DrawUtil.clipRight);
		assertEquals(1, DrawUtil.clipTop);
	}

	@Test
	void spriteIsDrawnWithItsOffsetsAndTransparency() {
		int[] pixels = {0x111111, 0, 0x333333, 0x444444, 0x555555, 0x666666};
		Sprite sprite = new Sprite(pixels, 3, 2);
		sprite.xOffset = 1;
		sprite.yOffset = 2;
		// Drawn at (4, 5) with offsets (1, 2), the sprite's top-left pixel lands at (5, 7).
		sprite.draw(4, 5);
		for (int y = 0; y < H; y++) {
			for (int x = 0; x < W; x++) {
				int sx = x - 5;
				int sy = y - 7;
				int expected = sx >= 0 && sx < 3 && sy >= 0 && sy < 2 ? pixels[sx + sy * 3] : 0;
				assertEquals(expected, screen[x + y * W], "pixel " + x + "," + y);
			}
		}
		// Half off the left edge: the visible column is the sprite's last one.
		clearScreen();
		new Sprite(pixels, 3, 2).draw(-2, 0);
		// At x = -2, columns 0 and 1 are cut, so screen column 0 shows sprite column 2: 0x333333
		// above 0x666666.
		assertEquals(0x333333, screen[0]);
		assertEquals(0x666666, screen[W]);
		assertEquals(0, screen[1]);
	}

	@Test
	void heatmapPointTakesThePalettesColourInBothForms() {
		ClientUtils.buildPalette(0);
		PointHeatmap heatmap = new PointHeatmap();
		heatmap.canvas = new Bounds(0, 0);
		heatmap.pointX = new int[] {0};
		heatmap.pointY = new int[] {0};
		heatmap.addPoint(10, 10);
		Sprite plain = new Sprite(20, 20);
		heatmap.drawHeatmap(0, 0, plain, 0.5f);
		Sprite alt = new Sprite(20, 20);
		heatmap.drawHeatmapAlt(0, 0, alt, 0.5f);
		assertEquals(0xff000000 | TileRotation.rotationCache[0], plain.pixels[15 * 20 + 5]);
		// Both heatmap draw methods must write identical pixels.
		assertArrayEquals(plain.pixels, alt.pixels);
	}
}
