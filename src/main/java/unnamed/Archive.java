package unnamed;

import java.util.HashMap;

/**
 * One archive of the game data: a reference table of groups, each holding one or more files,
 * with a CRC and version per group and optional name hashes. The packed data of each group is
 * fetched by the subclass; files are unpacked from it on first use.
 */
public abstract class Archive {
	static Archive archive;

	/** One of the archives whose id the login packet lists. */
	public static CacheArchive sharedArchive;

	/** One of the archives whose table CRC the login packet lists. */
	static Archive archiveOption;

	static GzipDecompressor gzip = new GzipDecompressor();

	/** Ids of the groups that the table lists, in table order. */
	int[] entryIds;

	/** CRC of each group's container, by group id. */
	int[] expectedCrcs;

	/** Version of each group, by group id. */
	int[] expectedVersions;

	/** Number of files in each group, by group id; 0 for an id the table does not list. */
	int[] entrySizes;

	/** File ids of each group, by group id; null when the ids run 0 to count - 1. */
	int[][] entryBlocks;

	/** Packed data of each group as received, by group id. */
	Object[] entries;

	/** Unpacked files of each group, by group id and file id. */
	Object[][] entryGroups;

	/**
	 * Name hash of each group by id, -1 where none; null for tables without names.
	 */
	int[] groupNameHashes;

	int[][] fileNameHashes;

	/**
	 * Group id by name hash; when two groups share a hash, the one read later wins.
	 */
	HashMap<Integer, Integer> groupsByName;

	HashMap<Integer, Integer>[] filesByName;

	/**
	 * Highest file id plus one for each group; it sizes the group's unpacked slots.
	 */
	int[] fileCapacities;

	/**
	 * CRC-32 of the table container as received, before decompression.
	 */
	int tableCrc;

	/** CRC of the reference table as the login packet sends it. */
	int code;

	/**
	 * The table's revision from format 6 on, else 0.
	 */
	int tableVersion;

	/**
	 * When true, packed group data is kept after unpacking.
	 */
	final boolean cacheGroups;

	/**
	 * When true, files are kept after they are taken.
	 */
	final boolean cacheFiles;

	Archive(boolean cacheGroups, boolean cacheFiles) {
		this.cacheGroups = cacheGroups;
		this.cacheFiles = cacheFiles;
	}

	/**
	 * Hash of a group or file name: the lower-case name's chars folded by h * 31 + c.
	 */
	static int hashName(String name) {
		String lower = name.toLowerCase();
		int hash = 0;
		for (int i = 0; i < lower.length(); i++) {
			// The int wraps on overflow, so this equals lower.hashCode(); "ab" and "AB" both give
			// 97 * 31 + 98 = 3105.
			hash = hash * 31 + lower.charAt(i);
		}
		return hash;
	}

	/**
	 * Reads a count or id delta: two bytes when the top bit of the first is clear, else four
	 * bytes with the top bit dropped. Tables of format 7 use it; older ones use two bytes.
	 */
	static int readTableNumber(Buffer buffer, int format) {
		// The first byte is peeked without advancing; bytes 80 00 01 00 give 256. A number of
		// 32768 or more must use four bytes, since its first byte would have the top bit set.
		if (format >= 7 && buffer.array[buffer.offset * -1189653721] < 0) {
			return buffer.readInt(0) & Integer.MAX_VALUE;
		}
		return buffer.readUnsignedShort(0);
	}

