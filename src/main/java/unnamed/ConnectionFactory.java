package unnamed;

/**
 * The connection slot in use, the preferences file in the cache directory, and vector
 * subtraction for the scene menu.
 */
public class ConnectionFactory {
	public static CacheArchive connectionSlot;

	static Vector3 subtract(Vector3 first, Vector3 second, byte dummy) {
		return VectorOps.subtract(first, second, dummy);
	}

	/**
	 * Opens the preferences file for the given name suffix and game mode in the cache directory,
	 * for writing when write is set.
	 */
	static AccessFile openConnection(String suffix, int mode, boolean write, byte dummy) throws java.io.IOException {
		// Example: suffix "" with mode 2 gives preferences_2.dat, and mode 0 adds no mode part.
		String name = "preferences" + suffix + (mode == 0 ? "" : "_" + mode) + ".dat";
		// Opened read-only unless write is set.
		return new AccessFile(new java.io.File(CacheFileStore.cacheDir, name), write ? "rw" : "r", 10000L);
	}

	/**
	 * Returns the title screen to its first page.
	 */
	static void applyMode(boolean flag, byte dummy) {
		AudioConfig.screenState = 0;
	}
}
