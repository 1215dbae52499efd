// Stands in for the game's npc and animation data in the cache: one npc, its model, its three
// sequences, their frames, the skeletal wave and their skeletons, in the layouts that the client's
// loaders read.
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes the npc: its definition (archive CONFIG, group 9), its model (archive MODELS), its
 * standing, walking and waving sequences (CONFIG, group 10), the two frames of the first two
 * (archive FRAMES, one group) and the frames' skeleton (archive SKELETONS), and the skeletal
 * animation that the wave plays (FRAMES, a group of its own) with its skeleton of two bones.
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
	/** The skeletal animation of the wave (its group in FRAMES, file 0), its skeleton and length. */
	public static final int WAVE_ANIMATION = 1;
	public static final int WAVE_SKELETON = 1;
	public static final int WAVE_FRAMES = 40;
	/** How far the wave bows the model's top forward and back, in radians. */
	public static final float LEAN = 0.4F;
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
		builder.addGroup(WorldBuilder.CONFIG, SEQUENCE_GROUP, null, new CacheBuilder.FileEntry(STAND, null, sequence(30)), new CacheBuilder.FileEntry(WALK, null, sequence(15)), new CacheBuilder.FileEntry(WAVE, null, skeletalSequence()));
		builder.addGroup(FRAMES, FRAME_SET, null, new CacheBuilder.FileEntry(0, null, frame(-SWAY)), new CacheBuilder.FileEntry(1, null, frame(SWAY)));
		// The skeleton: one bone of type 1 (moves its groups) over vertex group 1.
		builder.addGroup(SKELETONS, SKELETON, null, new CacheBuilder.FileEntry(0, null, new byte[] {1, 1, 1, 1}));
		builder.addGroup(FRAMES, WAVE_ANIMATION, null, new CacheBuilder.FileEntry(0, null, waveAnimation()));
		builder.addGroup(SKELETONS, WAVE_SKELETON, null, new CacheBuilder.FileEntry(0, null, waveSkeleton()));
	}

	/** The wave: opcode 2, the skeletal animation (its group << 16 | file) and its frame count. */
	static byte[] skeletalSequence() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(2);
		out.writeInt(WAVE_ANIMATION << 16);
		out.writeShort(WAVE_FRAMES);
		out.writeByte(0);
		return bytes.toByteArray();
	}

	/**
	 * The skeletal animation, as FrameSequence reads it: a version byte, its skeleton (short), two
	 * shorts passed over, the bones' pose (byte) and the curve count (short); per curve its kind
	 * (byte, 1 a bone's channel), the bone (signed smart), the channel (byte: 1-3 turns, 4-6
	 * moves, 7-9 scales), then the curve: the point count (short), four bytes (a colour, the
	 * modes before its first and after its last point, a flag for the bezier form; all 0 here)
	 * and per point its frame (int) and value, then the x and y of its out-tangent and of its
	 * in-tangent (floats). The top bone turns about x one way, the other and back, flat at each
	 * point.
	 */
	static byte[] waveAnimation() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(0);
		out.writeShort(WAVE_SKELETON);
		out.writeShort(0);
		out.writeShort(0);
		out.writeByte(0);
		out.writeShort(1);
		out.writeByte(1);
		out.writeByte(1 + 64);
		out.writeByte(1);
		float[][] points = {{0, 0}, {WAVE_FRAMES / 4, LEAN}, {WAVE_FRAMES * 3 / 4, -LEAN}, {WAVE_FRAMES, 0}};
		out.writeShort(points.length);
		out.write(new byte[4]);
		for (float[] point : points) {
			out.writeInt((int) point[0]);
			out.writeFloat(point[1]);
			out.writeFloat(1);
			out.writeFloat(0);
			out.writeFloat(1);
			out.writeFloat(0);
		}
		return bytes.toByteArray();
	}

	/**
	 * The wave's skeleton, as Skeleton reads it: no frame bones (a count byte of 0), then its
	 * bones: their count and the count of poses of each (shorts), and per bone its parent (int, -1
	 * none) and per pose its matrix (16 floats, a column at a time) and three floats. Bone 0 holds
	 * the model's vertex group 0, bone 1, its child, group 1; both rest at the origin.
	 */
	static byte[] waveSkeleton() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(0);
		out.writeShort(2);
		out.writeShort(1);
		for (int bone = 0; bone < 2; bone++) {
			out.writeInt(bone - 1);
			for (int i = 0; i < 16; i++) {
				out.writeFloat(i % 5 == 0 ? 1 : 0);
			}
			for (int i = 0; i < 3; i++) {
				out.writeFloat(0);
			}
		}
		return bytes.toByteArray();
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
