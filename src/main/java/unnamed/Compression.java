package unnamed;

/**
 * Unpacks the containers of the disk cache and the update server.
 */
public class Compression {

	/**
	 * Unpacks a container: a compression byte (0 none, 1 bzip2 without its four-byte stream
	 * header, 2 gzip), the stored length, then for a compressed container the unpacked length,
	 * then the stored bytes. Bytes after the stored ones (a group's version) are ignored.
	 */
	static byte[] decompress(byte[] data, byte dummy) {
		Buffer buffer = new Buffer(data);
		int compression = buffer.readUnsignedByte(0);
		int length = buffer.readInt(0);
		// The stored bytes must fit after the five header bytes; any other length is taken as a
		// corrupt container.
		if (length < 0 || length > data.length - 5) {
			throw new RuntimeException();
		}
		if (compression == 0) {
			byte[] out = new byte[length];
			buffer.readBytes(out, 0, length, 0);
			return out;
		}
		int unpacked = buffer.readInt(0);
		// A negative unpacked length would make the array allocation fail, so it is rejected
		// first.
		if (unpacked < 0) {
			throw new RuntimeException();
		}
		byte[] out = new byte[unpacked];
		if (compression == 1) {
			Bzip2Decompressor.decompress(out, unpacked, data, length, 9);
		} else {
			// The shared gzip decompressor is used by one caller at a time.
			synchronized (Archive.gzip) {
				// Copies from byte 9, past the compression byte and both lengths, up to the end of
				// the stored bytes.
				Archive.gzip.decompressGzip(new PacketBuffer(java.util.Arrays.copyOfRange(data, 9, 9 + length)), out);
			}
		}
		return out;
	}

	static EvictingHashTable cache = new EvictingHashTable(64);

	/**
	 * The script opcodes 7500 to 7599: none is known to the client; 2 tells the interpreter so.
	 */
	static int runCompressionOp(int opcode, ScriptContext context, boolean secondary, int dummy) {
		return 2;
	}

	static void loadTile(ClientPlayer scene, PacketBuffer buffer, int level, int x, int y, int worldX, int worldY, int rotation, byte dummy) {
		SceneLoader.decodeTileSettings(scene, buffer, level, x, y, worldX, worldY, rotation);
	}

	static void readTile(ClientPlayer scene, PacketBuffer buffer, int level, int x, int y, int worldX, int worldY, int rotation, byte dummy) {
		loadTile(scene, buffer, level, x, y, worldX, worldY, rotation, dummy);
	}
}
