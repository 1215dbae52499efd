package unnamed;

import net.runelite.api.Animation;
import net.runelite.rs.api.RSSequenceDefinition;

/**
 * An animation sequence: either a list of frames with their lengths, or a skeletal animation
 * that advances one frame per tick; also holds the archives and caches of sequences.
 */
public class UiStateHolder extends LinkedDualNode implements RSSequenceDefinition, Animation {
	public static EvictingHashTable cachedFrames = new EvictingHashTable(100);
	public java.util.Map effects;
	public static Archive frameArchive;
	public int[] frameIds;
	public int[] frameLengths;
	/**
	 * decode writes this through one constant and usesSkeleton and animate read it through
	 * another; change all three together.
	 */
	public int index = -1517798241;
	/** The number of frames of the skeletal animation, one a client cycle. */
	public int skeletalFrameCount;
	public int precedenceWhileIdle;
	public int priority;
	public int restartMode;
	public int precedenceWhileQueued;
	public static Archive primaryArchive;
	public static Archive secondaryArchive;
	public static EvictingHashTable sequenceCache = new EvictingHashTable(100);
	public static Archive skeletonArchive;
	public static Object sourceA;
	public static Object sourceB;
	public static Object sourceC;

	/**
	 * True when the sequence plays a skeletal animation; index then holds its id.
	 */
	boolean usesSkeleton(short dummy) {
		return this.index * -880664415 >= 0;
	}

	boolean usesTickFrames(short dummy) {
		return this.usesSkeleton(dummy);
	}

	boolean isValid(short dummy) {
		return this.usesSkeleton(dummy);
	}

	/**
	 * The number of frames the sequence plays: the skeletal animation's, else the length of its
	 * frame list.
	 */
	int getFrameCount(int dummy) {
		if (this.usesSkeleton((short) 0)) {
			return this.skeletalFrameCount;
		}
		// A sequence with no frame list has 0 frames.
		return this.frameIds == null ? 0 : this.frameIds.length;
	}

	/**
	 * A copy of the model posed by one frame of the sequence, loading the frame's set (or the
	 * skeletal animation, whose bones are posed at that frame) when needed; the model's own pose
	 * while it is not loaded.
	 */
	ModelData2 animate(ModelData2 model, int frame, int dummy) {
		// Copies first, so the caller's model is never posed; the copy is returned even when
		// nothing is loaded.
		ModelData2 posed = model.copy(true);
		if (this.usesSkeleton((short) 0)) {
			int id = this.index * -880664415;
			// Poses only when resolveFlag gives 0 for this id; any other result returns the copy
			// unposed.
			if (SceneDecoder.resolveFlag(id, 86045249) == 0) {
				FrameSequence sequence = (FrameSequence) sequenceCache.get(id);
				NodeArray bones = sequence.dataTable.getExtraSafe((byte) -86);
				bones.visitAll(sequence, frame, (byte) 0);
				posed.pose(bones, sequence.getFrameIndex(-1615916140));
			}
		} else if (this.frameIds != null && frame >= 0 && frame < this.frameIds.length) {
			// The high 16 bits pick the set's group and the low 16 the frame in it; 0x00050003 is
			// frame 3 of set 5.
			AnimationSet set = LoginFireAnimation.loadFireSprite(this.frameIds[frame] >> 16, (byte) 0);
			if (set != null) {
				posed.animate(set.frames[this.frameIds[frame] & 65535]);
			}
		}
		return posed;
	}

	/**
	 * Reads the sequence's opcodes until a 0 ends them: 1 the frames, a count (short), then per
	 * frame its length in client cycles (short) and its id (int: the frame set's group in the
	 * frame archive << 16 | the frame's file); 2 the skeletal animation, its id (int: its group in
	 * the frame archive << 16 | its file) and its frame count (short).
	 */
	void decode(Buffer buffer) {
		for (int opcode = buffer.readUnsignedByte(0); opcode != 0; opcode = buffer.readUnsignedByte(0)) {
			if (opcode == 1) {
				int count = buffer.readUnsignedShort(0);
				// A repeated opcode 1 replaces both lists, which always keep the same length.
				this.frameLengths = new int[count];
				this.frameIds = new int[count];
				for (int i = 0; i < count; ++i) {
					this.frameLengths[i] = buffer.readUnsignedShort(0);
					this.frameIds[i] = buffer.readInt(0);
				}
			} else if (opcode == 2) {
				this.index = buffer.readInt(0) * 1517798241;
				this.skeletalFrameCount = buffer.readUnsignedShort(0);
			}
		}
	}
}