	/**
	 * Decodes a reference table container: format byte (5 to 7), a revision int from format 6,
	 * a flags byte (bit 1: names), the group count, the group id deltas, the group name hashes,
	 * the group CRCs, the group versions, the file count of each group, the file id deltas of
	 * each group, and the file name hashes of each group.
	 */
	void applyData(byte[] data, int dummy) {
		// The CRC covers the packed bytes as received, before decompression.
		this.tableCrc = Archive.crc(data, data.length);
		this.code = this.tableCrc * 1379447005;
		Buffer buffer = new Buffer(Compression.decompress(data, (byte) 0));
		int format = buffer.readUnsignedByte(0);
		if (format < 5 || format > 7) {
			throw new RuntimeException("" + format);
		}
		this.tableVersion = format >= 6 ? buffer.readInt(0) : 0;
		int flags = buffer.readUnsignedByte(0);
		int groupCount = readTableNumber(buffer, format);
		this.entryIds = new int[groupCount];
		int last = -1;
		int id = 0;
		for (int i = 0; i < groupCount; i++) {
			// Group ids are sent as deltas: 0, 2, 3 give ids 0, 2 and 5.
			id += readTableNumber(buffer, format);
			this.entryIds[i] = id;
			if (id > last) {
				last = id;
			}
		}
		// The arrays run up to the highest id so they index by group id; an unlisted id keeps a
		// size of 0 and null blocks.
		int size = last + 1;
		this.expectedCrcs = new int[size];
		this.expectedVersions = new int[size];
		this.entrySizes = new int[size];
		this.entryBlocks = new int[size][];
		this.entries = new Object[size];
		this.entryGroups = new Object[size][];
		this.fileCapacities = new int[size];
		// Clearing the lookups means a table without names leaves none from an earlier table.
		this.groupsByName = null;
		this.filesByName = null;
		if ((flags & 1) != 0) {
			this.groupNameHashes = new int[size];
			for (int i = 0; i < size; i++) {
				this.groupNameHashes[i] = -1;
			}
			this.groupsByName = new HashMap<>();
			// Name hashes come before the CRCs, the CRCs before the versions, and so on; the reads
			// must keep this order.
			for (int i = 0; i < groupCount; i++) {
				this.groupNameHashes[this.entryIds[i]] = buffer.readInt(0);
				this.groupsByName.put(this.groupNameHashes[this.entryIds[i]], this.entryIds[i]);
			}
		}
		for (int i = 0; i < groupCount; i++) {
			this.expectedCrcs[this.entryIds[i]] = buffer.readInt(0);
		}
		for (int i = 0; i < groupCount; i++) {
			this.expectedVersions[this.entryIds[i]] = buffer.readInt(0);
		}
		for (int i = 0; i < groupCount; i++) {
			this.entrySizes[this.entryIds[i]] = readTableNumber(buffer, format);
		}
		for (int i = 0; i < groupCount; i++) {
			int group = this.entryIds[i];
			int count = this.entrySizes[group];
			int[] fileIds = new int[count];
			int fileId = 0;
			int max = -1;
			for (int j = 0; j < count; j++) {
				// File ids are deltas too, restarting at 0 in each group.
				fileId += readTableNumber(buffer, format);
				fileIds[j] = fileId;
				if (fileId > max) {
					max = fileId;
				}
			}
			// Unpacked files are indexed by file id, so their array runs up to the highest id.
			this.fileCapacities[group] = max + 1;
			this.entryBlocks[group] = fileIds;
			this.entryGroups[group] = new Object[max + 1];
		}
		if ((flags & 1) != 0) {
			this.fileNameHashes = new int[size][];
			this.filesByName = new HashMap[size];
			for (int i = 0; i < groupCount; i++) {
				int group = this.entryIds[i];
				int count = this.entrySizes[group];
				this.fileNameHashes[group] = new int[this.fileCapacities[group]];
				this.filesByName[group] = new HashMap<>();
				for (int j = 0; j < this.fileCapacities[group]; j++) {
					this.fileNameHashes[group][j] = -1;
				}
				for (int j = 0; j < count; j++) {
					int hash = buffer.readInt(0);
					this.fileNameHashes[group][this.entryBlocks[group][j]] = hash;
					this.filesByName[group].put(hash, this.entryBlocks[group][j]);
				}
			}
		}
	}

	static int crc(byte[] data, int length) {
		java.util.zip.CRC32 sum = new java.util.zip.CRC32();
		sum.update(data, 0, length);
		// The low 32 bits of the CRC-32, as a signed int.
		return (int) sum.getValue();
	}

	/**
	 * The file ids of a group that the table lists, or null for an unlisted id.
	 */
	int[] findEntry(int group, int dummy) {
		if (this.entryBlocks == null || group < 0 || group >= this.entryBlocks.length) {
			return null;
		}
		return this.entryBlocks[group];
	}

	abstract void requestEntry(int group, byte priority);

	abstract void fetchEntry(int group);

	abstract void fetchBlock(int group);

	abstract void requestBlock(int group);

