package unnamed;

/**
 * Loads and caches the varbit definitions (group GROUP of the config archive), and holds the flag
 * bits of the selected spell.
 */
public class DefinitionCache {
	/** The config archive's group of the varbit definitions, one file each. */
	public static final int GROUP = 2;
	public static int flagBits;
	public static int spellTargetFlags;
	static LruCache varbits = new LruCache(64);

	/**
	 * The varbit with this id. A missing file gives a definition of bits 0 to 0 of varp 0.
	 */
	static FrameDefinition getVarbit(int id, byte dummy) {
		FrameDefinition definition = (FrameDefinition) varbits.get(id);
		if (definition != null) {
			return definition;
		}
		// Fields keep their defaults when there is no file or no opcode 1.
		definition = new FrameDefinition();
		byte[] data = SpotAnimationDefinition.archive.getFile(GROUP, id, (byte) 12);
		if (data != null) {
			Buffer buffer = new Buffer(data);
			for (int opcode = buffer.readUnsignedByte(0); opcode != 0; opcode = buffer.readUnsignedByte(0)) {
				if (opcode == 1) {
					definition.baseVar = buffer.readUnsignedShort(0) * -1573744031;
					definition.startBit = buffer.readUnsignedByte(0) * 230872937;
					definition.endBit = buffer.readUnsignedByte(0) * 1427688223;
				}
			}
		}
		// Cached even when the file is missing, so the lookup is not repeated.
		varbits.put(definition, id);
		return definition;
	}
}
