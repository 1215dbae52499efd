package unnamed;

import java.util.HashMap;

/**
 * Key and character table of an input component: client scripts give key codes and characters a
 * value, and the input handler asks whether a key acts and whether it is consumed. Bit 0 of a
 * value makes the key act, bit 1 makes it consumed. Also a holder of a few static values.
 */
public class ColorUtil extends RegionIdTable {
	public static int[] mapFileIds;
	public static long timeOffset;
	/**
	 * Raw maps with boxed keys; the casts in mapValue and mapChar rely on every stored value being
	 * an Integer.
	 */
	final HashMap keyValues = new HashMap();
	final HashMap charValues = new HashMap();

	public void apply(int key, int value, int dummy) {
		// A later call for the same key replaces the earlier value.
		this.keyValues.put(key, value);
	}

	public void setChar(char c, int value, int dummy) {
		this.charValues.put(c, value);
	}

	public int mapValue(int key, byte dummy) {
		Integer value = (Integer)this.keyValues.get(key);
		// A key never given a value reads as 0, so it neither acts nor is consumed.
		return null == value ? 0 : value;
	}

	public int mapChar(char c, int dummy) {
		Integer value = (Integer)this.charValues.get(c);
		return null == value ? 0 : value;
	}

	public boolean isAccepted(int key, int dummy) {
		return (this.mapValue(key, (byte) 0) & 1) != 0;
	}

	public boolean matchesValue(int key, int dummy) {
		return (this.mapValue(key, (byte) 0) & 2) != 0;
	}

	public boolean isAcceptedChar(char c, int dummy) {
		return (this.mapChar(c, 0) & 1) != 0;
	}

	public boolean acceptsCharacter(char c, int dummy) {
		return (this.mapChar(c, 0) & 2) != 0;
	}

	public static int adjustLightness(int hsl, int lightness, byte dummy) {
		return SceneLoader.clampTileColor(hsl, lightness);
	}
}
