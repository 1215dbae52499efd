// Stands in for the game's world data in the cache: a few map squares around the start tile,
// their floors and one loc, in the layouts that the client's map and definition loaders read.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Writes the small world: the map squares within reach of the start tile (archive MAP, groups
 * "mX_Y" with the terrain and "lX_Y" with the locs), floor underlay 1, overlays 1 and 2, loc 0
 * and loc 1, which plays an area sound (archive CONFIG, groups 1, 4 and 6; the map's floor ids
 * count from 1, the files from 0), loc 0's model (archive MODELS) and the texture of overlay 2
 * (archive TEXTURES).
 */
public class WorldBuilder {
	/** Archives, as the client's CONFIG_ARCHIVE and MAP_ARCHIVE name them. */
	public static final int CONFIG = 20;
	public static final int MAP = 5;
	public static final int MODELS = 7;
	public static final int TEXTURES = 13;

	/** The start tile of a new account. */
	public static final int START_X = 2600;
	public static final int START_Y = 2600;

	/** The loc that stands by the start tile, and its tile. */
	public static final int LOC = 0;
	public static final int LOC_X = START_X + 2;
	public static final int LOC_Y = START_Y + 2;
	/** The loc's first menu option. */
	public static final String LOC_OPTION = "Search";
	/**
	 * A loc with no model, north of the start tile, that plays the beep as an area sound: heard
	 * within SOUND_RADIUS tiles, at full volume within 1.
	 */
	public static final int SOUND_LOC = 1;
	public static final int SOUND_X = START_X;
	public static final int SOUND_Y = START_Y + 6;
	public static final int SOUND_RADIUS = 3;
	/** A tile by the start tile that the terrain blocks (tile flag 1). */
	public static final int BLOCKED_X = START_X - 2;
	public static final int BLOCKED_Y = START_Y;

	/** The loc's model: a box, and its colour (hue << 10 | saturation << 7 | lightness). */
	public static final int BOX = 0;
	public static final int BOX_HSL = 7 << 7 | 60;

	/** Colours: the grass underlay (16 bits, as the underlay reads it) and the path overlay. */
	public static final int UNDERLAY_RGB = 0x7f20;
	public static final int OVERLAY_RGB = 0x908060;

	/** Texture 0, a plain blue, which overlay 2 shows on the 2 by 2 tiles from TEXTURED_X, Y. */
	public static final int TEXTURE_HSL = 43 << 10 | 7 << 7 | 80;
	public static final int TEXTURED_X = START_X - 3;
	public static final int TEXTURED_Y = START_Y + 1;
	/** A tile whose path overlay has shape 1 (rotation 0: the south-west half), on the grass. */
	public static final int SHAPED_X = START_X - 3;
	public static final int SHAPED_Y = START_Y + 5;

	public static void addWorld(CacheBuilder builder) throws IOException {
		builder.addGroup(CONFIG, 1, null, new CacheBuilder.FileEntry(0, null, new byte[] {1, (byte) (UNDERLAY_RGB >> 8), (byte) UNDERLAY_RGB, 0}));
		builder.addGroup(CONFIG, 4, null, new CacheBuilder.FileEntry(0, null, new byte[] {1, (byte) (OVERLAY_RGB >> 16), (byte) (OVERLAY_RGB >> 8), (byte) OVERLAY_RGB, 0}), new CacheBuilder.FileEntry(1, null, new byte[] {2, 0, 0}));
		builder.addGroup(TEXTURES, 0, null, new CacheBuilder.FileEntry(0, null, new byte[] {(byte) (TEXTURE_HSL >> 8), (byte) TEXTURE_HSL}));
		ByteArrayOutputStream loc = new ByteArrayOutputStream();
		loc.write(2);
		loc.write("Stone".getBytes(GameService.TEXT));
		loc.write(0);
		loc.write(30);
		loc.write(LOC_OPTION.getBytes(GameService.TEXT));
		loc.write(0);
		loc.write(new byte[] {1, 0, BOX, 14, 1, 15, 1, 0});
		builder.addGroup(MODELS, BOX, null, new CacheBuilder.FileEntry(0, null, box(48, 160)));
		byte[] sound = {35, 0, AudioBuilder.BEEP, SOUND_RADIUS, 1, 17, 0};
		builder.addGroup(CONFIG, 6, null, new CacheBuilder.FileEntry(LOC, null, loc.toByteArray()), new CacheBuilder.FileEntry(SOUND_LOC, null, sound));
		int squareX = START_X >> 6;
		int squareY = START_Y >> 6;
		int group = 0;
		for (int x = squareX - 1; x <= squareX + 1; x++) {
			for (int y = squareY - 1; y <= squareY + 1; y++) {
				builder.addGroup(MAP, group++, "m" + x + "_" + y, new CacheBuilder.FileEntry(0, null, terrain(x << 6, y << 6)));
				builder.addGroup(MAP, group++, "l" + x + "_" + y, new CacheBuilder.FileEntry(0, null, locs(x << 6, y << 6)));
			}
		}
	}

