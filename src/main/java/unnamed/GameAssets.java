package unnamed;

import net.runelite.api.WorldView;

/**
 * Holds shared game objects, and turns bytes into cache entries and back.
 */
public class GameAssets {
	public static ClientPlayer clientPlayer;
	public static int localPlayer;
	public static int mapOrigin;
	public static int origin;
	public static int regionBase;
	public static ScriptOpcodes2 renderer;
	public static int scaleSpeed;
	public static WorldView worldView;

	/**
	 * Keeps bytes as a cache entry; a copy when asked.
	 */
	static Object toEntry(byte[] data, boolean copy, byte dummy) {
		if (data == null) {
			return null;
		}
		return copy ? data.clone() : data;
	}

	/**
	 * The bytes of a cache entry made by toEntry.
	 */
	static byte[] fromEntry(Object entry) {
		return (byte[]) entry;
	}
}
