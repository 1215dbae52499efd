package unnamed;

/**
 * A world of the world list; also turns bytes into sprites and characters into sort keys.
 */
public class ByteDecoder {
	public int keyA;
	public int keyB;
	public int keyC;
	public static Object position;
	public int worldFlags;
	public int worldId;
	public Object worldLabel;
	public Object worldTag;

	static Sprite decode(byte[] data, int dummy) {
		return ScriptStack2.decodeSprite(data, dummy);
	}

	static int decode(char c, ComparisonMode mode, byte dummy) {
		return CollationUtil.charKey(c, mode);
	}

	static int collationKey(char c, ComparisonMode mode, byte dummy) {
		return decode(c, mode, dummy);
	}
}