	abstract void requestPrefetch(int group, int dummy);

	abstract void requestPriority(int group);

	abstract int getEntryProgress(int group, int dummy);

	abstract int getEntryPercent(int group);

	abstract int getEntryPercentAlt(int group);

	abstract int getEntryPercentB(int group);

	/**
	 * Unpacks the files of a group from its packed data. Returns false while the packed data is
	 * not here yet (it has then been requested).
	 */
	boolean unpackGroup(int group) {
		// The packed data has now been requested; the caller is expected to try again.
		if (this.entries[group] == null) {
			this.fetchEntry(group);
			return false;
		}
		Object[] files = this.entryGroups[group];
		int count = this.entrySizes[group];
		int[] fileIds = this.entryBlocks[group];
		boolean complete = true;
		for (int i = 0; i < count; i++) {
			// If any listed file is missing, the whole group is unpacked again, overwriting the
			// files still present.
			if (files[fileIds[i]] == null) {
				complete = false;
				break;
			}
		}
		if (complete) {
			return true;
		}
		byte[] packed = GameAssets.fromEntry(this.entries[group]);
		byte[] data = Compression.decompress(packed, (byte) 0);
		// Without cacheGroups the packed data is dropped here, so a later unpack must fetch it
		// again.
		if (!this.cacheGroups) {
			this.entries[group] = null;
		}
		// A group of one file has no size table; the whole data is that file.
		if (count == 1) {
			files[fileIds[0]] = GameAssets.toEntry(data, false, (byte) 0);
			return true;
		}
		// Files follow each other in chunks; at the end, a size delta per chunk per file, then
		// the chunk count.
		int chunks = data[data.length - 1] & 255;
		// Each chunk has a four-byte delta per file: 3 files in 2 chunks make 24 bytes of table
		// before the last byte.
		int tableAt = data.length - 1 - chunks * count * 4;
		Buffer table = new Buffer(data);
		table.offset = tableAt * -25498473;
		int[] sizes = new int[count];
		for (int chunk = 0; chunk < chunks; chunk++) {
			int size = 0;
			for (int i = 0; i < count; i++) {
				// Sizes within a chunk are deltas over the files: deltas 10 and -4 give 10 and 6
				// bytes.
				size += table.readInt(0);
				sizes[i] += size;
			}
		}
		byte[][] out = new byte[count][];
		for (int i = 0; i < count; i++) {
			out[i] = new byte[sizes[i]];
			sizes[i] = 0;
		}
		// The second pass reads the same table again and copies each file's piece, chunk by chunk
		// and file by file.
		table.offset = tableAt * -25498473;
		int at = 0;
		for (int chunk = 0; chunk < chunks; chunk++) {
			int size = 0;
			for (int i = 0; i < count; i++) {
				size += table.readInt(0);
				System.arraycopy(data, at, out[i], sizes[i], size);
				sizes[i] += size;
				at += size;
			}
		}
		for (int i = 0; i < count; i++) {
			files[fileIds[i]] = GameAssets.toEntry(out[i], false, (byte) 0);
		}
		return true;
	}

	/**
	 * The bytes of one file, or null while its group is still loading. Unless the archive caches
	 * files, the file is dropped once taken.
	 */
	public byte[] takeFile(int group, int file, byte dummy) {
		// Ids out of range, or a group the table does not list, give null rather than an
		// exception.
		if (group < 0 || group >= this.entryGroups.length || this.entryGroups[group] == null || file < 0 || file >= this.entryGroups[group].length) {
			return null;
		}
		if (this.entryGroups[group][file] == null) {
			if (!this.unpackGroup(group)) {
				return null;
			}
			if (this.entryGroups[group][file] == null) {
				return null;
			}
		}
		byte[] data = GameAssets.fromEntry(this.entryGroups[group][file]);
		// When the packed data is gone and groups are not cached, all unpacked files of the group
		// are dropped, so the next take fetches the group again.
		if (!this.cacheFiles) {
			this.entryGroups[group][file] = null;
			if (this.entries[group] == null && !this.cacheGroups) {
				this.entryGroups[group] = new Object[this.fileCapacities[group]];
			}
		}
		return data;
	}

