/*
 * Names the world-map cache groups as five shared constants, each holding its group name as a
 * final string. All five are created once in the static initializer, before any code in the class
 * can use them.
 */
package unnamed;

import net.runelite.rs.api.RSWorldMapCacheName;

public class WorldMapCacheName implements RSWorldMapCacheName {
	static CacheArchive cacheArchive;
	static int[] lookupTable;
	static int[] indexIds;
	public static final WorldMapCacheName compositeTexture;
	static final WorldMapCacheName area;
	public static final WorldMapCacheName labels;
	public final String name;
	static final int SIZE = 45;
	static ScriptContext2 scriptContext;
	static ScriptContext2 mapData;
	static CacheArchive cacheRef;
	public static final WorldMapCacheName compositeMap;
	public static final WorldMapCacheName details;

	static {
		details = new WorldMapCacheName("details");
		compositeMap = new WorldMapCacheName("compositemap");
		compositeTexture = new WorldMapCacheName("compositetexture");
		area = new WorldMapCacheName("area");
		labels = new WorldMapCacheName("labels");
	}

	WorldMapCacheName(String name) {
		this.name = name;
	}
}
