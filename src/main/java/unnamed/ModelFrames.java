/*
 * Holds one 4x4 matrix per bone, read from a packet buffer, along with caches derived from those
 * matrices. The constructor reads a count and then, for each bone, a matrix and three floats. It
 * ends by filling per-bone Euler angles, taken from each inverted matrix, plus translation and
 * axes, taken from the matrix itself. Combined frames, their inverses and two pose matrices are
 * built lazily and then reused. resetPose sets new base data and marks the poses dirty, so they
 * are recomputed on the next request.
 */
package unnamed;

public class ModelFrames {
	/**
	 * When this is set, combined frames and base poses are multiplied by the parent's, and that
	 * recurses up the chain until a null parent.
	 */
	public ModelFrames parent;

	public final int frameCount;

	/**
	 * Local per-bone matrices in read order; every per-bone array is sized from this length.
	 */
	final Matrix4[] frames;

	/**
	 * Each bone's frame multiplied by the parent's combined frame, built on its first request.
	 */
	Matrix4[] cacheArray;

	/**
	 * Inverse of the matching cacheArray entry, also built on first request.
	 */
	Matrix4[] lazyCache;

	float[][] transforms;

	Matrix4 scratchA = new Matrix4();

	Matrix4 scratchB = new Matrix4();

	/**
	 * A single matrix shared by all bones: once it is computed for one bone, it is returned
	 * unchanged for any boneId until resetPose sets dirtyFlag again.
	 */
	Matrix4 scratchC;

	float[][] offsets;

	float[][] translations;

	float[][] worldMatrices;

	/**
	 * Both flags start true, so the first pose request always computes.
	 */
	boolean dirtyA = true;

	boolean dirtyFlag = true;

