/*
 * Tests the cache at two levels. DiskArchive writes and reads a group through buffered data and
 * index files, and CacheArchive fetches groups over a loopback socket from an UpdateServer that
 * serves a folder written by CacheBuilder. The network tests follow one path: connect performs the
 * handshake, a ResourceDownloader is attached to a new CacheArchive, and processPendingLoop is
 * pumped until the wanted group arrives, with each server closed in a finally block. Further cases
 * cover each compression type, a group whose bytes no longer match its recorded CRC, and an
 * XTEA-enciphered group.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import server.CacheBuilder;
import server.UpdateServer;

/**
 * The disk cache, and the cache update from the server stand-in.
 */
class CacheTest {
	@TempDir
	Path temp;

	@Test
	void groupStoredAndReadBackThroughDiskCache() throws Exception {
		// The data and index files are separate AccessFile instances, each with its own size
		// limit, both placed in the per-test temporary folder.
		RandomAccessCache data = new CachedBufferedFile(new AccessFile(temp.resolve("main_file_cache.dat2").toFile(), "rw", 1048576000L), 5200, 0);
		RandomAccessCache index = new CachedBufferedFile(new AccessFile(temp.resolve("main_file_cache.idx0").toFile(), "rw", 1048576L), 6000, 0);
		DiskArchive disk = new DiskArchive(0, data, index, 1000000);
		byte[] group = new byte[1500];
		for (int i = 0; i < group.length; i++) {
			group[i] = (byte) (i * 7);
		}
		assertTrue(disk.write(3, group, group.length, -1562597864));
		assertArrayEquals(group, disk.read(3, -557662410));
		// Group 4 was never written, so read returns null.
		assertEquals(null, disk.read(4, -557662410));
	}

	static SocketStream connect(int port, int revision) throws Exception {
		Socket socket = new Socket(InetAddress.getLoopbackAddress(), port);
		DataOutputStream out = new DataOutputStream(socket.getOutputStream());
		// The handshake sends byte 15 and then the revision as an int, and the server must reply
		// with status byte 0 before the socket is wrapped for the downloader.
		out.writeByte(15);
		out.writeInt(revision);
		out.flush();
		assertEquals(0, new DataInputStream(socket.getInputStream()).readUnsignedByte());
		return new BufferedNetSocket(socket, 40000, 5000);
	}

	static void poll(ResourceDownloader downloader, CacheArchive archive, int group) throws Exception {
		// Gives up after 500 passes of about 10 ms each. Pumping continues while the reference
		// table is missing, is too short to hold the group, or the group is not yet loaded.
		for (int i = 0; i < 500 && (archive.entries == null || archive.entries.length <= group || !archive.isGroupLoaded(group, (byte) 0)); i++) {
			downloader.processPendingLoop(0);
			Thread.sleep(10);
		}
	}

	/** Archive 1 of the server's cache, once the given group of it is here. */
	static CacheArchive loaded(UpdateServer server, int group) throws Exception {
		ResourceDownloader downloader = new ResourceDownloader();
		downloader.connect(connect(server.port(), 1), true, (byte) 0);
		CacheArchive archive = new CacheArchive(null, null, downloader, 1, true, true, false, false, false);
		poll(downloader, archive, group);
		return archive;
	}

	byte[] fetch(int compression) throws Exception {
		File folder = temp.resolve("cache" + compression).toFile();
		byte[] big = new byte[3000];
		for (int i = 0; i < big.length; i++) {
			big[i] = (byte) (i % 251);
		}
		new CacheBuilder(folder).compression(compression).addArchive(0)
				.addGroup(1, 5, "fonts", new CacheBuilder.FileEntry(0, "a", "hello".getBytes(StandardCharsets.UTF_8)), new CacheBuilder.FileEntry(2, "b", big))
				.build();
		UpdateServer server = new UpdateServer(folder, 0, 1).start();
		try {
			CacheArchive archive = loaded(server, 5);
			assertEquals(5, archive.getGroupId("fonts", (byte) 0));
			// The name b resolves to its stored id 2, not to its place in the group, since ids 0
			// and 2 leave a gap.
			assertEquals(2, archive.getFileId(5, "b", 0));
			assertArrayEquals("hello".getBytes(StandardCharsets.UTF_8), archive.takeFile(5, 0, (byte) 12));
			byte[] second = archive.takeFile(5, 2, (byte) 12);
			assertArrayEquals(big, second);
			return second;
		} finally {
			// Closing the server in finally frees its port even when an assertion fails.
			server.close();
		}
	}

