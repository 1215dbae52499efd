package unnamed;

/**
 * Shared state that the client's classes read and write.
 */
public class ClientSettings {
	/**
	 * The world map shown in an interface.
	 */
	static ResourceCache getCache(byte dummy) {
		// The dummy is passed on unchanged.
		return CacheHolder.getCache(dummy);
	}
}
