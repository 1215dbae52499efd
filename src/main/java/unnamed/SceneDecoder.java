/*
 * An abstract base whose subclasses read from a PacketBuffer or write to a PacketWriter through
 * the applyMode hooks. Its static helpers rotate a slot index for a footprint of given size,
 * report whether a frame sequence is loaded while caching found sequences by hash, and start,
 * restart or keep an actor's animation under priority and restart rules.
 */
package unnamed;

public abstract class SceneDecoder extends LinkedNode {
	static final int SIDE_COUNT = 7;

	static int cachedIndex;

	/**
	 * Like RotationUtil.rotateIndex, but sides 2 and 3 also subtract the extent minus one. For
	 * example, indexLeft 2, width 3, slotMode 0 and rotation 2 give 7 - 2 - 2 = 3. Every path
	 * except side 3 requires check above the bound.
	 */
	public static int selectByMode(final int indexLeft, final int indexRight, int rotation, final int width, final int height, final int slotMode, final int check) {
		try {
			int actualWidth = width;
			int actualHeight = height;
			// odd slot modes swap width and height
			if ((slotMode & 1) == 1) {
				if (check <= 1411230338) {
					throw new IllegalStateException();
				}
				int tmp = actualWidth;
				actualWidth = actualHeight;
				actualHeight = tmp;
			}
			rotation &= 3;
			if (rotation == 0) {
				if (check <= 1411230338) {
					throw new IllegalStateException();
				}
				return indexLeft;
			}
			if (rotation == 1) {
				if (check <= 1411230338) {
					throw new IllegalStateException();
				}
				return indexRight;
			}
			if (rotation == 2) {
				if (check <= 1411230338) {
					throw new IllegalStateException();
				}
				return 7 - indexLeft - (actualWidth - 1);
			}
			return 7 - indexRight - (actualHeight - 1);
		} catch (final RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fc.aw(" + ')');
		}
	}

	abstract void applyModeA(PacketBuffer packetBuf, byte check);

	abstract void applyModeB(PacketBuffer packetBuf);

	abstract void applyModeC(PacketBuffer packetBuf);

	abstract void applyModeD(PacketBuffer packetBuf);

	abstract void applyModeE(PacketWriter out, int check);

	// 0 = loaded, 1 = not yet loaded, 2 = unavailable
	public static int resolveFlag(final int hash, final int check) {
		try {
			// On a miss, the sequence is loaded from the two archives and cached under hash only
			// when the result is non-null, so a missing sequence is looked up again on every call.
			FrameSequence seq = (FrameSequence) UiStateHolder.sequenceCache.get(hash);
			if (seq == null) {
				seq = WorldMapUtils.createMapLoader(UiStateHolder.primaryArchive, UiStateHolder.secondaryArchive, hash, false, 1794738705);
				if (seq != null) {
					if (check != 86045249) {
						throw new IllegalStateException();
					}
					UiStateHolder.sequenceCache.put(seq, hash);
				}
			} else if (check != 86045249) {
				throw new IllegalStateException();
			}
			if (seq == null) {
				if (check != 86045249) {
					throw new IllegalStateException();
				}
				return 2;
			}
			// A cached sequence that is not yet loaded reports 1, so callers can poll until they
			// get 0.
			if (seq.isLoaded(-472996717)) {
				if (check != 86045249) {
					throw new IllegalStateException();
				}
				return 0;
			}
			return 1;
		} catch (final RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fc.as(" + ')');
		}
	}

	/**
	 * A different animation replaces a running one only if its priority is at least as high, so a
	 * tie replaces. Requesting -1, or any request while nothing plays, sets it directly. For the
	 * same animation, restartMode 1 resets frame state and mode 2 resets only the loop count. A
	 * check equal to the tested value returns or throws.
	 */
	static void setTargetAnim(final Actor entity, final int animId, final int interruptPriority, final int check) {
		try {
			if (animId != entity.animationId * 1400873349 || animId == -1) {
				if (animId != -1 && -1 != entity.animationId * 1400873349) {
					if (check == 1230168433) {
						return;
					}
					final UiStateHolder newSeq = AnimationLoader.load(animId, -1651520514);
					final UiStateHolder currentSeq = AnimationLoader.load(entity.animationId * 1400873349, -1651520514);
					if (newSeq.priority * -648215969 < currentSeq.priority * -648215969) {
						return;
					}
					if (check == 1230168433) {
						throw new IllegalStateException();
					}
				}
				// On a change, the frame, frame cycle and loop count go to 0, the third argument
				// becomes animationDelay, and the actor's step count is recorded as the start
				// step.
				entity.animationId = animId * -609145011;
				((ActorHooks) entity).animationChanged(-1);
				entity.animationFrame = 0;
				entity.animationFrameCycle = 0;
				entity.animationDelay = interruptPriority * -1245977499;
				entity.animationLoopCount = 0;
				entity.animationStartStep = entity.stepCount * -1033576261;
			} else {
				final UiStateHolder seq = AnimationLoader.load(animId, -1651520514);
				if (seq.restartMode * -1554960293 == 1) {
					if (check == 1230168433) {
						throw new IllegalStateException();
					}
					entity.animationFrame = 0;
					entity.animationFrameCycle = 0;
					entity.animationDelay = -1245977499 * interruptPriority;
					entity.animationLoopCount = 0;
				}
				if (seq.restartMode * -1554960293 == 2) {
					if (check == 1230168433) {
						return;
					}
					entity.animationLoopCount = 0;
				}
			}
		} catch (final RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fc.jb(" + ')');
		}
	}

	abstract void applyModeF(PacketWriter out);

	SceneDecoder() {
	}

	static long getClientTimestamp(final int check) {
		try {
			return -750321309751873363L * client.timestamp;
		} catch (final RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fc.hb(" + ')');
		}
	}
}
