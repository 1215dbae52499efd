package unnamed;

/**
 * A scene object definition as the object cache loads it, with its menu actions and the
 * variants that a varbit or varp picks among.
 */
public class ConfigIndex extends MinimapRenderer {
	public String[] actions;
	public static Archive archive;
	public static EvictingHashTable cache = new EvictingHashTable(4096);
	public boolean disabled;
	public boolean enabled;
	public int mode;
	public String name;
	public boolean animated;
	public int varbitId = -1;
	public int varpId = -1;

	/**
	 * The variant that the current varbit or varp value picks; out-of-range values pick the last
	 * entry. Returns null when the picked id is -1.
	 */
	public final ConfigIndex transform(byte dummy) {
		int[] ids = (int[]) transforms;
		int value = -1;
		if (varbitId != -1) {
			value = AnimationSet.readVarbit(varbitId, (byte) 0);
		} else if (varpId != -1) {
			value = VarbitTables.varpBits[varpId];
		}
		int targetId = value >= 0 && value < ids.length - 1 ? ids[value] : ids[ids.length - 1];
		return targetId != -1 ? HttpMethod.getCachedDefinition(targetId, 0) : null;
	}
}