	/**
	 * A file addressed by one id: the file of that id when the archive has a single group, else
	 * the only file of the group of that id.
	 */
	public byte[] takeFileFlat(int id, int dummy) {
		// In an archive with a single group, the id is a file id.
		if (this.entryGroups.length == 1) {
			return this.takeFile(0, id, (byte) 0);
		}
		// Otherwise the id must be a group holding exactly one file, else this throws.
		if (id >= 0 && id < this.entrySizes.length && this.entrySizes[id] == 1) {
			return this.takeFile(id, this.entryBlocks[id][0], (byte) 0);
		}
		throw new RuntimeException();
	}

	/**
	 * True when the file can be taken now; otherwise its group is requested.
	 */
	public boolean tryLoadFile(int group, int file, int dummy) {
		if (group < 0 || group >= this.entryGroups.length || this.entryGroups[group] == null || file < 0 || file >= this.entryGroups[group].length) {
			return false;
		}
		if (this.entryGroups[group][file] != null) {
			return true;
		}
		// Packed data counts as ready, since unpacking needs no fetch.
		if (this.entries[group] != null) {
			return true;
		}
		this.fetchEntry(group);
		return false;
	}

	/**
	 * True when the packed data of a group is here; otherwise it is requested.
	 */
	public boolean isGroupLoaded(int group, byte dummy) {
		// The group id is not range-checked here; an id out of range throws.
		if (this.entries[group] != null) {
			return true;
		}
		this.fetchEntry(group);
		return false;
	}

	/**
	 * True when every listed group is here; the missing ones are requested.
	 */
	public boolean isFullyLoaded(int dummy) {
		boolean loaded = true;
		// Every missing group is requested in one pass, not just the first.
		for (int i = 0; i < this.entryIds.length; i++) {
			int group = this.entryIds[i];
			if (this.entries[group] == null) {
				this.fetchEntry(group);
				loaded = false;
			}
		}
		return loaded;
	}

	/**
	 * The group id of a name, or -1.
	 */
	public int getGroupId(String name, byte dummy) {
		if (this.groupsByName == null) {
			return -1;
		}
		Integer group = this.groupsByName.get(hashName(name));
		return group == null ? -1 : group;
	}

	/**
	 * The file id of a name within a group, or -1.
	 */
	public int getFileId(int group, String name, int dummy) {
		if (this.filesByName == null || group < 0 || group >= this.filesByName.length || this.filesByName[group] == null) {
			return -1;
		}
		Integer file = this.filesByName[group].get(hashName(name));
		return file == null ? -1 : file;
	}

	/**
	 * True when the named file can be taken now; otherwise its group is requested. False for
	 * names the table does not list.
	 */
	public boolean hasFile(String groupName, String fileName, byte dummy) {
		int group = this.getGroupId(groupName, (byte) 0);
		if (group < 0) {
			return false;
		}
		int file = this.getFileId(group, fileName, 0);
		if (file < 0) {
			return false;
		}
		return this.tryLoadFile(group, file, 0);
	}

	public byte[] readFile(String groupName, String fileName, int dummy) {
		int group = this.getGroupId(groupName, (byte) 0);
		// An unknown name gives -1, which takeFile turns into null.
		int file = this.getFileId(group, fileName, 0);
		return this.takeFile(group, file, (byte) 0);
	}

	/**
	 * Drops every unpacked file.
	 */
	public void flush(int dummy) {
		for (int i = 0; i < this.entryGroups.length; i++) {
			if (this.entryGroups[i] != null) {
				// Each group keeps its slot count, and the packed data stays, so files can be
				// unpacked again without a fetch.
				this.entryGroups[i] = new Object[this.fileCapacities[i]];
			}
		}
	}

	/**
	 * Drops the packed data of every group.
	 */
	public void release(int dummy) {
		for (int i = 0; i < this.entries.length; i++) {
			// Unpacked files stay; only a later unpack needs a fetch.
			this.entries[i] = null;
		}
	}

	/**
	 * The number of group ids (the highest listed id plus one).
	 */
	public int getFileCount(short dummy) {
		// This counts unlisted ids below the highest one too.
		return this.entryGroups.length;
	}

	/**
	 * The number of file ids of a group (its highest file id plus one).
	 */
	public int getFileCount(int group, int dummy) {
		// This is the highest file id plus one, not the number of listed files, which entrySizes
		// holds.
		return this.entryGroups[group].length;
	}