	float[] getTransform(final int boneId, final int check) {
		try {
			return transforms[boneId];
		} catch (final RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fe.au(" + ')');
		}
	}

	/**
	 * Replaces the three derived arrays with new ones. One pooled scratch matrix is borrowed for
	 * the whole loop and released afterwards. Each frame is copied into the scratch matrix before
	 * inverting, so the frames themselves stay unchanged.
	 */
	void rebuildMatrices(final byte check) {
		try {
			transforms = new float[frames.length][3];
			translations = new float[frames.length][3];
			worldMatrices = new float[frames.length][3];
			final Matrix4 scratch = PcmMidiStream.borrowMatrix(2050537498);
			for (int i = 0; i < frames.length; ++i) {
				final Matrix4 frame = getFrame(i, -782179739);
				scratch.set(frame, 1441206299);
				scratch.invert(2056560020);
				transforms[i] = scratch.getEulerAnglesXyz((byte) -35);
				translations[i][0] = frame.elements[12];
				translations[i][1] = frame.elements[13];
				translations[i][2] = frame.elements[14];
				worldMatrices[i] = frame.getAxes(1610620738);
			}
			scratch.release2(1953712247);
		} catch (final RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fe.ab(" + ')');
		}
	}

	Matrix4 getFrame(final int boneId, final int check) {
		try {
			return frames[boneId];
		} catch (final RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fe.aw(" + ')');
		}
	}

	/**
	 * A copy of the local frame is multiplied by the parent's combined frame for the same bone
	 * index, or by identity at the root. A parent with fewer bones throws on that index. The first
	 * build needs the exact check value.
	 */
	Matrix4 getCachedFrame(final int boneId, final int check) {
		try {
			if (cacheArray[boneId] == null) {
				if (check != 1274876318) {
					throw new IllegalStateException();
				}
				cacheArray[boneId] = new Matrix4(getFrame(boneId, -1574284240));
				if (parent != null) {
					cacheArray[boneId].multiply(parent.getCachedFrame(boneId, 1274876318), -187472675);
				} else {
					cacheArray[boneId].multiply(Matrix4.IDENTITY, -1662034501);
				}
			}
			return cacheArray[boneId];
		} catch (final RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fe.at(" + ')');
		}
	}

	Matrix4 getFrameDirect(final int boneId) {
		return frames[boneId];
	}

	/**
	 * Inverts a copy of the combined frame, which leaves the cacheArray entry unaltered; the first
	 * build throws if check is at or below the bound.
	 */
	Matrix4 getSnapshot(final int boneId, final int check) {
		try {
			if (null == lazyCache[boneId]) {
				if (check <= -1096951046) {
					throw new IllegalStateException();
				}
				lazyCache[boneId] = new Matrix4(getCachedFrame(boneId, 1274876318));
				lazyCache[boneId].invert(1969701937);
			}
			return lazyCache[boneId];
		} catch (final RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fe.ae(" + ')');
		}
	}

	Matrix4 getScratchBase(final byte check) {
		try {
			return scratchA;
		} catch (final RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fe.ac(" + ')');
		}
	}

	/**
	 * Same as getSnapshot without the guard; getSnapshotB, C and D repeat it.
	 */
	Matrix4 getSnapshotLazy(final int boneId) {
		if (null == lazyCache[boneId]) {
			lazyCache[boneId] = new Matrix4(getCachedFrame(boneId, 1274876318));
			lazyCache[boneId].invert(1978562870);
		}
		return lazyCache[boneId];
	}

	/**
	 * Sets scratchC to the bone's inverse combined frame times the base pose from getBaseScratch,
	 * then clears dirtyFlag. getPoseAt, getPoseFor and getPoseForB are unguarded copies.
	 */
	public Matrix4 getScratchPose(final int boneId, final int check) {
		try {
			if (dirtyFlag) {
				if (check >= 1844017653) {
					throw new IllegalStateException();
				}
				scratchC.set(getSnapshot(boneId, 380638082), -1455109141);
				scratchC.multiply(getBaseScratch((byte) 51), -1905404680);
				dirtyFlag = false;
			}
			return scratchC;
		} catch (final RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fe.av(" + ')');
		}
	}

	public Matrix4 getPoseAt(final int boneId) {
		if (dirtyFlag) {
			scratchC.set(getSnapshot(boneId, 846518261), -163791182);
			scratchC.multiply(getBaseScratch((byte) 91), -1052470552);
			dirtyFlag = false;
		}
		return scratchC;
	}

	float[] getTranslation(final int boneId, final byte check) {
		try {
			return translations[boneId];
		} catch (final RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fe.an(" + ')');
		}
	}

	float[] getWorldMatrix(final int boneId, final int check) {
		try {
			return worldMatrices[boneId];
		} catch (final RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fe.af(" + ')');
		}
	}

	Matrix4 getSnapshotB(final int boneId) {
		if (null == lazyCache[boneId]) {
			lazyCache[boneId] = new Matrix4(getCachedFrame(boneId, 1274876318));
			lazyCache[boneId].invert(2086749563);
		}
		return lazyCache[boneId];
	}

	/**
	 * Same steps as rebuildMatrices without the exception wrapper; recomputeMatricesB repeats it.
	 */
	void recomputeMatrices() {
		transforms = new float[frames.length][3];
		translations = new float[frames.length][3];
		worldMatrices = new float[frames.length][3];
		final Matrix4 scratch = PcmMidiStream.borrowMatrix(2062595476);
		for (int i = 0; i < frames.length; ++i) {
			final Matrix4 frame = getFrame(i, -1874237291);
			scratch.set(frame, -1161725767);
			scratch.invert(1953882084);
			transforms[i] = scratch.getEulerAnglesXyz((byte) -27);
			translations[i][0] = frame.elements[12];
			translations[i][1] = frame.elements[13];
			translations[i][2] = frame.elements[14];
			worldMatrices[i] = frame.getAxes(-824142419);
		}
		scratch.release2(1953712247);
	}

	/**
	 * The buffer must hold one int, then for each bone a matrix followed by three floats, read in
	 * that order. parent is not set here, so assign it before the first combined-frame or pose
	 * request, because those results are cached.
	 */
	public ModelFrames(final int boneCount, final PacketBuffer packetBuf, final boolean flag) {
		scratchC = new Matrix4();
		frameCount = packetBuf.readInt(-708806774) * -1375682113;
		frames = new Matrix4[boneCount];
		cacheArray = new Matrix4[frames.length];
		lazyCache = new Matrix4[frames.length];
		offsets = new float[frames.length][3];
		for (int i = 0; i < frames.length; ++i) {
			frames[i] = new Matrix4(packetBuf, flag);
			offsets[i][0] = packetBuf.readFloat(-1146333929);
			offsets[i][1] = packetBuf.readFloat(162960336);
			offsets[i][2] = packetBuf.readFloat(1065241386);
		}
		rebuildMatrices((byte) -112);
	}

	/**
	 * Sets scratchB to scratchA times the parent's base, recursing up the chain, and recomputes
	 * only while dirtyA is set. A parent's resetPose does not mark this child dirty. With a
	 * parent, check must exceed 4.
	 */
	Matrix4 getBaseScratch(final byte check) {
		try {
			if (dirtyA) {
				scratchB.set(getScratchBase((byte) 9), 373289018);
				if (parent != null) {
					if (check <= 4) {
						throw new IllegalStateException();
					}
					scratchB.multiply(parent.getBaseScratch((byte) 33), -1162135459);
				}
				dirtyA = false;
			}
			return scratchB;
		} catch (final RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fe.aj(" + ')');
		}
	}

	/**
	 * Unguarded copy of getCachedFrame; getCachedFrameC repeats it.
	 */
	Matrix4 getCachedFrameB(final int boneId) {
		if (cacheArray[boneId] == null) {
			cacheArray[boneId] = new Matrix4(getFrame(boneId, -2008333224));
			if (parent != null) {
				cacheArray[boneId].multiply(parent.getCachedFrame(boneId, 1274876318), -1961090909);
			} else {
				cacheArray[boneId].multiply(Matrix4.IDENTITY, -1624737815);
			}
		}
		return cacheArray[boneId];
	}

	void recomputeMatricesB() {
		transforms = new float[frames.length][3];
		translations = new float[frames.length][3];
		worldMatrices = new float[frames.length][3];
		final Matrix4 scratch = PcmMidiStream.borrowMatrix(1920546511);
		for (int i = 0; i < frames.length; ++i) {
			final Matrix4 frame = getFrame(i, -1322341316);
			scratch.set(frame, -1716240112);
			scratch.invert(2109887201);
			transforms[i] = scratch.getEulerAnglesXyz((byte) -128);
			translations[i][0] = frame.elements[12];
			translations[i][1] = frame.elements[13];
			translations[i][2] = frame.elements[14];
			worldMatrices[i] = frame.getAxes(756178126);
		}
		scratch.release2(1953712247);
	}

	/**
	 * Unguarded copy of getBaseScratch; getScratchC, D and E repeat it.
	 */
	Matrix4 getBaseScratchB() {
		if (dirtyA) {
			scratchB.set(getScratchBase((byte) 9), 156399338);
			if (parent != null) {
				scratchB.multiply(parent.getBaseScratch((byte) 58), -1233304722);
			}
			dirtyA = false;
		}
		return scratchB;
	}

	Matrix4 getSnapshotC(final int boneId) {
		if (null == lazyCache[boneId]) {
			lazyCache[boneId] = new Matrix4(getCachedFrame(boneId, 1274876318));
			lazyCache[boneId].invert(1980196141);
		}
		return lazyCache[boneId];
	}

	/**
	 * Setting both flags makes the next base or pose request rebuild from the new scratchA.
	 */
	void resetPose(final Matrix4 pose, final byte check) {
		try {
			scratchA.set(pose, 1669428615);
			dirtyA = true;
			dirtyFlag = true;
		} catch (final RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fe.ao(" + ')');
		}
	}

	Matrix4 getSnapshotD(final int boneId) {
		if (null == lazyCache[boneId]) {
			lazyCache[boneId] = new Matrix4(getCachedFrame(boneId, 1274876318));
			lazyCache[boneId].invert(2130259377);
		}
		return lazyCache[boneId];
	}

	Matrix4 getScratchC() {
		if (dirtyA) {
			scratchB.set(getScratchBase((byte) 9), 693023987);
			if (parent != null) {
				scratchB.multiply(parent.getBaseScratch((byte) 19), -131182320);
			}
			dirtyA = false;
		}
		return scratchB;
	}

	float[] getTransformB(final int boneId) {
		return transforms[boneId];
	}

	Matrix4 getScratchD() {
		if (dirtyA) {
			scratchB.set(getScratchBase((byte) 9), 1605292616);
			if (parent != null) {
				scratchB.multiply(parent.getBaseScratch((byte) 20), -1550952328);
			}
			dirtyA = false;
		}
		return scratchB;
	}

	Matrix4 getScratchE() {
		if (dirtyA) {
			scratchB.set(getScratchBase((byte) 9), -776595514);
			if (parent != null) {
				scratchB.multiply(parent.getBaseScratch((byte) 26), -928261764);
			}
			dirtyA = false;
		}
		return scratchB;
	}

	public Matrix4 getPoseFor(final int boneId) {
		if (dirtyFlag) {
			scratchC.set(getSnapshot(boneId, -571862555), -1540760307);
			scratchC.multiply(getBaseScratch((byte) 116), -1936931810);
			dirtyFlag = false;
		}
		return scratchC;
	}

	public Matrix4 getPoseForB(final int boneId) {
		if (dirtyFlag) {
			scratchC.set(getSnapshot(boneId, 1869094142), -1050701823);
			scratchC.multiply(getBaseScratch((byte) 62), -2038211473);
			dirtyFlag = false;
		}
		return scratchC;
	}

	Matrix4 getCachedFrameC(final int boneId) {
		if (cacheArray[boneId] == null) {
			cacheArray[boneId] = new Matrix4(getFrame(boneId, -1253335101));
			if (parent != null) {
				cacheArray[boneId].multiply(parent.getCachedFrame(boneId, 1274876318), -1278723136);
			} else {
				cacheArray[boneId].multiply(Matrix4.IDENTITY, -369094077);
			}
		}
		return cacheArray[boneId];
	}

	float[] getTransformC(final int boneId) {
		return transforms[boneId];
	}

	/**
	 * Returns scratchA itself; changing it directly does not set the dirty flags.
	 */
	Matrix4 getBase() {
		return scratchA;
	}

	float[] getTransformD(final int boneId) {
		return transforms[boneId];
	}
}
