/*
 * Loads sound data from two archives and caches the results in one hash table. Raw sounds come
 * from archive through ModelLoader and are converted to PcmSample objects. Vorbis entries come
 * from index through VorbisSample.loadSampleB and are wrapped in SoundContext nodes. The public
 * getters turn a single id into a group and file pair, then call a loader that checks the cache,
 * loads on a miss and stores the result under a key from computeCacheKey. An optional one-element
 * budget array stops raw loading once it is used up.
 */
package unnamed;

import net.runelite.rs.api.RSSoundCache;

public class SoundCache implements RSSoundCache {

    static final int DEFAULT_MODE = 1;
    static final int CACHE_LIMIT = 57;
	public static final int DEFAULT_VOLUME = 50;
    /**
     * Holds both kinds of entry; keys from the two paths differ in bit 32, so a raw and a vorbis
     * entry for the same ids can coexist.
     */
    NodeHashTable2 cache;
    /**
     * Source of vorbis entries, and of the group and file counts the vorbis getters use to resolve
     * ids.
     */
    Archive index;
    /**
     * Source of raw sounds, read through ModelLoader.
     */
    Archive archive;

    public SoundContext getTrack(int musicId) {
        // With one group, an id names a file in group 0. Example: id 7 gives loadEntry(0, 7).
        // Otherwise the id names a group that must hold exactly one file: with forty groups and
        // group 7 holding one file, the call becomes loadEntry(7, 0).
        if (this.index.getGroupCount((short)391) == 1) {
            return this.loadEntry(0, musicId, (byte)-81);
        }
        if (this.index.getFileCount(musicId, -1987753315) == 1) {
            return this.loadEntry(musicId, 0, (byte)26);
        }
        // Neither layout fits, for example group 7 holds three files, so the id names no single
        // file and the lookup fails.
        throw new RuntimeException();
    }

    /**
     * A cache hit returns at once, even when the budget is spent, because the budget test comes
     * after the lookup. A null size means no limit. Example: size[0] of 1000 and a 400-sample
     * result leave 600; a later miss with size[0] at 0 or below returns null without loading.
     */
    PcmSample fetchSoundData(int module, int sound, int[] size) {
        long key = this.computeCacheKey(module, sound, false, -655562176);
        SoundContext item = (SoundContext)this.cache.takeNode(key);
        if (null != item) {
            return item.getPcmSample((byte)0);
        }
        if (null != size && size[0] <= 0) {
            return null;
        }
        ModelLoader modLoad = ModelLoader.load(this.archive, module, sound);
        if (modLoad == null) {
            return null;
        }
        PcmSample sample = modLoad.toPcmSample();
        // Only a successfully loaded sample is stored, so a failed load leaves no entry and the
        // next call tries again.
        this.cache.putNode(new SoundContext(sample), key);
        if (null != size) {
            size[0] -= sample.samples.length;
        }
        return sample;
    }

