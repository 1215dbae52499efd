/*
 * A Callable that decodes frame data into its owning FrameSequence, for example on another thread.
 * call passes the stored buffer and version to owner.loadFrames and returns null. runPhaseA, B and
 * C make the same call without wrapping failures. The static newSession builds a CacheArchive that
 * is disk-backed when a cache data file exists.
 */
package unnamed;

import java.util.concurrent.Callable;

class VersionedTask implements Callable {
	public static final int PRIORITY_HIGH = 7;

	public static final int FLAG_A = 65;

	public static final int FLAG_B = 68;

	static int lastTaskId;

	final PacketBuffer buffer;

	final FrameSequence owner;

	final int version;

	VersionedTask(final FrameSequence owner, final PacketBuffer buffer, final int version) {
		this.owner = owner;
		this.buffer = buffer;
		this.version = version;
	}

	public Object runPhaseA() {
		owner.loadFrames(buffer, version, (short) 9003);
		return null;
	}

	public Object runPhaseB() {
		owner.loadFrames(buffer, version, (short) 27781);
		return null;
	}

	static CacheArchive newSession(final int archiveId, final boolean verify, final boolean verifyHash, final boolean allowRetry, final boolean throwOnError, final byte mode) {
		try {
			DiskArchive diskStore = null;
			// A disk-backed store is attached only when CacheFiles.dataFile exists, and then any
			// mode other than 12 throws. Otherwise the archive gets a null store.
			if (CacheFiles.dataFile != null) {
				if (mode != 12) {
					throw new IllegalStateException();
				}
				// archiveId must be a valid index into ReverseSortComparator.sprites, whose entry
				// is passed to the disk store.
				diskStore = new DiskArchive(archiveId, CacheFiles.dataFile, ReverseSortComparator.sprites[archiveId], 1000000);
			}
			return new CacheArchive(diskStore, TileBlendHelper.cachedTiles, GrandExchangeEventComparator.sharedState, archiveId, verify, verifyHash, allowRetry, throwOnError, false);
		} catch (final RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fb.ha(" + ')');
		}
	}

	public Object runPhaseC() {
		owner.loadFrames(buffer, version, (short) 18705);
		return null;
	}

	@Override
	public Object call() {
		try {
			owner.loadFrames(buffer, version, (short) 13424);
			return null;
		} catch (final RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fb.call(" + ')');
		}
	}
}
