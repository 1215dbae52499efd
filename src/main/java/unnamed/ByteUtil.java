package unnamed;

/**
 * Static helpers on byte data: the sprite decode entry points that the archive loaders call, and
 * a shared instance.
 */
public class ByteUtil {
	public static Object sharedInstance;

	/**
	 * Decodes a sprite group's bytes into SpriteDecoder's shared decode state.
	 */
	static void verify(byte[] data, byte dummy) {
		SpriteDecoder.decodeModelDataAlt(data);
	}

	static void transformBytes(byte[] data, byte dummy) {
		SpriteDecoder.decodeModelDataAlt(data);
	}

	static void processData(byte[] data, byte dummy) {
		SpriteDecoder.decodeModelDataAlt(data);
	}
}
