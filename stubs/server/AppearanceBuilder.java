// Stands in for the game's player looks in the cache: a few kits, a worn item and their models,
// and the appearance that each player shows.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Writes the kits (archive CONFIG, group 11: a head, a torso and legs for men), the item "Hat"
 * (group 12) and their box models (archive MODELS), and makes the appearance block of a player:
 * every player wears the three kits and the hat, with the second torso colour.
 */
public class AppearanceBuilder {
	public static final int KITS = 11;
	public static final int ITEMS = 12;

	/** The kits by id: their body part (0 head, 2 torso, 5 legs) and model. */
	public static final int HEAD = 0;
	public static final int TORSO = 1;
	public static final int LEGS = 2;
	static final int[] KIT_PARTS = {0, 2, 5};
	public static final int[] KIT_MODELS = {100, 101, 102};
	/** The hat (item 0) and the model that its wearer shows. */
	public static final int HAT = 0;
	public static final int HAT_MODEL = 103;

	/** The vertices of the look that every player shows: four boxes of 8 corners. */
	public static final int VERTICES = 4 * 8;

	/** The kits' colours, the first of the client's body colour rows: skin, torso, legs. */
	static final int SKIN_HSL = 6 << 10 | 3 << 7 | 70;
	static final int TORSO_HSL = 26 << 10 | 4 << 7 | 50;
	static final int LEGS_HSL = 28 << 10 | 3 << 7 | 30;
	static final int HAT_HSL = 10 << 10 | 6 << 7 | 40;

	public static void addAppearance(CacheBuilder builder) throws IOException {
		int[][] boxes = {{16, 140, 176, SKIN_HSL}, {24, 80, 140, TORSO_HSL}, {20, 0, 80, LEGS_HSL}};
		CacheBuilder.FileEntry[] kits = new CacheBuilder.FileEntry[KIT_MODELS.length];
		for (int kit = 0; kit < kits.length; kit++) {
			int[] box = boxes[kit];
			builder.addGroup(WorldBuilder.MODELS, KIT_MODELS[kit], null, new CacheBuilder.FileEntry(0, null, box(box[0], box[1], box[2], box[3])));
			kits[kit] = new CacheBuilder.FileEntry(kit, null, new byte[] {1, 0, (byte) KIT_PARTS[kit], 4, 1, (byte) (KIT_MODELS[kit] >> 8), (byte) KIT_MODELS[kit], 0});
		}
		builder.addGroup(WorldBuilder.CONFIG, KITS, null, kits);
		builder.addGroup(WorldBuilder.MODELS, HAT_MODEL, null, new CacheBuilder.FileEntry(0, null, box(18, 176, 190, HAT_HSL)));
		ByteArrayOutputStream hat = new ByteArrayOutputStream();
		hat.write(new byte[] {1, (byte) (HAT_MODEL >> 8), (byte) HAT_MODEL, 2});
		hat.write("Hat".getBytes(GameService.TEXT));
		hat.write(new byte[] {0, 23, (byte) (HAT_MODEL >> 8), (byte) HAT_MODEL, 0});
		builder.addGroup(WorldBuilder.CONFIG, ITEMS, null, new CacheBuilder.FileEntry(HAT, null, hat.toByteArray()));
	}

	/**
	 * A box from height bottom to top above the ground, half wide each way from its centre: 8
	 * corners and 12 faces of one colour, in the client's model layout with vertex groups (flag
	 * byte 2): its bottom corners in group 0 and its top ones in group 1, which the npc's
	 * sequences move.
	 */
	static byte[] box(int half, int bottom, int top, int hsl) throws IOException {
		return WorldBuilder.box(half, bottom, top, hsl, true);
	}

	/**
	 * A player's appearance block: the gender (byte, 0), the 12 equipment slots (shorts: the hat
	 * in slot 0 as 512 plus its id, the torso, legs and head kits in slots 4, 7 and 8 as 256 plus
	 * theirs), the 5 body colours (bytes), the standing and walking sequences (shorts, the
	 * npc's) and the name (string).
	 */
	static byte[] look(String name) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0);
		int[] equipment = new int[12];
		equipment[0] = 512 + HAT;
		equipment[4] = 256 + TORSO;
		equipment[7] = 256 + LEGS;
		equipment[8] = 256 + HEAD;
		for (int worn : equipment) {
			out.write(worn >> 8);
			out.write(worn);
		}
		out.write(new byte[] {0, 1, 0, 0, 0}, 0, 5);
		out.write(new byte[] {NpcBuilder.STAND >> 8, NpcBuilder.STAND, NpcBuilder.WALK >> 8, NpcBuilder.WALK}, 0, 4);
		out.write(name.getBytes(GameService.TEXT), 0, name.length());
		out.write(0);
		return out.toByteArray();
	}
}
