package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Font;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import server.ArtBuilder;

/**
 * The 2D raster, sprites and fonts drawn into a small buffer and read back.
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
		DrawUtil.setClip(2, 3, 10, 7);
		DrawUtil.fillRect(0, 0, W, H, 0xff0000);
		for (int y = 0; y < H; y++) {
			for (int x = 0; x < W; x++) {
				boolean inside = x >= 2 && x < 10 && y >= 3 && y < 7;
				assertEquals(inside ? 0xff0000 : 0, screen[x + y * W], "pixel " + x + "," + y);
			}
		}
		DrawUtil.resetClip();
		DrawUtil.fillRect(W - 3, H - 2, 10, 10, 0x00ff00);
		DrawUtil.drawLine(-5, 0, W + 5, 0, 0x0000ff);
		assertEquals(0x00ff00, screen[W - 1 + (H - 1) * W]);
		assertEquals(0x0000ff, screen[0]);
		assertEquals(0x0000ff, screen[W - 1]);
		int[] saved = new int[4];
		ClientConfig2.setClip(1, 1, 5, 5);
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
		assertEquals(0x333333, screen[0]);
		assertEquals(0x666666, screen[W]);
		assertEquals(0, screen[1]);
	}

	@Test
	void textIsMeasuredAndDrawnInsideItsBox() {
		Font awt = new Font(Font.SANS_SERIF, Font.PLAIN, 11);
		RasterFont font = decodeFont(ArtBuilder.fontGlyphs(awt), ArtBuilder.fontMetrics(awt));
		byte[] metrics = ArtBuilder.fontMetrics(awt);
		String text = "Hi";
		assertEquals((metrics['H'] & 255) + (metrics['i'] & 255), font.stringWidth(text));
		assertEquals(font.stringWidth(text), font.stringWidth("<col=ff0000>" + text + "</col>"));
		assertEquals(font.charWidth('<'), font.stringWidth(CharMetrics.escapeTags("<")));

		int baseline = font.ascent + 2;
		font.draw(text, 3, baseline, 0xffffff, -1);
		int ink = 0;
		for (int y = 0; y < H; y++) {
			for (int x = 0; x < W; x++) {
				if (screen[x + y * W] != 0) {
					ink++;
					assertTrue(x >= 3 && x < 3 + font.stringWidth(text) + 1, "ink at column " + x);
					assertTrue(y >= baseline - font.maxAscent && y < baseline + font.maxDescent, "ink at row " + y);
				}
			}
		}
		assertTrue(ink > 5, "some ink drawn");

		// Text running past the right edge is cut there.
		clearScreen();
		font.draw("HHHHHHHHHHHH", W - 5, baseline, 0xffffff, 0);
		int right = 0;
		for (int y = 0; y < H; y++) {
			for (int x = 0; x < W; x++) {
				if (screen[x + y * W] != 0) {
					assertTrue(x >= W - 5, "ink at column " + x);
					right++;
				}
			}
		}
		assertTrue(right > 0);
	}

	/**
	 * Reads the sprite group format that ArtBuilder writes (its class comment).
	 */
	static RasterFont decodeFont(byte[] group, byte[] metrics) {
		int n = u16(group, group.length - 2);
		int tables = group.length - 2 - n * 8;
		int colors = group[tables - 1] & 255;
		int[] palette = new int[colors + 1];
		int paletteStart = tables - 5 - colors * 3;
		for (int i = 1; i <= colors; i++) {
			int at = paletteStart + (i - 1) * 3;
			palette[i] = (group[at] & 255) << 16 | (group[at + 1] & 255) << 8 | group[at + 2] & 255;
		}
		int[][] t = new int[4][n];
		for (int k = 0; k < 4; k++) {
			for (int i = 0; i < n; i++) {
				t[k][i] = u16(group, tables + (k * n + i) * 2);
			}
		}
		byte[][] glyphs = new byte[n][];
		int at = 0;
		for (int i = 0; i < n; i++) {
			at++;
			glyphs[i] = java.util.Arrays.copyOfRange(group, at, at + t[2][i] * t[3][i]);
			at += t[2][i] * t[3][i];
		}
		return new RasterFont(metrics, t[0], t[1], t[2], t[3], palette, glyphs);
	}

	static int u16(byte[] b, int at) {
		return (b[at] & 255) << 8 | b[at + 1] & 255;
	}
}
