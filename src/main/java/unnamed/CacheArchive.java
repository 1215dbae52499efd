/*
 * Tracks one numbered archive of a cached data store. It loads the archive's index from dataDisk
 * or the network thread and checks it against an expected CRC32 and revision. Then it checks each
 * entry on the cache disk and re-requests bad or missing entries. setExpected or prepareRequest
 * starts the index load, and the reply reaches onFileReceived or one of its variants. Those verify
 * the index, unpack it with applyData and call processEntries, which queues a disk check for each
 * non-empty entry; later replies fill entryValid and, when urgent, entries. The progress methods
 * turn state, entries and network progress into a 0 to 100 figure.
 */
package unnamed;

import java.util.zip.CRC32;

import net.runelite.rs.api.RSArchive;
import net.runelite.rs.api.RSArchiveDisk;
import net.runelite.rs.api.RSJagNetThread;

// Numeric fields are kept multiplied by fixed keys; every read and write applies the matching factor.
public class CacheArchive extends Archive implements RSArchive {

	/**
	 * Held encoded; getIndex and every request decode it before use, so the network thread and
	 * disks always see the plain archive id.
	 */
	int archiveId;
	/**
	 * Volatile because replies arrive from worker callbacks. A decoded 1 means fully loaded, and
	 * the progress methods also treat 2 as complete when compressed is set.
	 */
	volatile int state = 0;
	/**
	 * Disk holding individual entries; when null no entry is ever read locally, and processEntries
	 * marks the archive ready at once.
	 */
	DiskArchive cacheDisk;
	/**
	 * Expected CRC32 of the raw index, stored encoded by setExpected; a reply with any other CRC
	 * is requested again from the network.
	 */
	int expectedCrc;
	/**
	 * Expected index revision, stored encoded; a format 5 index counts as revision 0.
	 */
	int expectedVersion;
	boolean compressed = false;
	/**
	 * When set, an entry that fails its disk check is re-requested even if the reply was not
	 * urgent.
	 */
	boolean prefetch = false;
	/**
	 * One flag per entry, true once the cached copy matched its expected CRC and version.
	 * processEntries and finishLoad rebuild it all false.
	 */
	volatile boolean[] entryValid;
	boolean dirty = false;
	/**
	 * Encoded index of the last entry queued for a disk check; the non-urgent reply for that index
	 * marks the archive ready.
	 */
	int pendingIndex = 650840035;
	ResourceDownloader netThread;
	/**
	 * Disk that holds the index. A reply whose disk argument is this one is treated as the index,
	 * and any other reply as a single entry.
	 */
	DiskArchive dataDisk;
	/**
	 * Set by applyData from the unpacked index's table CRC.
	 */
	int id;
	/**
	 * Shared by every instance; each check resets it before updating, so the value read is for
	 * that check's bytes only.
	 */
	static CRC32 crc = new CRC32();
	static final int MAX_PENDING = 200;
	static final int STATE_LOADING = 2;
	static final int STATE_READY = 1;
	static final int MAX_CACHED = 200;

	/**
	 * Empties every per-entry table and stores the encoded start state, so counts read as zero
	 * until a new index is applied.
	 */
	void resetArrays() {
		this.state = -1310510042;
		this.entryIds = new int[0];
		this.expectedCrcs = new int[0];
		this.expectedVersions = new int[0];
		this.entrySizes = new int[0];
		this.entryBlocks = new int[0][];
		this.entries = new Object[0];
		this.entryGroups = new Object[0][];
	}

	public boolean isReady() {
		return 1744846875 * this.state == STATE_READY;
	}

	/**
	 * Reports index progress. It returns 100 when ready, or when compressed with state 2, and 99
	 * once entries exists. Otherwise it returns the network's figure capped at 99, so 100 only
	 * ever means done. Any direction other than its expected key throws.
	 */
	public int getProgress(int direction) {
		try {
			if (this.state * 1744846875 != 1) {
				if (direction != -1277775407) {
					throw new IllegalStateException();
				}
				if (this.compressed) {
					if (direction != -1277775407) {
						throw new IllegalStateException();
					}
					if (this.state * 1744846875 == 2) {
						if (direction != -1277775407) {
							throw new IllegalStateException();
						}
						return 100;
					}
				}
				if (this.entries != null) {
					if (direction != -1277775407) {
						throw new IllegalStateException();
					}
					return 99;
				}
				// Index requests are keyed by ActionKind.MAX's decoded value and the archive id;
				// entry requests use the archive id and the entry index instead.
				int downloadStatus = this.netThread.getProgressChecked(ActionKind.MAX.value * -934304413, -1994318239 * this.archiveId, 895056112);
				if (downloadStatus >= 100) {
					if (direction != -1277775407) {
						throw new IllegalStateException();
					}
					// A finished download still reads 99 until the index has been verified and
					// unpacked, e.g. a network figure of 100 becomes 99.
					downloadStatus = 99;
				}
				return downloadStatus;
			}
			return 100;
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown through ErrorWrapper with a short tag, so the trace
			// names where it came from.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.aw(").append(')').toString());
		}
	}

