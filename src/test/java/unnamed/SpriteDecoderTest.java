/*
 * Builds sprite and font data with ArtBuilder, decodes it with SpriteDecoder, draws it into an int
 * raster set by DrawUtil.setRaster, and checks the pixels. Decoding fills static fields that
 * takeSpriteThree and the RasterFont constructor then read, so each decode has to run before those
 * reads.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Font;

import org.junit.jupiter.api.Test;

import server.ArtBuilder;

/**
 * Sprite groups and fonts built by ArtBuilder, decoded by SpriteDecoder and drawn.
 */
class SpriteDecoderTest {

	@Test
	void decodedSpriteDrawsItsPixels() {
		int[] rgb = {0xff0000, 0, 0x00ff00, 0x0000ff, 0x123456, 0x010101};
		SpriteDecoder.decodeModelDataAlt(ArtBuilder.sprite(3, 2, rgb));
		Sprite sprite = SpriteDecoder.takeSpriteThree();
		assertEquals(3, sprite.width);
		assertEquals(2, sprite.height);
		// Here the decoded origin is expected to equal the sprite's width and height.
		assertEquals(3, sprite.originX);
		assertEquals(2, sprite.originY);

		int[] screen = new int[8 * 4];
		DrawUtil.setRaster(screen, 8, 4, null);
		sprite.draw(2, 1);
		for (int y = 0; y < 4; y++) {
			for (int x = 0; x < 8; x++) {
				int sx = x - 2;
				int sy = y - 1;
				// Screen pixel (4, 2) gives sx 2 and sy 1, so it must be rgb[5], 0x010101; pixels
				// outside the 3 by 2 area must stay 0.
				int expected = sx >= 0 && sx < 3 && sy >= 0 && sy < 2 ? rgb[sx + sy * 3] : 0;
				assertEquals(expected, screen[x + y * 8], "pixel " + x + "," + y);
			}
		}
	}

	@Test
	void blankSpriteHasItsSizeAndDrawsNothing() {
		SpriteDecoder.decodeModelDataAlt(ArtBuilder.blankSprite(5, 7));
		Sprite sprite = SpriteDecoder.takeSpriteThree();
		assertEquals(5, sprite.width);
		assertEquals(7, sprite.height);
		int[] screen = new int[10 * 10];
		DrawUtil.setRaster(screen, 10, 10, null);
		sprite.draw(0, 0);
		for (int pixel : screen) {
			assertEquals(0, pixel);
		}
	}

	@Test
	void decodedFontMeasuresAndDraws() {
		Font awt = new Font(Font.SANS_SERIF, Font.PLAIN, 11);
		byte[] metrics = ArtBuilder.fontMetrics(awt);
		SpriteDecoder.decodeModelDataAlt(ArtBuilder.fontGlyphs(awt));
		// The glyph tables come from the static fields that the decode just above filled.
		RasterFont font = new RasterFont(metrics, SpriteDecoder.xOffsets, ScriptPool.yOffsets, SpriteDecoder.widths, WorldMapCacheName.indexIds, CurveLoadWorker.sharedIndices, SpriteDecoder.pixelData);
		// The metrics byte for 'A' is read unsigned; "AA" must measure exactly twice that advance.
		assertEquals((metrics['A'] & 255) * 2, font.stringWidth("AA"));
		int[] screen = new int[40 * 20];
		DrawUtil.setRaster(screen, 40, 20, null);
		font.draw("AA", 0, font.ascent, 0xffffff, -1);
		int ink = 0;
		for (int pixel : screen) {
			if (pixel != 0) {
				ink++;
			}
		}
		// Only requires at least six lit pixels, so glyph shapes are not fixed exactly.
		assertTrue(ink > 5);
	}
}
