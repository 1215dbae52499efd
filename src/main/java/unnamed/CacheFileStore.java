/*
 * Resolves relative cache file paths against cacheDir and remembers each resolved File in the
 * shared fileCache table, after checking that the file can be opened for reading and writing.
 * Several static methods empty that table. The class also holds static helpers that clear two
 * client flags, turn a name into a string through a hash and decode step, and load VarpDefinition
 * groups from an archive through their own cache.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Hashtable;

import net.runelite.rs.api.RSFileSystem;

public class CacheFileStore implements RSFileSystem {
	public static void clearCache() {
		fileCache.clear();
	}

	static File openCacheFile(String cacheFilePath) {
		// initialized must be set to true before any lookup, or every call throws.
		if (!initialized) {
			throw new RuntimeException("");
		} else {
			File file = (File) fileCache.get(cacheFilePath);
			// A cache hit returns the stored File without checking access again.
			if (null != file) {
				return file;
			} else {
				File file2 = new File(cacheDir, cacheFilePath);
				RandomAccessFile neweModule = null;

				try {
					// The parent directory must already exist, because this method never creates
					// it.
					if (!(new File(file2.getParent())).exists()) {
						throw new RuntimeException("");
					}

					// Rewrite the first byte in place to check that the file can be read and written
					neweModule = new RandomAccessFile(file2, "rw");
					int i = neweModule.read();
					neweModule.seek(0L);
					neweModule.write(i);
					neweModule.seek(0L);
					neweModule.close();
					// A path is cached only after the probe succeeds, so a failed path is probed
					// again on the next call.
					fileCache.put(cacheFilePath, file2);
					return file2;
				} catch (Exception e) {
					// A failure while closing is ignored, so the caller always gets the
					// RuntimeException thrown below.
					try {
						if (null != neweModule) {
							neweModule.close();
							neweModule = null;
						}
					} catch (Exception closeError) {
					}

					throw new RuntimeException();
				}
			}
		}
	}

	/**
	 * The constructor always throws, so the class is used only through its static members.
	 */
	CacheFileStore() throws Throwable {
		throw new Error();
	}

	static final void resetFlags(byte check) {
		try {
			MenuUtils.enabled = false;
			client.menuActive = false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "io.ga(" + ')');
		}
	}

	public static void clearAll() {
		fileCache.clear();
	}

	public static void clearEntries() {
		fileCache.clear();
	}

	public static String lookupString(CharSequence name, byte check) {
		try {
			String decodedName = GrandExchangeOffer.decodeName(NameHash.hashName(name, 1370229955));
			// A failed decode comes back as an empty string, so callers never receive null.
			if (null == decodedName) {
				decodedName = "";
			}

			return decodedName;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "io.ae(" + ')');
		}
	}

	public static VarpDefinition loadGroup(int groupId, int check) {
		try {
			VarpDefinition cachedGroup = (VarpDefinition) VarpDefinition.cache.get(groupId);
			if (cachedGroup != null) {
				return cachedGroup;
			} else {
				byte[] bytes = VarpDefinition.archive.fetchGroup(16, groupId, (byte) 12);
				VarpDefinition group = new VarpDefinition();
				// When the archive has no bytes, an unfilled definition is still cached below, so
				// later calls for that id skip the fetch.
				if (bytes != null) {
					if (check == 849955894) {
						throw new IllegalStateException();
					}

					group.readLoop(new PacketBuffer(bytes), 1919090813);
				}

				// The cache's put takes the value first and the key second.
				VarpDefinition.cache.put(group, groupId);
				return group;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "io.ab(" + ')');
		}
	}

	public static final int BUFFER_LIMIT = 65536;
	static final String REFRESH_TOKEN_KEY = "JX_REFRESH_TOKEN";
	static File cacheDir;
	static boolean initialized = false;
	static final int BLOCK_SIZE = 22;
	public static final int HEADER_SIZE = 14;
	static Hashtable fileCache = new Hashtable(16);
}