	public int[] getGroupFileIds(int group, int dummy) {
		return this.entryBlocks[group];
	}

	public int getGroupCount(short dummy) {
		return this.getFileCount(dummy);
	}

	public int getGroupFileCount(int group, int dummy) {
		return this.getFileCount(group, dummy);
	}

	public int getEntryCount(int group, int dummy) {
		return this.getFileCount(group, dummy);
	}

	public byte[] getFile(int group, int file, byte dummy) {
		return this.takeFile(group, file, dummy);
	}

	public byte[] getFile(int group, int file, int dummy) {
		return this.takeFile(group, file, (byte) 0);
	}

	public byte[] fetchFile(int group, int file, byte dummy) {
		return this.takeFile(group, file, dummy);
	}

	public byte[] read(int group, int file, byte dummy) {
		return this.takeFile(group, file, dummy);
	}

	public byte[] fetchGroup(int group, int file, byte dummy) {
		return this.takeFile(group, file, dummy);
	}

	public byte[] fetchBytes(int group, int file, byte dummy) {
		return this.takeFile(group, file, dummy);
	}

	public byte[] getFileData(int group, int file, byte dummy) {
		return this.takeFile(group, file, dummy);
	}

	public byte[] loadFile(int group, int file, byte dummy) {
		return this.takeFile(group, file, dummy);
	}

	public byte[] readEntry(int group, int file, byte dummy) {
		return this.takeFile(group, file, dummy);
	}

	public byte[] readFile(int group, int file, byte dummy) {
		return this.takeFile(group, file, dummy);
	}

	public byte[] readFile(int group, int file, int dummy) {
		return this.takeFile(group, file, (byte) 0);
	}

	public byte[] readBytes(int group, int file, int dummy) {
		return this.takeFile(group, file, (byte) 0);
	}

	public byte[] getGroupFileContent(int group, int file, int dummy) {
		return this.takeFile(group, file, (byte) 0);
	}

	public byte[] readGroup(int group, int file, byte dummy) {
		return this.takeFile(group, file, dummy);
	}

	public byte[] readGroupFile(int group, int file, byte dummy) {
		return this.takeFile(group, file, dummy);
	}

	public byte[] getFile(int id, int dummy) {
		return this.takeFileFlat(id, dummy);
	}

	public byte[] readFile(int id, int dummy) {
		return this.takeFileFlat(id, dummy);
	}

	public byte[] getGroup(int id, int dummy) {
		return this.takeFileFlat(id, dummy);
	}

	public byte[] getData(int id, int dummy) {
		return this.takeFileFlat(id, dummy);
	}

	public byte[] getEntry(int id, int dummy) {
		return this.takeFileFlat(id, dummy);
	}

	public void markMissing(int group, int file, int dummy) {
		this.tryLoadFile(group, file, dummy);
	}

	public int getEntryHash(String name, byte dummy) {
		return this.getGroupId(name, dummy);
	}

	public int getEntryIndex(String name, byte dummy) {
		return this.getGroupId(name, dummy);
	}

	public int getArchiveId(String name, byte dummy) {
		return this.getGroupId(name, dummy);
	}

	public int getGroupId(int group, String name, int dummy) {
		return this.getFileId(group, name, dummy);
	}

	public int resolveFileId(int group, String name, int dummy) {
		return this.getFileId(group, name, dummy);
	}

	public int getSlot(int group, String name, int dummy) {
		return this.getFileId(group, name, dummy);
	}

	public int getFile(int group, String name, int dummy) {
		return this.getFileId(group, name, dummy);
	}

	public boolean containsFile(String groupName, String fileName, byte dummy) {
		return this.hasFile(groupName, fileName, dummy);
	}

	public boolean isFileReady(String groupName, String fileName, byte dummy) {
		return this.hasFile(groupName, fileName, dummy);
	}

	public boolean hasEntry(String groupName, String fileName, byte dummy) {
		return this.hasFile(groupName, fileName, dummy);
	}

	public boolean tryLoadFile(String groupName, String fileName, int dummy) {
		return this.hasFile(groupName, fileName, (byte) 0);
	}
}
