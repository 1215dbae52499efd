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

	/**
	 * Whether a menu opcode is one of the examine options of a scene object, npc or ground item,
	 * 1002 to 1004.
	 */
	static boolean isAllowedOpcode(int opcode, byte dummy) {
		// The range is inclusive: 1002, 1003 and 1004 pass, while 1001 and 1005 do not.
		return opcode >= 1002 && opcode <= 1004;
	}
}