	/**
	 * A map square's terrain, tile by tile (plane, then x, then y): grass everywhere, a path of
	 * the overlay by the start tile, the textured tiles, the shaped tile, the blocked tile, and on plane 0 a height that rises gently
	 * to the east; the upper planes are empty.
	 */
	static byte[] terrain(int baseX, int baseY) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int plane = 0; plane < 4; plane++) {
			for (int x = baseX; x < baseX + 64; x++) {
				for (int y = baseY; y < baseY + 64; y++) {
					if (plane > 0) {
						out.write(0);
						continue;
					}
					out.write(81 + 1);
					if (Math.abs(x - START_X) <= 1 && y >= START_Y - 4 && y <= START_Y + 4) {
						out.write(2);
						out.write(0);
						out.write(1);
					}
					if (x - TEXTURED_X >= 0 && x - TEXTURED_X < 2 && y - TEXTURED_Y >= 0 && y - TEXTURED_Y < 2) {
						out.write(2);
						out.write(0);
						out.write(2);
					}
					if (x == SHAPED_X && y == SHAPED_Y) {
						out.write(2 + 4);
						out.write(0);
						out.write(1);
					}
					if (x == BLOCKED_X && y == BLOCKED_Y) {
						out.write(49 + 1);
					}
					out.write(1);
					out.write(20 + (x & 63) / 8);
				}
			}
		}
		return out.toByteArray();
	}

	/**
	 * A box model standing on the ground, half as wide as a tile is long each way from its
	 * centre: 8 corners and 12 faces of one colour, in the client's model layout.
	 */
	static byte[] box(int half, int height) throws IOException {
		return box(half, 0, height, BOX_HSL, false);
	}

	/**
	 * A box from height bottom to top above the ground, half wide each way from its centre: 8
	 * corners and 12 faces of one colour, in the client's model layout; with groups (flag byte
	 * 2), its bottom corners in vertex group 0 and its top ones in group 1, which sequences move.
	 */
	static byte[] box(int half, int bottom, int top, int hsl, boolean groups) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
		out.writeShort(8);
		out.writeShort(12);
		out.writeByte(groups ? 2 : 0);
		for (int corner = 0; corner < 8; corner++) {
			out.writeShort((corner & 1) == 0 ? -half : half);
			out.writeShort((corner & 4) == 0 ? -bottom : -top);
			out.writeShort((corner & 2) == 0 ? -half : half);
		}
		int[][] sides = {{0, 1, 3, 2}, {4, 5, 7, 6}, {0, 1, 5, 4}, {2, 3, 7, 6}, {0, 2, 6, 4}, {1, 3, 7, 5}};
		for (int[] side : sides) {
			out.writeShort(side[0]);
			out.writeShort(side[1]);
			out.writeShort(side[2]);
			out.writeShort(side[0]);
			out.writeShort(side[2]);
			out.writeShort(side[3]);
		}
		for (int face = 0; face < 12; face++) {
			out.writeShort(hsl);
		}
		for (int corner = 0; groups && corner < 8; corner++) {
			out.writeByte(corner >> 2);
		}
		return bytes.toByteArray();
	}

	/** A map square's locs: the loc by the start tile (type 10, rotation 1) in its square. */
	static byte[] locs(int baseX, int baseY) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (LOC_X >> 6 == baseX >> 6 && LOC_Y >> 6 == baseY >> 6) {
			out.write(LOC + 1);
			out.write(((LOC_X & 63) << 6 | (LOC_Y & 63)) + 1 >> 8 | 128);
			out.write(((LOC_X & 63) << 6 | (LOC_Y & 63)) + 1);
			out.write(10 << 2 | 1);
			out.write(0);
		}
		if (SOUND_X >> 6 == baseX >> 6 && SOUND_Y >> 6 == baseY >> 6) {
			out.write(SOUND_LOC - (LOC_X >> 6 == baseX >> 6 && LOC_Y >> 6 == baseY >> 6 ? LOC : -1));
			out.write(((SOUND_X & 63) << 6 | (SOUND_Y & 63)) + 1 >> 8 | 128);
			out.write(((SOUND_X & 63) << 6 | (SOUND_Y & 63)) + 1);
			out.write(10 << 2);
			out.write(0);
		}
		out.write(0);
		return out.toByteArray();
	}
}