    /**
     * Vorbis counterpart of the raw loaders. It passes true to computeCacheKey, so its key differs
     * from a raw key built from the same two ids.
     */
    SoundContext loadEntry(int configId0, int configId1, byte trim) {
        try {
            long key = this.computeCacheKey(configId0, configId1, true, 1745451376);
            SoundContext node = (SoundContext)this.cache.takeNode(key);
            if (node != null) {
                if (trim == 3) {
                    throw new IllegalStateException();
                }
                return node;
            }
            VorbisSample vorbisSample = VorbisSample.loadSampleB(this.index, configId0, configId1);
            if (vorbisSample == null) {
                if (trim == 3) {
                    throw new IllegalStateException();
                }
                // A missing sample yields a fresh empty SoundContext that is not cached, so each
                // call for that id allocates a new one and retries loading.
                return new SoundContext();
            }
                SoundContext newNode = new SoundContext(vorbisSample);
                this.cache.putNode(newNode, key);
                return newNode;

        }
        catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "bn.aw(" + ')');
        }
    }

    /**
     * Resolves a single id against archive the same way the vorbis getters use index, then
     * delegates to readSoundCore; RuntimeExceptions leave wrapped.
     */
    PcmSample readSound(int n, int[] bufferOffset, byte bl) {
        try {
            if (this.archive.getGroupCount((short)391) == 1) {
                return this.readSoundCore(0, n, bufferOffset, -1223941102);
            }
            if (this.archive.getFileCount(n, -746389299) == 1) {
                if (bl <= 0) {
                    throw new IllegalStateException();
                }
                return this.readSoundCore(n, 0, bufferOffset, -1894858001);
            }
            throw new RuntimeException();
        }
        catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "bn.at(" + ')');
        }
    }

   /**
    * Walks client.queuedSounds and unlinks every node whose hash has ref in bits 48 to 63.
    * Example: a hash of 0x0005000000000000 is removed when ref is 5.
    */
   static void removeQueuedSound(int ref, byte check) {
        try {
            for (IntegerValueNode queued = (IntegerValueNode) client.queuedSounds.firstNode(); null != queued; queued = (IntegerValueNode) client.queuedSounds.nextNode()) {
                if (check >= 4) {
                    return;
                }
                // The masked value lies in 0 to 65535, so a negative ref or one above 65535 never
                // matches and nothing is removed.
                if ((queued.hash >> 48 & 65535L) == (long) ref) {

                    if (check >= 4) {
                        return;
                    }

                    queued.unlinkAndDetach();
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "bn.ok(" + ')');
        }
    }

    public SoundContext getVoiceEntry(int soundId) {
        if (index.getGroupCount((short)391) == 1) {
            return loadEntry(0, soundId, (byte)-49);
        }
        if (index.getFileCount(soundId, -1409707717) == 1) {
            return loadEntry(soundId, 0, (byte)-22);
        }
        throw new RuntimeException();
    }

    public SoundContext getSfxEntry(int effectId) {
        if (index.getGroupCount((short)391) == 1) {
            return loadEntry(0, effectId, (byte)-74);
        }
        if (index.getFileCount(effectId, 1431982007) == 1) {
            return loadEntry(effectId, 0, (byte)-70);
        }
        throw new RuntimeException();
    }

    public PcmSample getSoundData(int soundId) {
        return this.readSound(soundId, null, (byte)80);
    }

    /**
     * primaryArchive becomes the raw source and secondaryArchive the vorbis source; the cache
     * table is built with 256 as its size argument.
     */
    public SoundCache(Archive primaryArchive, Archive secondaryArchive) {
        new NodeHashTable2(256);
        this.cache = new NodeHashTable2(256);
        this.archive = primaryArchive;
        this.index = secondaryArchive;
    }

    /**
     * Same cache, budget and load steps as fetchSoundData.
     */
    PcmSample fetchSoundBytes(int module, int item, int[] size) {
        long key = this.computeCacheKey(module, item, false, -908882333);
        SoundContext soundtrack = (SoundContext)this.cache.takeNode(key);
        if (null != soundtrack) {
            return soundtrack.getPcmSample((byte)13);
        }
        if (null != size && size[0] <= 0) {
            return null;
        }
        ModelLoader modLoad = ModelLoader.load(this.archive, module, item);
        if (modLoad == null) {
            return null;
        }
        PcmSample data = modLoad.toPcmSample();
        this.cache.putNode(new SoundContext(data), key);
        if (null != size) {
            size[0] -= data.samples.length;
        }
        return data;
    }

    // Packs both ids into one key; the extra high bit keeps vorbis entries apart from raw ones.
    long computeCacheKey(int archiveId, int fileId, boolean isMusic, int variant) {
        try {
            // For ids below 65536, the high 16 bits are archiveId and the low 16 bits are fileId
            // XOR archiveId rotated left by 4. Example: archiveId 1, fileId 2 gives 16 from the
            // rotation, 2 ^ 16 = 18, and OR with 65536 gives 65554 (0x10012).
            int key = fileId ^ (archiveId << 4 & 65535 | archiveId >> 12) | archiveId << 16;
            if (isMusic) {
                if (variant == -178987099) {
                    throw new IllegalStateException();
                }
                // Flips bit 32, turning 65554 into 0x100010012. When archiveId has bit 15 set, the
                // int key is negative and sign-extends, but the XOR still flips bit 32, so the two
                // kinds stay apart.
                return (long)key ^ 0x100000000L;
            }
            return key;
        }
        catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "bn.ac(" + ')');
        }
    }

    /**
     * Same steps as fetchSoundData.
     */
    PcmSample fetchSoundCopy(int groupId, int fileId, int[] outputBuffer) {
        long cacheKey = this.computeCacheKey(groupId, fileId, false, 744812144);
        SoundContext cachedEntry = (SoundContext) this.cache.takeNode(cacheKey);
        if (null != cachedEntry) {
            return cachedEntry.getPcmSample((byte)-105);
        }
        if (null != outputBuffer && outputBuffer[0] <= 0) {
            return null;
        }
        ModelLoader rawSound = ModelLoader.load(this.archive, groupId, fileId);
        if (rawSound == null) {
            return null;
        }
        PcmSample rawPcmSample = rawSound.toPcmSample();
        this.cache.putNode(new SoundContext(rawPcmSample), cacheKey);
        if (null != outputBuffer) {
            outputBuffer[0] -= rawPcmSample.samples.length;
        }
        return rawPcmSample;
    }

    /**
     * Same resolution as getTrack, with RuntimeExceptions leaving through ExceptionWrapper.wrap.
     */
    public SoundContext getSoundEntryChecked(int soundId, byte check) {
        try {
            if (this.index.getGroupCount((short)391) == 1) {
                if (check >= 2) {
                    throw new IllegalStateException();
                }
                return this.loadEntry(0, soundId, (byte)-12);
            }
            if (this.index.getFileCount(soundId, -453417839) == 1) {
                return this.loadEntry(soundId, 0, (byte)9);
            }
            throw new RuntimeException();
        }
        catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "bn.ae(" + ')');
        }
    }

    /**
     * Same steps as loadEntry without its error wrapping.
     */
    SoundContext getEntryChecked(int index, int sub) {
        long key = this.computeCacheKey(index, sub, true, -582459838);
        SoundContext soundtrack = (SoundContext)this.cache.takeNode(key);
        if (soundtrack != null) {
            return soundtrack;
        }
        VorbisSample vorbisSample = VorbisSample.loadSampleB(this.index, index, sub);
        if (vorbisSample == null) {
            return new SoundContext();
        }
        SoundContext newSoundtrack = new SoundContext(vorbisSample);
        this.cache.putNode(newSoundtrack, key);
        return newSoundtrack;
    }

    SoundContext getEntryUnchecked(int index, int sub) {
        long key = this.computeCacheKey(index, sub, true, 1687581467);
        SoundContext soundtrack = (SoundContext)this.cache.takeNode(key);
        if (soundtrack != null) {
                return soundtrack;
        }
        VorbisSample vorbisSample = VorbisSample.loadSampleB(this.index, index, sub);
        if (vorbisSample == null) {
            return new SoundContext();
        }
        SoundContext newSoundtrack = new SoundContext(vorbisSample);
        this.cache.putNode(newSoundtrack, key);
        return newSoundtrack;
    }

    SoundContext getEntryRaw(int index, int sub) {
        long key = this.computeCacheKey(index, sub, true, -836651243);
        SoundContext soundtrack = (SoundContext)this.cache.takeNode(key);
        if (soundtrack != null) {
            return soundtrack;
        }
        VorbisSample vorbisSample = VorbisSample.loadSampleB(this.index, index, sub);
        if (vorbisSample == null) {
            return new SoundContext();
        }
        SoundContext newSoundtrack = new SoundContext(vorbisSample);
        this.cache.putNode(newSoundtrack, key);
        return newSoundtrack;
    }

    public SoundContext getMusicEntry(int musicId) {
        if (this.index.getGroupCount((short)391) == 1) {
            return this.loadEntry(0, musicId, (byte)30);
        }
        if (this.index.getFileCount(musicId, 677444096) == 1) {
            return this.loadEntry(musicId, 0, (byte)-47);
        }
        throw new RuntimeException();
    }

    /**
     * Same resolution as readSound, without the error wrapping.
     */
    PcmSample loadSoundData(int track, int[] bufferOffset) {
        if (this.archive.getGroupCount((short)391) == 1) {
            return this.readSoundCore(0, track, bufferOffset, -2074627856);
        }
        if (this.archive.getFileCount(track, 1416381481) == 1) {
            return this.readSoundCore(track, 0, bufferOffset, -1243232935);
        }
        throw new RuntimeException();
    }

    PcmSample loadSoundDataAlt(int soundId, int[] bufferOffset) {
        if (this.archive.getGroupCount((short)391) == 1) {
            return this.readSoundCore(0, soundId, bufferOffset, 1402191325);
        }
        if (this.archive.getFileCount(soundId, 732580220) == 1) {
            return this.readSoundCore(soundId, 0, bufferOffset, 1135885515);
        }
        throw new RuntimeException();
    }

    /**
     * Central raw loader. It checks the cache first, then refuses to load when a budget is given
     * and already at 0 or below. Otherwise it loads through ModelLoader, caches the PcmSample and
     * charges its sample count to the budget.
     */
    PcmSample readSoundCore(int groupId, int fileId, int[] size, int d) {
        try {
            long cacheKey = this.computeCacheKey(groupId, fileId, false, -1524131718);
            SoundContext cachedEntry = (SoundContext)this.cache.takeNode(cacheKey);
            if (null != cachedEntry) {
                if (d == 1320424443) {
                    throw new IllegalStateException();
                }
                return cachedEntry.getPcmSample((byte)-18);
            }
            if (null != size) {
                if (d == 1320424443) {
                    throw new IllegalStateException();
                }
                // A budget of exactly 0 also stops loading, so a caller must pass a positive count
                // to get any uncached sound.
                if (size[0] <= 0) {
                    if (d == 1320424443) {
                        throw new IllegalStateException();
                    }
                    return null;
                }
            }
            ModelLoader modelLoader = ModelLoader.load(this.archive, groupId, fileId);
            if (modelLoader == null) {
                return null;
            }
            PcmSample synth = modelLoader.toPcmSample();
            this.cache.putNode(new SoundContext(synth), cacheKey);
            if (null != size) {
                size[0] -= synth.samples.length;
            }
            return synth;
        }
        catch (RuntimeException exception) {
            throw ExceptionWrapper.wrap(exception, "bn.ab(" + ')');
        }
    }

    SoundContext getEntryFresh(int m, int f) {
        long key = this.computeCacheKey(m, f, true, 1022755352);
        SoundContext track = (SoundContext)this.cache.takeNode(key);
        if (track != null) {
              return track;
        }
        VorbisSample vorbisSample = VorbisSample.loadSampleB(this.index, m, f);
        if (vorbisSample == null) {
            return new SoundContext();
        }
        SoundContext newTrack = new SoundContext(vorbisSample);
        this.cache.putNode(newTrack, key);
        return newTrack;
    }

    public SoundContext getEffectEntry(int effectId) {
        if (this.index.getGroupCount((short)391) == 1) {
            return this.loadEntry(0, effectId, (byte)29);
        }
        if (this.index.getFileCount(effectId, -1960853516) == 1) {
            return this.loadEntry(effectId, 0, (byte)32);
        }
        throw new RuntimeException();
    }

    /**
     * Loads through readSound with no budget and wraps any RuntimeException with this method's own
     * label; the byte argument is unused.
     */
    public PcmSample getSoundDataChecked(int soundId, byte ignored) {
        try {
            return this.readSound(soundId, null, (byte)106);
        }
        catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, "bn.ao(" + ')');
        }
    }

    public PcmSample getRawSoundData(int soundId) {
        return this.readSound(soundId, null, (byte)116);
    }

   /**
    * Same formula as computeCacheKey without its error wrapping, so both give equal keys for equal
    * arguments.
    */
   long computeKeyA(int archiveId, int fileId, boolean isMusic) {
        int key = fileId ^ (archiveId << 4 & 65535 | archiveId >> 12) | archiveId << 16;
        if (isMusic) {
            return (long)key ^ 0x100000000L;
        }
        return key;
    }

    PcmSample loadSoundDataOpt(int soundId, int[] bufferOffset) {
        if (this.archive.getGroupCount((short)391) == 1) {
            return this.readSoundCore(0, soundId, bufferOffset, -2006284339);
        }
        if (this.archive.getFileCount(soundId, -645662628) == 1) {
            return this.readSoundCore(soundId, 0, bufferOffset, 913617409);
        }
        throw new RuntimeException();
    }

   long computeKeyB(int archiveId, int fileId, boolean isMusic) {
        int key = fileId ^ (archiveId << 4 & 65535 | archiveId >> 12) | archiveId << 16;
        if (isMusic) {
            return (long)key ^ 0x100000000L;
        }
        return key;
    }

   long computeKeyC(int archiveId, int fileId, boolean isMusic) {
        int key = fileId ^ (archiveId << 4 & 65535 | archiveId >> 12) | archiveId << 16;
        if (isMusic) {
            return (long)key ^ 0x100000000L;
        }
        return key;
    }
}