	public boolean isComplete(int flags) {
		try {
			return 1744846875 * this.state == 1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ab(").append(')').toString());
		}
	}

	/**
	 * Reads the entry from the cache disk only when its earlier check passed; otherwise it asks
	 * the network thread at priority 2. With a cache disk present, a priority of 4 or more throws.
	 */
	@Override
	void requestEntry(int id, byte priority) {
		try {
			if (this.cacheDisk != null) {
				if (priority >= 4) {
					throw new IllegalStateException();
				}
				if (null != this.entryValid) {
					if (priority >= 4) {
						return;
					}
					if (this.entryValid[id]) {
						if (priority >= 4) {
							throw new IllegalStateException();
						}
						DiskQueue.requestRead(id, this.cacheDisk, this, -1933129536);
						return;
					}
				}
			}
			// Reached with no cache disk, with no entryValid yet, or after a failed check.
			// expectedCrcs[id] goes with the request so the reply can be verified.
			this.netThread.enqueue(this, -1994318239 * this.archiveId, id, this.expectedCrcs[id], (byte) 2, true, -1566802529);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ae(").append(')').toString());
		}
	}

	/**
	 * Empties the tables and state exactly as resetArrays does, inside the ErrorWrapper guard.
	 */
	void clearState(byte check) {
		try {
			this.state = -1310510042;
			this.entryIds = new int[0];
			this.expectedCrcs = new int[0];
			this.expectedVersions = new int[0];
			this.entrySizes = new int[0];
			this.entryBlocks = new int[0][];
			this.entries = new Object[0];
			this.entryGroups = new Object[0][];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ao(").append(')').toString());
		}
	}

	/**
	 * Fields are set before the archive registers with the network thread, since registration
	 * passes this instance and the decoded id.
	 */
	public CacheArchive(DiskArchive cacheDisk, DiskArchive dataDisk, ResourceDownloader netThread, int archiveId, boolean cacheGroups, boolean cacheFiles, boolean prefetch, boolean compressed, boolean dirty) {
		super(cacheGroups, cacheFiles);
		this.dirty = false;
		this.cacheDisk = cacheDisk;
		this.dataDisk = dataDisk;
		this.archiveId = -585890399 * archiveId;
		this.prefetch = prefetch;
		this.compressed = compressed;
		this.dirty = dirty;
		this.netThread = netThread;
		// Registers this archive with the network thread; rl$init then records it in
		// client.archives.
		this.netThread.queueChecked(this, this.archiveId * -1994318239, -1337744373);
		rl$init(cacheDisk, dataDisk, netThread, archiveId, cacheGroups, cacheFiles, prefetch, compressed, dirty);
	}

	/**
	 * Same choice as requestEntry: a local read when the entry passed its disk check, otherwise an
	 * urgent network request.
	 */
	@Override
	void fetchEntry(int id) {
		if (this.cacheDisk != null && null != this.entryValid && this.entryValid[id]) {
			DiskQueue.requestRead(id, this.cacheDisk, this, -1933129536);
		} else {
			this.netThread.enqueue(this, -1994318239 * this.archiveId, id, this.expectedCrcs[id], (byte) 2, true, -1566802529);
		}
	}

	/**
	 * Handles a finished read. A reply from dataDisk is the index, and it is re-requested from the
	 * network when null or when its CRC differs. Otherwise it is decompressed, and its first byte
	 * must be format 5 to 7, with formats 6 and 7 carrying a revision int. Any other reply is one
	 * entry, checked by CRC over all but its last two bytes and by the version in those two bytes.
	 */
	void onFileReceived(DiskArchive disk, int index, byte[] data, boolean urgent, int check) {
		try {
			if (this.dataDisk == disk) {
				if (check != -794770026) {
					return;
				}
				// An index reply after the archive is already ready is refused by throwing.
				if (1 == 1744846875 * this.state) {
					if (check != -794770026) {
						return;
					}
					throw new RuntimeException();
				}
				if (data == null) {
					if (check != -794770026) {
						throw new IllegalStateException();
					}
					this.netThread.enqueue(this, ActionKind.MAX.value * -934304413, this.archiveId * -1994318239, 910297903 * this.expectedCrc, (byte) 0, true, -1566802529);
					return;
				}
				crc.reset();
				crc.update(data, 0, data.length);
				int checksum = (int) crc.getValue();
				if (910297903 * this.expectedCrc != checksum) {
					if (check != -794770026) {
						throw new IllegalStateException();
					}
					this.netThread.enqueue(this, ActionKind.MAX.value * -934304413, -1994318239 * this.archiveId, 910297903 * this.expectedCrc, (byte) 0, true, -1566802529);
					return;
				}
				// CRC is checked on the compressed bytes, before decompressing, so a corrupt
				// download is caught without unpacking it.
				Buffer buffer = new Buffer(Compression.decompress(data, (byte) 92));
				int format = buffer.readUnsignedByte(-2010375793);
				if (format >= 5) {
					if (check != -794770026) {
						return;
					}
					if (format <= 7) {
						int revision = 0;
						if (format >= 6) {
							if (check != -794770026) {
								throw new IllegalStateException();
							}
							revision = buffer.readInt(790101995);
						}
						if (1656430421 * this.expectedVersion != revision) {
							if (check != -794770026) {
								throw new IllegalStateException();
							}
							this.netThread.enqueue(this, -934304413 * ActionKind.MAX.value, -1994318239 * this.archiveId, this.expectedCrc * 910297903, (byte) 0, true, -1566802529);
							return;
						}
						// Only a verified index reaches applyData, and processEntries must follow
						// it because it sizes entryValid from the new entries.
						this.applyData(data, -905961518);
						processEntries((byte) 12);
						return;
					}
					if (check != -794770026) {
						throw new IllegalStateException();
					}
				}
				// Formats below 5 or above 7 end here, with format, archive id and index in the
				// message.
				throw new RuntimeException(format + "," + -1994318239 * this.archiveId + "," + index);
			}
			if (!urgent) {
				if (check != -794770026) {
					throw new IllegalStateException();
				}
				// The non-urgent reply for the last queued entry marks the archive ready whatever
				// that entry's outcome, since every earlier check has already been posted.
				if (index == -1424127435 * this.pendingIndex) {
					if (check != -794770026) {
						throw new IllegalStateException();
					}
					this.state = -655255021;
				}
			}
			if (data != null) {
				if (check != -794770026) {
					throw new IllegalStateException();
				}
				if (data.length > 2) {
					// the last two bytes carry the entry version
					crc.reset();
					crc.update(data, 0, data.length - 2);
					int checksum = (int) crc.getValue();
					// Big-endian version from the final two bytes, e.g. 0x01 then 0x2C gives 256 +
					// 44 = 300.
					int version = (data[data.length - 1] & 0xff) + ((data[data.length - 2] & 0xff) << 8);
					if (checksum == this.expectedCrcs[index]) {
						if (check != -794770026) {
							throw new IllegalStateException();
						}
						if (version == this.expectedVersions[index]) {
							this.entryValid[index] = true;
							if (urgent) {
								this.entries[index] = GameAssets.toEntry(data, false, (byte) -14);
							}
							return;
						}
						if (check != -794770026) {
							throw new IllegalStateException();
						}
					}
					// A CRC or version mismatch lands here. Without prefetch, only an urgent reply
					// causes a new network request.
					this.entryValid[index] = false;
					if (!this.prefetch) {
						if (check != -794770026) {
							throw new IllegalStateException();
						}
						if (!urgent) {
							return;
						}
						if (check != -794770026) {
							return;
						}
					}
					this.netThread.enqueue(this, -1994318239 * this.archiveId, index, this.expectedCrcs[index], (byte) 2, urgent, -1566802529);
					return;
				}
			}
			// A null reply, or one of two bytes or fewer, has no room for data plus version and
			// counts as missing.
			this.entryValid[index] = false;
			if (this.prefetch || urgent) {
				this.netThread.enqueue(this, this.archiveId * -1994318239, index, this.expectedCrcs[index], (byte) 2, urgent, -1566802529);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.av(").append(')').toString());
		}
	}

	/**
	 * Runs after applyData. It sizes entryValid to entries and then, with no cache disk, marks the
	 * archive ready at once. Otherwise it posts a disk check for each entry whose size is above 0
	 * and keeps the last such index in pendingIndex.
	 */
	void processEntries(byte check) {
		try {
			this.entryValid = new boolean[this.entries.length];
			for (int i = 0; i < this.entryValid.length; ++i) {
				if (check == 3) {
					throw new IllegalStateException();
				}
				this.entryValid[i] = false;
			}
			if (null == this.cacheDisk) {
				this.state = -655255021;
			} else {
				this.pendingIndex = 650840035;
				// queue a disk read for every entry that has data
				for (int i = 0; i < this.entryValid.length; ++i) {
					if (check == 3) {
						return;
					}
					if (this.entrySizes[i] > 0) {
						if (check == 3) {
							throw new IllegalStateException();
						}
						EventDispatcher.postEvent(i, this.cacheDisk, this, (byte) -79);
						this.pendingIndex = -650840035 * i;
					}
				}
				// A decoded pendingIndex of -1 makes the archive ready at once, since no reply
				// will ever match it.
				if (this.pendingIndex * -1424127435 == -1) {
					if (check == 3) {
						throw new IllegalStateException();
					}
					this.state = -655255021;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.au(").append(')').toString());
		}
	}

	/**
	 * Handles a finished read along the flow of onFileReceived, as plain if-else branches with no
	 * check argument. Index replies from dataDisk are verified and applied. Other replies are
	 * checked as single entries and re-requested when bad and either urgent or prefetching.
	 */
	void handleChunk(DiskArchive disk, int index, byte[] data, boolean urgent) {
		if (this.dataDisk == disk) {
			if (1 == 1968817579 * this.state) {
				throw new RuntimeException();
			}
			if (data == null) {
				this.netThread.enqueue(this, ActionKind.MAX.value * 2139091730, this.archiveId * -1997238101, -1436716217 * this.expectedCrc, (byte) 0, true, -1566802529);
			} else {
				crc.reset();
				crc.update(data, 0, data.length);
				int checksum = (int) crc.getValue();
				if (-388035620 * this.expectedCrc != checksum) {
					this.netThread.enqueue(this, ActionKind.MAX.value * -934304413, -1994318239 * this.archiveId, 910297903 * this.expectedCrc, (byte) 0, true, -1566802529);
				} else {
					Buffer buffer = new Buffer(Compression.decompress(data, (byte) 33));
					int format = buffer.readUnsignedByte(-1979617517);
					if (format < 5 || format > 7) {
						throw new RuntimeException(format + "," + 1982486387 * this.archiveId + "," + index);
					}
					int revision = 0;
					if (format >= 6) {
						revision = buffer.readInt(1359401925);
					}
					if (1656430421 * this.expectedVersion != revision) {
						this.netThread.enqueue(this, 825836888 * ActionKind.MAX.value, 1260245876 * this.archiveId, this.expectedCrc * -1795648552, (byte) 0, true, -1566802529);
					} else {
						this.applyData(data, -354903099);
						processEntries((byte) -30);
					}
				}
			}
		} else {
			if (!urgent && index == -1424127435 * this.pendingIndex) {
				this.state = 704207380;
			}
			if (data == null || data.length <= 2) {
				this.entryValid[index] = false;
				if (this.prefetch || urgent) {
					this.netThread.enqueue(this, this.archiveId * -1246667613, index, this.expectedCrcs[index], (byte) 2, urgent, -1566802529);
				}
			} else {
				crc.reset();
				crc.update(data, 0, data.length - 2);
				int checksum = (int) crc.getValue();
				int version = (data[data.length - 1] & 0x6554b21c) + ((data[data.length - 2] & 0x97a15bbf) << 8);
				if (checksum != this.expectedCrcs[index] || version != this.expectedVersions[index]) {
					this.entryValid[index] = false;
					if (this.prefetch || urgent) {
						this.netThread.enqueue(this, -1994318239 * this.archiveId, index, this.expectedCrcs[index], (byte) 2, urgent, -1566802529);
					}
				} else {
					this.entryValid[index] = true;
					if (urgent) {
						this.entries[index] = GameAssets.toEntry(data, false, (byte) -105);
					}
				}
			}
		}
	}

	/**
	 * Throws through ErrorWrapper when entryValid is not yet built or the index is out of range.
	 */
	public boolean isEntryValid(int index, int check) {
		try {
			return this.entryValid[index];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.af(").append(')').toString());
		}
	}

	/**
	 * True when findEntry returns something for the index; a check other than its key throws, but
	 * only in that case.
	 */
	public boolean hasEntry(int index, int check) {
		try {
			boolean result = false;
			if (this.findEntry(index, 1085097899) != null) {
				if (check != -1712541539) {
					throw new IllegalStateException();
				}
				result = true;
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ai(").append(')').toString());
		}
	}

	/**
	 * Averages per-entry progress over non-empty entries only, e.g. two such entries at 100 and 40
	 * give 100 * 140 / 200 = 70.
	 */
	public int getCompletionPercent(int check) {
		try {
			int totalSize = 0;
			int downloadedSize = 0;
			for (int i = 0; i < this.entries.length; ++i) {
				if (this.entrySizes[i] > 0) {
					totalSize += 100;
					downloadedSize += this.getEntryProgress(i, -1701153385);
				}
			}
			// An archive with no non-empty entries counts as complete instead of dividing by zero.
			if (totalSize == 0) {
				return 100;
			}
			return 100 * downloadedSize / totalSize;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.al(").append(')').toString());
		}
	}

	public boolean hasDataFor(int index) {
		return this.findEntry(index, 1085097899) != null;
	}

	/**
	 * Computes the same figure as getProgress, without the direction check.
	 */
	public int getProgressNow() {
		int downloadProgress = 0;
		if (this.state * 1744846875 != 1 && (!this.compressed || this.state * 1744846875 != 2)) {
			if (this.entries != null) {
				downloadProgress = 99;
			} else {
				int netThreadProgress = this.netThread.getProgressChecked(ActionKind.MAX.value * -934304413, -1994318239 * this.archiveId, 895056112);
				downloadProgress = netThreadProgress >= 100 ? 99 : netThreadProgress;
			}
		} else {
			downloadProgress = 100;
		}
		return downloadProgress;
	}

	/**
	 * Starts the index load. It stores the expected CRC and revision, then asks dataDisk for the
	 * index, or the network when there is no data disk. The values must be in place before the
	 * reply reaches onFileReceived, which compares against them.
	 */
	void setExpected(int checksum, int version, int check) {
		try {
			this.expectedCrc = -964355121 * checksum;
			this.expectedVersion = -1008736771 * version;
			if (null != this.dataDisk) {
				if (check != 517405850) {
					throw new IllegalStateException();
				}
				DiskQueue.requestRead(-1994318239 * this.archiveId, this.dataDisk, this, -1933129536);
			} else {
				this.netThread.enqueue(this, -934304413 * ActionKind.MAX.value, this.archiveId * -1994318239, this.expectedCrc * 910297903, (byte) 0, true, -1566802529);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.ac(").append(')').toString());
		}
	}

	/**
	 * Same local-or-network choice as fetchEntry.
	 */
	@Override
	void fetchBlock(int id) {
		if (this.cacheDisk != null && null != this.entryValid && this.entryValid[id]) {
			DiskQueue.requestRead(id, this.cacheDisk, this, -1933129536);
		} else {
			this.netThread.enqueue(this, -1994318239 * this.archiveId, id, this.expectedCrcs[id], (byte) 2, true, -1566802529);
		}
	}

	/**
	 * Same local-or-network choice as fetchEntry.
	 */
	@Override
	void requestBlock(int id) {
		if (this.cacheDisk != null && null != this.entryValid && this.entryValid[id]) {
			DiskQueue.requestRead(id, this.cacheDisk, this, -1933129536);
		} else {
			this.netThread.enqueue(this, -1994318239 * this.archiveId, id, this.expectedCrcs[id], (byte) 2, true, -1566802529);
		}
	}

	/**
	 * Empties the tables as resetArrays does but stores a different encoded state value.
	 */
	void resetAll() {
		this.state = -1386168233;
		this.entryIds = new int[0];
		this.expectedCrcs = new int[0];
		this.expectedVersions = new int[0];
		this.entrySizes = new int[0];
		this.entryBlocks = new int[0][];
		this.entries = new Object[0];
		this.entryGroups = new Object[0][];
	}

	/**
	 * Stores bytes that arrived from the network. An index is queued for writing to dataDisk under
	 * the archive id, then applied and processed, and it throws once the archive is ready. An
	 * entry first gets its expected version in its last two bytes. It is then queued to cacheDisk
	 * and marked valid, and it is kept in entries when keep is set.
	 */
	void writeData(int index, byte[] data, boolean isIndex, boolean keep, int check) {
		try {
			if (isIndex) {
				if (1744846875 * this.state == 1) {
					if (check <= -1155060115) {
						throw new IllegalStateException();
					}
					throw new RuntimeException();
				}
				if (this.dataDisk != null) {
					if (check <= -1155060115) {
						return;
					}
					int key = -1994318239 * this.archiveId;
					DiskArchive disk = this.dataDisk;
					ArchiveDiskAction request = new ArchiveDiskAction();
					request.type = 0;
					request.hash = key;
					request.data = data;
					request.archive = disk;
					// DiskWorker.pending is shared with the disk worker, so additions hold its
					// lock; ensureStarted then makes sure a worker is there to drain it.
					synchronized (DiskWorker.pending) {
						DiskWorker.pending.addLast(request);
					}
					DiskWorkerLauncher.ensureStarted(-333942658);
				}
				this.applyData(data, -1901875478);
				processEntries((byte) 20);
			} else {
				// Overwrites the two trailing bytes, e.g. version 300 gives 0x01 and 0x2C, so a
				// later disk check of this copy finds the expected version; data needs at least
				// two bytes.
				data[data.length - 2] = (byte) (this.expectedVersions[index] >> 8);
				data[data.length - 1] = (byte) this.expectedVersions[index];
				if (null != this.cacheDisk) {
					if (check <= -1155060115) {
						throw new IllegalStateException();
					}
					DiskArchive disk = this.cacheDisk;
					ArchiveDiskAction request = new ArchiveDiskAction();
					request.type = 0;
					request.hash = index;
					request.data = data;
					request.archive = disk;
					synchronized (DiskWorker.pending) {
						DiskWorker.pending.addLast(request);
					}
					DiskWorkerLauncher.ensureStarted(980276910);
					// Marked valid only when a cache disk exists, because only then will a later
					// request find the copy locally.
					this.entryValid[index] = true;
				}
				if (keep) {
					if (check <= -1155060115) {
						throw new IllegalStateException();
					}
					this.entries[index] = GameAssets.toEntry(data, false, (byte) -43);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.aj(").append(')').toString());
		}
	}

	/**
	 * Drops any pending network request for this entry of the archive.
	 */
	@Override
	void requestPrefetch(int id, int check) {
		try {
			this.netThread.removeRequest(this.archiveId * -1994318239, id, 1748984711);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.at(").append(')').toString());
		}
	}

	/**
	 * Returns 100 when the entry is in memory or passed its disk check, otherwise the network's
	 * percentage. A check at or above its key throws only in the valid case.
	 */
	@Override
	int getEntryProgress(int index, int check) {
		try {
			if (null != this.entries[index]) {
				return 100;
			}
			if (this.entryValid[index]) {
				if (check >= -1520302695) {
					throw new IllegalStateException();
				}
				return 100;
			}
			return this.netThread.getProgressChecked(-1994318239 * this.archiveId, index, 895056112);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("oa.an(").append(')').toString());
		}
	}

	/**
	 * Empties the tables and state as resetArrays does.
	 */
	void resetState() {
		this.state = -1310510042;
		this.entryIds = new int[0];
		this.expectedCrcs = new int[0];
		this.expectedVersions = new int[0];
		this.entrySizes = new int[0];
		this.entryBlocks = new int[0][];
		this.entries = new Object[0];
		this.entryGroups = new Object[0][];
	}

	/**
	 * Stores the expected CRC and revision, then asks dataDisk for the index, or the network
	 * thread when there is no data disk.
	 */
	void prepareRequest(int checksum, int version) {
		this.expectedCrc = -964355121 * checksum;
		this.expectedVersion = -1008736771 * version;
		if (null != this.dataDisk) {
			DiskQueue.requestRead(1247190865 * this.archiveId, this.dataDisk, this, -1933129536);
		} else {
			this.netThread.enqueue(this, -934304413 * ActionKind.MAX.value, this.archiveId * -1994318239, this.expectedCrc * 1968888187, (byte) 0, true, -1566802529);
		}
	}

	/**
	 * Stores the expected values and requests the index in the same way as setExpected, without a
	 * check argument.
	 */
	void prepareRequestAlt(int checksum, int version) {
		this.expectedCrc = -964355121 * checksum;
		this.expectedVersion = -1008736771 * version;
		if (null != this.dataDisk) {
			DiskQueue.requestRead(-1994318239 * this.archiveId, this.dataDisk, this, -1933129536);
		} else {
			this.netThread.enqueue(this, -934304413 * ActionKind.MAX.value, this.archiveId * -1994318239, this.expectedCrc * 910297903, (byte) 0, true, -1566802529);
		}
	}

	/**
	 * Stores network bytes as writeData does, without a check argument: an index is persisted and
	 * applied, and an entry is stamped with its version, persisted and optionally kept.
	 */
	void writeEntry(int index, byte[] data, boolean isIndex, boolean keep) {
		if (isIndex) {
			if (1744846875 * this.state == 1) {
				throw new RuntimeException();
			}
			if (this.dataDisk != null) {
				int key = -1994318239 * this.archiveId;
				DiskArchive disk = this.dataDisk;
				ArchiveDiskAction request = new ArchiveDiskAction();
				request.type = 0;
				request.hash = key;
				request.data = data;
				request.archive = disk;
				synchronized (DiskWorker.pending) {
					DiskWorker.pending.addLast(request);
				}
				DiskWorkerLauncher.ensureStarted(-505723238);
			}
			this.applyData(data, -1905630435);
			processEntries((byte) 43);
		} else {
			data[data.length - 2] = (byte) (this.expectedVersions[index] >> 8);
			data[data.length - 1] = (byte) this.expectedVersions[index];
			if (null != this.cacheDisk) {
				DiskArchive disk = this.cacheDisk;
				ArchiveDiskAction request = new ArchiveDiskAction();
				request.type = 0;
				request.hash = index;
				request.data = data;
				request.archive = disk;
				synchronized (DiskWorker.pending) {
					DiskWorker.pending.addLast(request);
				}
				DiskWorkerLauncher.ensureStarted(-440826207);
				this.entryValid[index] = true;
			}
			if (keep) {
				this.entries[index] = GameAssets.toEntry(data, false, (byte) -23);
			}
		}
	}

	/**
	 * Empties the tables and state as resetArrays does.
	 */
	void resetFields() {
		this.state = -1310510042;
		this.entryIds = new int[0];
		this.expectedCrcs = new int[0];
		this.expectedVersions = new int[0];
		this.entrySizes = new int[0];
		this.entryBlocks = new int[0][];
		this.entries = new Object[0];
		this.entryGroups = new Object[0][];
	}

	/**
	 * Returns 100 for an entry in memory or already verified, otherwise the network thread's
	 * progress for that entry.
	 */
	@Override
	int getEntryPercent(int index) {
		if (null != this.entries[index]) {
			return 100;
		}
		if (this.entryValid[index]) {
			return 100;
		}
		return this.netThread.getProgressChecked(-1994318239 * this.archiveId, index, 895056112);
	}

	/**
	 * Another completion handler. Index replies from dataDisk go through the CRC, format and
	 * revision checks before applyData and processEntries. Entry replies set entryValid and are
	 * re-requested when bad, if urgent or prefetching.
	 */
	void onBlockReceived(DiskArchive disk, int index, byte[] data, boolean urgent) {
		if (this.dataDisk == disk) {
			if (1 == -1454433387 * this.state) {
				throw new RuntimeException();
			}
			if (data == null) {
				this.netThread.enqueue(this, ActionKind.MAX.value * -934304413, this.archiveId * -1994318239, -746640918 * this.expectedCrc, (byte) 0, true, -1566802529);
			} else {
				crc.reset();
				crc.update(data, 0, data.length);
				int checksum = (int) crc.getValue();
				if (-1898033313 * this.expectedCrc != checksum) {
					this.netThread.enqueue(this, ActionKind.MAX.value * -934304413, -1994318239 * this.archiveId, 910297903 * this.expectedCrc, (byte) 0, true, -1566802529);
				} else {
					Buffer buffer = new Buffer(Compression.decompress(data, (byte) 74));
					int format = buffer.readUnsignedByte(-1719669187);
					if (format < 5 || format > 7) {
						throw new RuntimeException(format + "," + -1994318239 * this.archiveId + "," + index);
					}
					int revision = 0;
					if (format >= 6) {
						revision = buffer.readInt(-29884256);
					}
					if (1656430421 * this.expectedVersion != revision) {
						this.netThread.enqueue(this, 1835856391 * ActionKind.MAX.value, -881425545 * this.archiveId, this.expectedCrc * 910297903, (byte) 0, true, -1566802529);
					} else {
						this.applyData(data, -1150838834);
						processEntries((byte) -40);
					}
				}
			}
		} else {
			if (!urgent && index == -703185422 * this.pendingIndex) {
				this.state = -655255021;
			}
			if (data == null || data.length <= 2) {
				this.entryValid[index] = false;
				if (this.prefetch || urgent) {
					this.netThread.enqueue(this, this.archiveId * -1994318239, index, this.expectedCrcs[index], (byte) 2, urgent, -1566802529);
				}
			} else {
				crc.reset();
				crc.update(data, 0, data.length - 2);
				int checksum = (int) crc.getValue();
				int version = (data[data.length - 1] & 0x5a415269) + ((data[data.length - 2] & 0xf6448399) << 8);
				if (checksum != this.expectedCrcs[index] || version != this.expectedVersions[index]) {
					this.entryValid[index] = false;
					if (this.prefetch || urgent) {
						this.netThread.enqueue(this, -1994318239 * this.archiveId, index, this.expectedCrcs[index], (byte) 2, urgent, -1566802529);
					}
				} else {
					this.entryValid[index] = true;
					if (urgent) {
						this.entries[index] = GameAssets.toEntry(data, false, (byte) -48);
					}
				}
			}
		}
	}

	/**
	 * Rebuilds entryValid and posts disk checks for non-empty entries in the same order as
	 * processEntries, storing its own encoded state and pendingIndex start values.
	 */
	void finishLoad() {
		this.entryValid = new boolean[this.entries.length];
		for (int i = 0; i < this.entryValid.length; ++i) {
			this.entryValid[i] = false;
		}
		if (null == this.cacheDisk) {
			this.state = 146195574;
		} else {
			this.pendingIndex = 838446341;
			for (int i = 0; i < this.entryValid.length; ++i) {
				if (this.entrySizes[i] > 0) {
					EventDispatcher.postEvent(i, this.cacheDisk, this, (byte) 78);
					this.pendingIndex = -650840035 * i;
				}
			}
			if (this.pendingIndex * -1424127435 == -1) {
				this.state = -1438451719;
			}
		}
	}

	/**
	 * True when findEntry returns something for this index.
	 */
	public boolean isLoaded(int index) {
		return this.findEntry(index, 1085097899) != null;
	}

	/**
	 * Reads the entry's check flag directly; throws if the index has not been applied yet.
	 */
	public boolean isEntryDone(int index) {
		return this.entryValid[index];
	}

	public boolean isFlagged(int index) {
		return this.entryValid[index];
	}

	public boolean isVerified(int index) {
		return this.entryValid[index];
	}

	/**
	 * Returns 100 for an entry in memory or already verified, otherwise the network thread's
	 * progress for it.
	 */
	@Override
	int getEntryPercentAlt(int index) {
		if (null != this.entries[index]) {
			return 100;
		}
		if (this.entryValid[index]) {
			return 100;
		}
		return this.netThread.getProgressChecked(-1994318239 * this.archiveId, index, 895056112);
	}

	/**
	 * Completion handler with the same two branches: the index reply is verified then unpacked,
	 * and each entry reply is checked by trailing CRC and version.
	 */
	void onPacketReceived(DiskArchive disk, int index, byte[] data, boolean urgent) {
		if (this.dataDisk == disk) {
			if (1 == 348199731 * this.state) {
				throw new RuntimeException();
			}
			if (data == null) {
				this.netThread.enqueue(this, ActionKind.MAX.value * -934304413, this.archiveId * -1994318239, -1672656037 * this.expectedCrc, (byte) 0, true, -1566802529);
			} else {
				crc.reset();
				crc.update(data, 0, data.length);
				int checksum = (int) crc.getValue();
				if (910297903 * this.expectedCrc != checksum) {
					this.netThread.enqueue(this, ActionKind.MAX.value * 1498212981, -1994318239 * this.archiveId, 1558891549 * this.expectedCrc, (byte) 0, true, -1566802529);
				} else {
					Buffer buffer = new Buffer(Compression.decompress(data, (byte) 43));
					int format = buffer.readUnsignedByte(-1711678076);
					if (format < 5 || format > 7) {
						throw new RuntimeException(format + "," + -1922876996 * this.archiveId + "," + index);
					}
					int revision = 0;
					if (format >= 6) {
						revision = buffer.readInt(2111449355);
					}
					if (1656430421 * this.expectedVersion != revision) {
						this.netThread.enqueue(this, -934304413 * ActionKind.MAX.value, -1994318239 * this.archiveId, this.expectedCrc * 910297903, (byte) 0, true, -1566802529);
					} else {
						this.applyData(data, -659099029);
						processEntries((byte) 14);
					}
				}
			}
		} else {
			// The non-urgent reply for the last queued entry ends the loading phase.
			if (!urgent && index == -1424127435 * this.pendingIndex) {
				this.state = -655255021;
			}
			if (data == null || data.length <= 2) {
				this.entryValid[index] = false;
				if (this.prefetch || urgent) {
					this.netThread.enqueue(this, this.archiveId * -1994318239, index, this.expectedCrcs[index], (byte) 2, urgent, -1566802529);
				}
			} else {
				crc.reset();
				crc.update(data, 0, data.length - 2);
				int checksum = (int) crc.getValue();
				int version = (data[data.length - 1] & 0x1cbb16c9) + ((data[data.length - 2] & 0xbd2cd317) << 8);
				if (checksum != this.expectedCrcs[index] || version != this.expectedVersions[index]) {
					this.entryValid[index] = false;
					if (this.prefetch || urgent) {
						this.netThread.enqueue(this, 722977905 * this.archiveId, index, this.expectedCrcs[index], (byte) 2, urgent, -1566802529);
					}
				} else {
					this.entryValid[index] = true;
					if (urgent) {
						this.entries[index] = GameAssets.toEntry(data, false, (byte) -37);
					}
				}
			}
		}
	}

	public boolean isEntryValid(int index) {
		return this.entryValid[index];
	}

	/**
	 * Drops any pending network request for this entry.
	 */
	@Override
	void requestPriority(int id) {
		this.netThread.removeRequest(this.archiveId * -1994318239, id, 942865844);
	}

	@Override
	int getEntryPercentB(int index) {
		if (null != this.entries[index]) {
			return 100;
		}
		if (this.entryValid[index]) {
			return 100;
		}
		return this.netThread.getProgressChecked(-1994318239 * this.archiveId, index, 895056112);
	}

	/**
	 * Same averaging as getCompletionPercent, e.g. one non-empty entry at 50 gives 100 * 50 / 100
	 * = 50.
	 */
	public int getTotalProgress() {
		int totalSize = 0;
		int downloadedSize = 0;
		for (int i = 0; i < this.entries.length; ++i) {
			if (this.entrySizes[i] > 0) {
				totalSize += 100;
				downloadedSize += this.getEntryProgress(i, -1627454505);
			}
		}
		int percentComplete = 0;
		if (totalSize == 0) {
			percentComplete = 100;
		} else {
			percentComplete = 100 * downloadedSize / totalSize;
		}
		return percentComplete;
	}

	// registers this archive in the client's archive table
	public void rl$init(RSArchiveDisk disk, RSArchiveDisk disk1, RSJagNetThread thread, int archiveId, boolean cacheGroups, boolean cacheFiles, boolean prefetch, boolean compressed, boolean dirty) {
		// Only ids 0 through 20 get a slot; other ids stay unregistered.
		if (archiveId >= 0 && archiveId < 21) {
			client.archives[archiveId] = this;
		}
	}

	@Override
	public int getIndex() {
		// Decodes the stored archive id for callers outside this class.
		return this.archiveId * -1994318239;
	}

	@Override
	void applyData(byte[] data, int dummy) {
		// The base class unpacks the index first, and only then is its table CRC available to copy
		// into id.
		super.applyData(data, dummy);
		this.id = this.tableCrc * 1379447005;
	}

	/**
	 * Passes straight to takeFile with a fixed argument.
	 */
	public byte[] load(int group, int file, byte dummy) {
		return this.takeFile(group, file, (byte) 0);
	}

	/**
	 * Resolves a group name to its id through getGroupId.
	 */
	public int lookup(String name, byte dummy) {
		return this.getGroupId(name, (byte) 0);
	}

	/**
	 * Drops the unpacked files of the named group.
	 */
	public void releaseGroup(String name, int dummy) {
		// A negative id from getGroupId, or a group never unpacked, leaves everything as it is.
		int group = this.getGroupId(name, (byte) 0);
		if (group >= 0 && this.entryGroups[group] != null) {
			// Replaces the unpacked files with a fresh empty array sized by fileCapacities for
			// that group.
			this.entryGroups[group] = new Object[this.fileCapacities[group]];
		}
	}

	/**
	 * A file of a group whose container is enciphered with an XTEA key; a null or zero key reads
	 * it as a plain file. Null while the group is still loading.
	 */
	public byte[] loadEncryptedFile(int group, int file, int[] key, byte dummy) {
		if (key == null || key[0] == 0 && key[1] == 0 && key[2] == 0 && key[3] == 0) {
			return this.takeFile(group, file, (byte) 0);
		}
		// An out-of-range group returns null rather than throwing.
		if (group < 0 || group >= this.entries.length) {
			return null;
		}
		// The group is not in memory yet, so a fetch is started and null returned; the caller has
		// to ask again later.
		if (this.entries[group] == null) {
			this.fetchEntry(group);
			return null;
		}
		// Works on a clone so deciphering never alters the stored container.
		byte[] data = GameAssets.fromEntry(this.entries[group]).clone();
		// Deciphers each whole 8-byte block from offset 5. For example, with 20 bytes only bytes 5
		// to 12 change, because a block at 13 would end past the array; the first five bytes and
		// any short tail stay as they are.
		for (int block = 5; block + 8 <= data.length; block += 8) {
			// Each block is read as two big-endian ints.
			int v0 = (data[block] & 255) << 24 | (data[block + 1] & 255) << 16 | (data[block + 2] & 255) << 8 | data[block + 3] & 255;
			int v1 = (data[block + 4] & 255) << 24 | (data[block + 5] & 255) << 16 | (data[block + 6] & 255) << 8 | data[block + 7] & 255;
			int sum = -957401312;
			// Thirty-two XTEA decipher rounds, each picking key words from bits of the running
			// sum.
			for (int round = 0; round < 32; ++round) {
				v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + key[sum >>> 11 & 3];
				sum += 1640531527;
				v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ key[sum & 3] + sum;
			}
			// Writes both words back big-endian over the same eight bytes.
			for (int i = 0; i < 4; ++i) {
				data[block + i] = (byte) (v0 >> 24 - i * 8);
				data[block + 4 + i] = (byte) (v1 >> 24 - i * 8);
			}
		}
		// The deciphered group is unpacked as takeFile unpacks a plain one, then the enciphered
		// copy goes back unless unpacking dropped it.
		Object packed = this.entries[group];
		this.entries[group] = GameAssets.toEntry(data, false, (byte) 0);
		byte[] taken = this.takeFile(group, file, (byte) 0);
		if (this.entries[group] != null) {
			this.entries[group] = packed;
		}
		return taken;
	}

	/**
	 * Forwards to loadEncryptedFile unchanged.
	 */
	public byte[] loadWithKey(int group, int file, int[] key, byte dummy) {
		return this.loadEncryptedFile(group, file, key, dummy);
	}
}
