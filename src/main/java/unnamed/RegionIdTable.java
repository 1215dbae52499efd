package unnamed;

/**
 * Value table of an input component, looked up by key code or by character.
 */
public abstract class RegionIdTable {

	public abstract int mapValue(int key, byte dummy);

	public abstract int mapChar(char c, int dummy);

	public int regionOf(int key, byte dummy) {
		return this.mapValue(key, dummy);
	}

	public int regionOfChar(char c, int dummy) {
		return this.mapChar(c, dummy);
	}
}
