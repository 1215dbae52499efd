// Stands in for the game's world map data in the cache: the small world's one area, its
// regions' terrain, with an icon and its label, in the layouts that the client's world map
// loader reads.
package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Writes the world map: archive ARCHIVE holds the area AREA under the names the client looks
 * for: its details (group "details", file AREA), its composite map (group "compositemap", file
 * AREA), a blank composite texture (group "compositetexture", file AREA, a PNG) and its labels
 * (group AREA, file "labels"); the regions' terrain (GEOGRAPHY) and ground pictures; archive
 * ELEMENTS group 0 the map elements, one file each; the icon's sprite in the sprite archive.
 */
public class WorldMapBuilder {
	public static final int ARCHIVE = 9;
	public static final int ELEMENTS = 10;
	public static final String AREA = "main";
	/** The area's background colour, which fills the map where no region is drawn. */
	public static final int BACKGROUND = 0x305020;
	/** The icon's element, its label, its sprite (a plain square in ICON_COLOR) and its tile. */
	public static final int ELEMENT = 0;
	public static final String LABEL = "Start";
	public static final int ICON_SPRITE = 200;
	public static final int ICON_SIZE = 9;
	public static final int ICON_COLOR = 0xe0c000;
	public static final int ICON_X = WorldBuilder.START_X + 8;
	public static final int ICON_Y = WorldBuilder.START_Y + 8;

	public static void addWorldMap(CacheBuilder builder) throws IOException {
		String name = AREA;
		ByteArrayOutputStream details = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(details);
		writeString(out, "The world");
		writeString(out, "The small world");
		out.writeInt(coord(0, WorldBuilder.START_X, WorldBuilder.START_Y));
		out.writeInt(BACKGROUND);
		out.writeInt(4);
		out.writeByte(0);
		out.writeByte(1);
		out.writeByte(0);
		out.writeByte(0);
		builder.addGroup(ARCHIVE, 0, "details", new CacheBuilder.FileEntry(0, name, details.toByteArray()));

		ByteArrayOutputStream map = new ByteArrayOutputStream();
		out = new DataOutputStream(map);
		out.writeShort(8);
		int group = REGION_GROUP;
		for (int regionX = (WorldBuilder.START_X >> 6) - 1; regionX <= (WorldBuilder.START_X >> 6) + 1; regionX++) {
			for (int regionY = (WorldBuilder.START_Y >> 6) - 1; regionY <= (WorldBuilder.START_Y >> 6) + 1; regionY++) {
				if (regionX != SECTION_X >> 6 || regionY != SECTION_Y >> 6) {
					addRegion(builder, out, regionX, regionY, group++);
				}
			}
		}
		out.writeShort(1);
		addSection(builder, out, group);
		out.writeShort(1);
		out.writeShort(ELEMENT);
		out.writeInt(coord(0, ICON_X, ICON_Y));
		builder.addGroup(ARCHIVE, 1, "compositemap", new CacheBuilder.FileEntry(0, name, map.toByteArray()));

		ByteArrayOutputStream texture = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", texture);
		builder.addGroup(ARCHIVE, 2, "compositetexture", new CacheBuilder.FileEntry(0, name, texture.toByteArray()));

		ByteArrayOutputStream labels = new ByteArrayOutputStream();
		out = new DataOutputStream(labels);
		out.writeShort(1);
		writeString(out, LABEL);
		out.writeInt(coord(0, ICON_X, ICON_Y));
		builder.addGroup(ARCHIVE, 3, name, new CacheBuilder.FileEntry(0, "labels", labels.toByteArray()));

		ByteArrayOutputStream element = new ByteArrayOutputStream();
		out = new DataOutputStream(element);
		out.writeByte(1);
		out.writeShort(ICON_SPRITE);
		out.writeByte(3);
		writeString(out, LABEL);
		out.writeByte(0);
		builder.addGroup(ELEMENTS, 0, null, new CacheBuilder.FileEntry(ELEMENT, null, element.toByteArray()));
		ArtBuilder.addSprite(builder, 1, ICON_SPRITE, "mapicon", ArtBuilder.plainSprites(1, ICON_SIZE, ICON_SIZE, ICON_COLOR));
		addMinimap(builder);
	}

	/** The minimap's mask sprite (a disc MINIMAP_SIZE across, which its component shows). */
	public static final int MINIMAP_SPRITE = 160;
	public static final int MINIMAP_SIZE = 100;
	/** The minimap's dots, 3 by 3, by kind: ground items, NPCs, players, then friends, team,
	 * friends chat and clan members. */
	public static final int[] DOT_COLORS = {0xff0000, 0xffff00, 0xff00ff, 0x00ff00, 0x0000ff, 0x00ffff, 0x8000ff};

	/** The minimap's mask, its dots ("mapdots") and its two markers ("mapmarker": the hint
	 * arrow and the destination flag). */
	static void addMinimap(CacheBuilder builder) {
		int[] disc = new int[MINIMAP_SIZE * MINIMAP_SIZE];
		int radius = MINIMAP_SIZE / 2;
		for (int y = 0; y < MINIMAP_SIZE; y++) {
			for (int x = 0; x < MINIMAP_SIZE; x++) {
				int dx = x - radius;
				int dy = y - radius;
				disc[x + y * MINIMAP_SIZE] = dx * dx + dy * dy < radius * radius ? 0x404040 : 0;
			}
		}
		ArtBuilder.addSprite(builder, 1, MINIMAP_SPRITE, "minimap", ArtBuilder.sprite(MINIMAP_SIZE, MINIMAP_SIZE, disc));
		int[] zeros = new int[DOT_COLORS.length];
		int[] threes = new int[DOT_COLORS.length];
		int[][] dots = new int[DOT_COLORS.length][9];
		for (int kind = 0; kind < DOT_COLORS.length; kind++) {
			threes[kind] = 3;
			java.util.Arrays.fill(dots[kind], DOT_COLORS[kind]);
		}
		ArtBuilder.addSprite(builder, 1, MINIMAP_SPRITE + 1, "mapdots", ArtBuilder.sprites(3, 3, zeros, zeros, threes, threes, dots));
		ArtBuilder.addSprite(builder, 1, MINIMAP_SPRITE + 2, "mapmarker", ArtBuilder.plainSprites(2, 7, 7, 0xff0000));
	}

