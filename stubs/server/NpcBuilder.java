// Stands in for the game's npc and animation data in the cache: one npc, its model, its two
// sequences, their frames and the frames' skeleton, in the layouts that the client's loaders read.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes the npc: its definition (archive CONFIG, group 9), its model (archive MODELS), its
 * standing, walking and waving sequences (CONFIG, group 10), their two frames (archive FRAMES, one group)
 * and the frames' skeleton (archive SKELETONS).
 */
public class NpcBuilder {
	public static final int FRAMES = 0;
	public static final int SKELETONS = 4;
	public static final int NPC_GROUP = 9;
	public static final int SEQUENCE_GROUP = 10;

	public static final int NPC = 0;
	public static final String NAME = "Villager";
	public static final String OPTION = "Talk-to";
	public static final int MODEL = 110;
	public static final int STAND = 0;
	public static final int WALK = 1;
	/** The sequence that the stand-in plays on the npc when it stops walking. */
	public static final int WAVE = 2;
	/** The frame set (a group of the frame archive) and the skeleton, both id 0. */
	public static final int FRAME_SET = 0;
	public static final int SKELETON = 0;
	/** How far each frame moves the model's top sideways. */
	public static final int SWAY = 16;
	/** The model's colour (hue << 10 | saturation << 7 | lightness). */
	public static final int HSL = 40 << 10 | 5 << 7 | 50;

	public static void addNpc(CacheBuilder builder) throws IOException {
		ByteArrayOutputStream npc = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(npc);
		out.writeByte(1);
		out.writeByte(1);
		out.writeShort(MODEL);
		out.writeByte(2);
		out.write(NAME.getBytes(GameService.TEXT));
		out.writeByte(0);
		out.writeByte(13);
		out.writeShort(STAND);
		out.writeByte(14);
		out.writeShort(WALK);
		out.writeByte(30);
		out.write(OPTION.getBytes(GameService.TEXT));
		out.writeByte(0);
		out.writeByte(0);
		builder.addGroup(WorldBuilder.CONFIG, NPC_GROUP, null, new CacheBuilder.FileEntry(NPC, null, npc.toByteArray()));
		builder.addGroup(WorldBuilder.MODELS, MODEL, null, new CacheBuilder.FileEntry(0, null, model()));
		builder.addGroup(WorldBuilder.CONFIG, SEQUENCE_GROUP, null, new CacheBuilder.FileEntry(STAND, null, sequence(30)), new CacheBuilder.FileEntry(WALK, null, sequence(15)), new CacheBuilder.FileEntry(WAVE, null, sequence(20)));
		builder.addGroup(FRAMES, FRAME_SET, null, new CacheBuilder.FileEntry(0, null, frame(-SWAY)), new CacheBuilder.FileEntry(1, null, frame(SWAY)));
		// The skeleton: one bone of type 1 (moves its groups) over vertex group 1.
		builder.addGroup(SKELETONS, SKELETON, null, new CacheBuilder.FileEntry(0, null, new byte[] {1, 1, 1, 1}));
	}

	/** A sequence of the two frames, each shown for length client cycles. */
	static byte[] sequence(int length) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(1);
		out.writeShort(2);
		for (int frame = 0; frame < 2; frame++) {
			out.writeShort(length);
			out.writeInt(FRAME_SET << 16 | frame);
		}
		out.writeByte(0);
		return bytes.toByteArray();
	}

	/**
	 * A frame: its skeleton (short), the bone count (byte), per bone its flags (bit 1 x, 2 y, 4
	 * z), then the values as signed smarts (one byte, value + 64, for -64 to 63).
	 */
	static byte[] frame(int x) {
		return new byte[] {(byte) (SKELETON >> 8), (byte) SKELETON, 1, 1, (byte) (x + 64)};
	}

	/**
	 * A post as tall as a man, its bottom corners in vertex group 0 and its top corners in group
	 * 1, in the client's model layout with vertex groups (flag byte 2).
	 */
	static byte[] model() throws IOException {
		return WorldBuilder.box(24, 0, 200, HSL, true);
	}
}
