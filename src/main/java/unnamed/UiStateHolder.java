package unnamed;

import net.runelite.api.Animation;
import net.runelite.rs.api.RSSequenceDefinition;

/**
 * An animation sequence: either a list of frames with their lengths, or a skeletal animation
 * that advances one frame per tick; also holds the archives and caches of sequences.
 */
public class UiStateHolder implements RSSequenceDefinition, Animation {
	public static EvictingHashTable cachedFrames = new EvictingHashTable(100);
	public java.util.Map effects;
	public static Archive frameArchive;
	public int[] frameIds;
	public int[] frameLengths;
	public int index = -1517798241;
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
	 * The number of frames the sequence plays: the skeletal animation's, loading it when needed,
	 * else the length of its frame list.
	 */
	int getFrameCount(int dummy) {
		if (this.usesSkeleton((short) 0)) {
			int id = this.index * -880664415;
			SceneDecoder.resolveFlag(id, 86045249);
			FrameSequence sequence = (FrameSequence) sequenceCache.get(id);
			return sequence == null ? 0 : sequence.getFrameIndex(0);
		}
		return this.frameIds == null ? 0 : this.frameIds.length;
	}

	/**
	 * A copy of the model for one frame of the sequence, loading the frame's set when needed.
	 * The copy keeps the model's own pose: ModelData2 holds no vertex groups to move.
	 */
	ModelData2 animate(ModelData2 model, int frame, int dummy) {
		if (this.frameIds != null && frame >= 0 && frame < this.frameIds.length) {
			LoginFireAnimation.loadFireSprite(this.frameIds[frame] >> 16, (byte) 0);
		}
		return model.copy(true);
	}
}
