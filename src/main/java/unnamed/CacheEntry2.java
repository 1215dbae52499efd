package unnamed;

/**
 * Strings kept by owner id, such as the device id of an account.
 */
public class CacheEntry2 {
	public int ownerId;
	public String[] strings;

	/**
	 * The string kept for the given id, or "" when there is none.
	 */
	String readString(int id, byte dummy) {
		// A null array, an id out of range and an empty slot all give "" instead of throwing.
		if (this.strings == null || id < 0 || id >= this.strings.length || this.strings[id] == null) {
			return "";
		}
		return this.strings[id];
	}
}
