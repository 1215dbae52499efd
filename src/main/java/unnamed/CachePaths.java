package unnamed;

/**
 * Holds the folders searched for the cache and hands out pooled byte arrays.
 */
public class CachePaths {
	public static String[] searchPaths;

	/**
	 * A byte array of the given size, from ByteArrayPool when it holds one, else new.
	 */
	static byte[] fetch(int size, boolean zeroed, int dummy) {
		// Every pool read and count change happens under POOL_LOCK, so two threads never take the
		// same array.
		synchronized (ByteArrayPool.POOL_LOCK) {
			byte[] buf;
			// Only the sizes 100, 5000, 10000, 30000 and those listed in AnimationLoader.sizes
			// come from a pool. Any other size is made new.
			if (size == 100 && ByteArrayPool.count100 * -1743000459 > 0) {
				ByteArrayPool.count100 -= 632390621;
				buf = ByteArrayPool.pool100[ByteArrayPool.count100 * -1743000459];
				// The slot is cleared so the pool holds no reference to an array it has handed
				// out.
				ByteArrayPool.pool100[ByteArrayPool.count100 * -1743000459] = null;
				return buf;
			}
			if (size == 5000 && ByteArrayPool.count5000 * 1970175465 > 0) {
				ByteArrayPool.count5000 -= 834546265;
				buf = ByteArrayPool.pool5000[ByteArrayPool.count5000 * 1970175465];
				ByteArrayPool.pool5000[ByteArrayPool.count5000 * 1970175465] = null;
				return buf;
			}
			if (size == 10000 && ByteArrayPool.count10000 * -68216371 > 0) {
				ByteArrayPool.count10000 += 743736571;
				buf = ByteArrayPool.pool10000[ByteArrayPool.count10000 * -68216371];
				ByteArrayPool.pool10000[ByteArrayPool.count10000 * -68216371] = null;
				return buf;
			}
			if (size == 30000 && ByteArrayPool.count30000 * 1842818021 > 0) {
				ByteArrayPool.count30000 += 1605953043;
				buf = ByteArrayPool.pool30000[ByteArrayPool.count30000 * 1842818021];
				ByteArrayPool.pool30000[ByteArrayPool.count30000 * 1842818021] = null;
				return buf;
			}
			if (ByteArrayPool.extraPools != null) {
				// extraPools[i] and NameHash.buffer[i] belong to the size
				// AnimationLoader.sizes[i].
				for (int i = 0; i < AnimationLoader.sizes.length; i++) {
					if (AnimationLoader.sizes[i] == size && NameHash.buffer[i] > 0) {
						buf = ByteArrayPool.extraPools[i][--NameHash.buffer[i]];
						ByteArrayPool.extraPools[i][NameHash.buffer[i]] = null;
						return buf;
					}
				}
			}
		}
		// A new array starts all zero.
		return new byte[size];
	}

	static byte[] readBytes(int size, boolean zeroed, int dummy) {
		return fetch(size, zeroed, dummy);
	}

	/**
	 * Empties the caches of item definitions and of the models and sprites made from them.
	 */
	static void clearCache(int dummy) {
		// All five are cleared, so none keeps a model or sprite made from a dropped definition.
		CacheFileMover.cache.clear();
		CacheFileMover.spriteCache.clear();
		CacheFileMover.fileCacheA.clear();
		CacheFileMover.fileCacheB.clear();
		CacheFileMover.fileCacheC.clear();
	}

	/**
	 * Draws the world map into the component's box at x, y, the part around the point the map
	 * view is centred on.
	 */
	static void drawWorldMap(ScriptContext2 widget, int x, int y, int slot, int dummy) {
		ResourceCache map = IntRecord.scriptType;
		// Draws nothing until a world map has been set.
		if (map == null) {
			return;
		}
		map.refresh(0);
		// Clipping to the component's box keeps the map inside it.
		DrawUtil.clipTo(x, y, x + widget.width * 1063514007, y + widget.height * 1899982693);
		map.draw(x, y, widget.width * 1063514007, widget.height * 1899982693, client.cycle * -2073252979, UrlLauncher.sessionStore.getMapOption(-1131361927));
	}
}
