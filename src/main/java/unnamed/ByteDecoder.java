package unnamed;

/**
 * A world of the world list; also turns bytes into sprites and characters into sort keys.
 */
public class ByteDecoder {
	public int keyA;
	public int keyB;
	public static Object position;
	public int worldFlags;
	public int worldId;
	/** The world's activity, shown when the mouse is over it. */
	public String worldLabel;
	/** The world's host. */
	public String worldTag;
	public int properties;

	/**
	 * The two decode overloads differ by argument type: bytes give a sprite, a char gives a
	 * collation key.
	 */
	static Sprite decode(byte[] data, int dummy) {
		return ScriptStack2.decodeSprite(data, dummy);
	}

	static int decode(char c, ComparisonMode mode, byte dummy) {
		return CollationUtil.charKey(c, mode);
	}

	/**
	 * Gives the same key as decode(char, ...); the dummy byte is not used.
	 */
	static int collationKey(char c, ComparisonMode mode, byte dummy) {
		return decode(c, mode, dummy);
	}

	/**
	 * Whether the world carries its own flag, bit 0 of its properties.
	 */
	boolean hasFlag(int dummy) {
		return (this.properties & 1) != 0;
	}

	/**
	 * Whether the world carries the account flag, bit 1 of its properties.
	 */
	boolean read(int dummy) {
		return (this.properties & 2) != 0;
	}

	/**
	 * Fires the close or detach listeners of every component of a loaded interface group.
	 */
	static void runGroupListeners(int group, int type, int dummy) {
		// Only a loaded group has components to visit; an unloaded group is skipped without
		// notice.
		if (ClientUtils.cache.isLoaded(group, dummy)) {
			CacheFile.propagateChildren(ClientUtils.cache.groups[group], type, 130454333);
		}
	}
}