	@Test
	void groupFetchedFromServerUncompressed() throws Exception {
		assertNotNull(fetch(CacheBuilder.NONE));
	}

	@Test
	void groupFetchedFromServerBzip2() throws Exception {
		assertNotNull(fetch(CacheBuilder.BZIP2));
	}

	@Test
	void groupFetchedFromServerGzip() throws Exception {
		assertNotNull(fetch(CacheBuilder.GZIP));
	}

	@Test
	void crcMismatchDropsTheConnection() throws Exception {
		File folder = temp.resolve("bad").toFile();
		new CacheBuilder(folder).compression(CacheBuilder.NONE).addFile(0, 1, new byte[] {1, 2, 3}).build();
		// The group changes after its CRC went into the reference table.
		Files.write(new File(folder, "0/1.dat").toPath(), CacheBuilder.container(new byte[] {9, 9, 9}, CacheBuilder.NONE));
		UpdateServer server = new UpdateServer(folder, 0, 1).start();
		try {
			ResourceDownloader downloader = new ResourceDownloader();
			downloader.connect(connect(server.port(), 1), true, (byte) 0);
			CacheArchive archive = new CacheArchive(null, null, downloader, 0, true, true, false, false, false);
			boolean ok = true;
			// Pumps until the downloader counts a CRC failure. isGroupLoaded is called only once
			// the reference table exists with room for group 1, because indexing entries before
			// that would fail.
			for (int i = 0; i < 500 && downloader.crcFailures == 0; i++) {
				if (archive.entries != null && archive.entries.length > 1) {
					archive.isGroupLoaded(1, (byte) 0);
				}
				ok = downloader.processPendingLoop(0);
				Thread.sleep(10);
			}
			// After the mismatch, the last pump returns false, the socket is dropped and group 1's
			// entry stays null.
			assertFalse(ok);
			assertTrue(downloader.crcFailures != 0);
			assertEquals(null, downloader.socket);
			assertEquals(null, archive.entries[1]);
		} finally {
			server.close();
		}
	}

	/** A file of a group of two, read with its XTEA key: that file, not the whole group. */
	@Test
	void encipheredGroupGivesTheAskedFile() throws Exception {
		File folder = temp.resolve("keyed").toFile();
		byte[] second = {4, 5, 6, 7, 8, 9, 10, 11, 12};
		new CacheBuilder(folder).compression(CacheBuilder.NONE).addArchive(0)
				.addGroup(1, 5, "keyed", new CacheBuilder.FileEntry(0, "a", "hello".getBytes(StandardCharsets.UTF_8)), new CacheBuilder.FileEntry(2, "b", second))
				.build();
		UpdateServer server = new UpdateServer(folder, 0, 1).start();
		try {
			CacheArchive archive = loaded(server, 5);
			int[] key = {1, 2, 3, 4};
			// Works on a clone, so the array returned by fromEntry is not changed in place.
			byte[] data = GameAssets.fromEntry(archive.entries[5]).clone();
			// Enciphers 8-byte blocks in place starting at byte 5, leaving the first five bytes
			// and any tail shorter than a block unchanged.
			for (int block = 5; block + 8 <= data.length; block += 8) {
				java.nio.ByteBuffer words = java.nio.ByteBuffer.wrap(data, block, 8);
				// Absolute getInt and putInt index the whole backing array, so block is used
				// directly as the offset.
				int v0 = words.getInt(block);
				int v1 = words.getInt(block + 4);
				for (int round = 0, sum = 0; round < 32; round++) {
					v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + key[sum & 3];
					// sum steps by the XTEA round constant in wrapping int arithmetic, and the key
					// word is chosen by sum & 3 in the first half and sum >>> 11 & 3 in the
					// second.
					sum -= 1640531527;
					v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + key[sum >>> 11 & 3];
				}
				words.putInt(block, v0).putInt(block + 4, v1);
			}
			// The archive now holds enciphered bytes, so loadEncryptedFile must decipher them with
			// the same key and return only file 2 of the two-file group.
			archive.entries[5] = data;
			assertArrayEquals(second, archive.loadEncryptedFile(5, 2, key, (byte) 0));
		} finally {
			server.close();
		}
	}
}