	/** The archive of the regions' terrain, the group of the first region, and the colour of
	 * the regions' ground pictures. */
	public static final int GEOGRAPHY = 11;
	public static final int REGION_GROUP = 10;
	public static final int GROUND = 0x408030;

	/**
	 * A whole region of the small world, drawn where it lies: its record in the composite map
	 * (type 0, lowest plane and plane count (bytes), the region x and y that its terrain comes
	 * from and those where it is drawn (shorts), its group and file (ints)); its terrain as group
	 * and file 0 of GEOGRAPHY (0, the region x and y (bytes), then per tile, x before y, 1 and the
	 * underlay id plus 1 (short), or 3 and the overlay's and the underlay's (shorts): floor 1
	 * everywhere with the path's overlay); and its ground picture, the same group in ARCHIVE (a
	 * 64 by 64 PNG in GROUND, row y the tiles of y). The start tile's region and those around
	 * it are written so, but for the section's region.
	 */
	static void addRegion(CacheBuilder builder, DataOutputStream record, int regionX, int regionY, int group) throws IOException {
		record.writeByte(0);
		record.writeByte(0);
		record.writeByte(1);
		record.writeShort(regionX);
		record.writeShort(regionY);
		record.writeShort(regionX);
		record.writeShort(regionY);
		record.writeInt(group);
		record.writeInt(0);
		ByteArrayOutputStream terrain = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(terrain);
		out.writeByte(0);
		out.writeByte(regionX);
		out.writeByte(regionY);
		for (int x = regionX << 6; x < (regionX << 6) + 64; x++) {
			for (int y = regionY << 6; y < (regionY << 6) + 64; y++) {
				boolean path = Math.abs(x - WorldBuilder.START_X) <= 1 && Math.abs(y - WorldBuilder.START_Y) <= 4;
				out.writeByte(path ? 3 : 1);
				if (path) {
					out.writeShort(1);
				}
				out.writeShort(1);
			}
		}
		builder.addGroup(GEOGRAPHY, group, null, new CacheBuilder.FileEntry(0, null, terrain.toByteArray()));
		addGround(builder, group);
	}

	/** The section: the one chunk of the region east of the start tile's that the map draws,
	 * from this tile to 8 tiles east and north of it; the rest of its region is left out. */
	public static final int SECTION_X = (WorldBuilder.START_X >> 6) + 1 << 6;
	public static final int SECTION_Y = WorldBuilder.START_Y & ~7;

	/**
	 * The section: its record in the composite map (type 1, lowest plane and plane count (ints),
	 * the region x and y that it comes from (shorts), its chunk there (ints), the region x and y
	 * where it is drawn (shorts) and its chunk there (ints), its group and file (var-ints));
	 * its terrain as group and file 0 of GEOGRAPHY (1, the region x and y and the chunk x and y
	 * (ints), then its 64 tiles as a region's, x before y, all floor 1); its ground picture as a
	 * region's.
	 */
	static void addSection(CacheBuilder builder, DataOutputStream record, int group) throws IOException {
		int regionX = SECTION_X >> 6;
		int regionY = SECTION_Y >> 6;
		int chunkX = (SECTION_X & 63) >> 3;
		int chunkY = (SECTION_Y & 63) >> 3;
		int[] ints = {1, 0, 1};
		for (int value : ints) {
			record.writeInt(value);
		}
		record.writeShort(regionX);
		record.writeShort(regionY);
		record.writeInt(chunkX);
		record.writeInt(chunkY);
		record.writeShort(regionX);
		record.writeShort(regionY);
		record.writeInt(chunkX);
		record.writeInt(chunkY);
		record.writeByte(group);
		record.writeByte(0);
		ByteArrayOutputStream terrain = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(terrain);
		for (int value : new int[] {1, regionX, regionY, chunkX, chunkY}) {
			out.writeInt(value);
		}
		for (int tile = 0; tile < 64; tile++) {
			out.writeByte(1);
			out.writeShort(1);
		}
		builder.addGroup(GEOGRAPHY, group, null, new CacheBuilder.FileEntry(0, null, terrain.toByteArray()));
		addGround(builder, group);
	}

	/** A region's or section's ground picture: group of ARCHIVE, a 64 by 64 PNG in GROUND. */
	static void addGround(CacheBuilder builder, int group) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				image.setRGB(x, y, GROUND);
			}
		}
		ByteArrayOutputStream ground = new ByteArrayOutputStream();
		ImageIO.write(image, "png", ground);
		builder.addGroup(ARCHIVE, group, null, new CacheBuilder.FileEntry(0, null, ground.toByteArray()));
	}

	/** A tile packed as the map reads it: plane << 28 | x << 14 | y. */
	static int coord(int plane, int x, int y) {
		return plane << 28 | x << 14 | y;
	}

	static void writeString(DataOutputStream out, String text) throws IOException {
		out.write(text.getBytes(GameService.TEXT));
		out.writeByte(0);
	}
}
