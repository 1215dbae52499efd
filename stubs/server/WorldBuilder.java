// Stands in for the game's world data in the cache: a few map squares around the start tile,
// their floors and one loc, in the layouts that the client's map and definition loaders read.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Writes the small world: the map squares within reach of the start tile (archive MAP, groups
 * "mX_Y" with the terrain and "lX_Y" with the locs), floor underlay 1, overlays 1 and 2, loc 0
 * and loc 1, which plays an area sound, the wall, its sign and the rug (archive CONFIG, groups 1,
 * 4 and 6; the map's floor ids count from 1, the files from 0), the locs' models (archive MODELS)
 * and the texture of overlay 2 (archive TEXTURES).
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
	/**
	 * A short wall (loc WALL, type 0, rotation 1: along the north edge of its tiles) on WALL_X,
	 * WALL_Y and the tile east of it, a sign on it (loc SIGN, type 4) on the western one, and a
	 * rug on the ground (loc RUG, type 22) west of the wall, over which a walk goes round it.
	 */
	public static final int WALL = 2;
	public static final int SIGN = 3;
	public static final int RUG = 4;
	public static final int WALL_X = START_X + 2;
	public static final int WALL_Y = START_Y - 2;
	/** The locs of the world: id, x, y, type and rotation, by id and then by tile. */
	static final int[][] LOCS = {{LOC, LOC_X, LOC_Y, 10, 1}, {SOUND_LOC, SOUND_X, SOUND_Y, 10, 0}, {WALL, WALL_X, WALL_Y, 0, 1},
			{WALL, WALL_X + 1, WALL_Y, 0, 1}, {SIGN, WALL_X, WALL_Y, 4, 1}, {RUG, WALL_X - 1, WALL_Y, 22, 0}};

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
		builder.addGroup(MODELS, WALL, null, new CacheBuilder.FileEntry(0, null, box(-64, -56, -64, 64, 0, 128, 60, false)));
		builder.addGroup(MODELS, SIGN, null, new CacheBuilder.FileEntry(0, null, box(-72, -48, -24, 24, 56, 104, 11 << 10 | 7 << 7 | 70, false)));
		builder.addGroup(MODELS, RUG, null, new CacheBuilder.FileEntry(0, null, box(-48, 48, -48, 48, 0, 4, 48 << 10 | 5 << 7 | 50, false)));
		builder.addGroup(CONFIG, 6, null, new CacheBuilder.FileEntry(LOC, null, loc.toByteArray()), new CacheBuilder.FileEntry(SOUND_LOC, null, sound),
				new CacheBuilder.FileEntry(WALL, null, named(WALL, "Wall")), new CacheBuilder.FileEntry(SIGN, null, named(SIGN, "Sign")), new CacheBuilder.FileEntry(RUG, null, named(RUG, "Rug")));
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
		return box(-half, half, -half, half, bottom, top, hsl, groups);
	}

	/** A box from x west to east and z south to north (tile units of 128, its tile's centre 0). */
	static byte[] box(int west, int east, int south, int north, int bottom, int top, int hsl, boolean groups) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
		out.writeShort(8);
		out.writeShort(12);
		out.writeByte(groups ? 2 : 0);
		for (int corner = 0; corner < 8; corner++) {
			out.writeShort((corner & 1) == 0 ? west : east);
			out.writeShort((corner & 4) == 0 ? -bottom : -top);
			out.writeShort((corner & 2) == 0 ? south : north);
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

	/** A loc's config: its model (of the same id as the loc) and its name. */
	static byte[] named(int model, String name) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] {1, 0, (byte) model, 2});
		out.write(name.getBytes(GameService.TEXT));
		out.write(new byte[] {0, 0});
		return out.toByteArray();
	}

	/** A map square's locs: those of LOCS in the square, each id's tiles as deltas from the last. */
	static byte[] locs(int baseX, int baseY) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int id = -1;
		int position = 0;
		for (int[] loc : LOCS) {
			if (loc[1] >> 6 != baseX >> 6 || loc[2] >> 6 != baseY >> 6) {
				continue;
			}
			if (loc[0] != id) {
				if (id != -1) {
					out.write(0);
				}
				out.write(loc[0] - id);
				id = loc[0];
				position = 0;
			}
			int tile = (loc[1] & 63) << 6 | (loc[2] & 63);
			out.write(tile - position + 1 >> 8 | 128);
			out.write(tile - position + 1);
			out.write(loc[3] << 2 | loc[4]);
			position = tile;
		}
		if (id != -1) {
			out.write(0);
		}
		out.write(0);
		return out.toByteArray();
	}
}
