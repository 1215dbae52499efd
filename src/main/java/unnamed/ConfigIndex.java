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
	 * A loc takes one tile, blocks walking and plays no animation until its file says otherwise.
	 */
	public ConfigIndex() {
		this.sizeX = -1290151519;
		this.sizeY = -2104349091;
		this.interactType = 2 * -1338878759;
		this.modelIndex = -2059391609;
	}

	/**
	 * The variant that the current varbit or varp value picks; out-of-range values pick the last
	 * entry. Returns null when the picked id is -1.
	 */
	public final ConfigIndex transform(byte dummy) {
		int[] ids = (int[]) transforms;
		// Stays -1 when neither var is set, which picks the last entry.
		int value = -1;
		if (varbitId != -1) {
			value = AnimationSet.readVarbit(varbitId, (byte) 0);
		} else if (varpId != -1) {
			value = VarpBits2.varpBits[varpId];
		}
		// Example: with four ids, values 0 to 2 pick their own entry, while -1 or 3 and above pick
		// ids[3].
		int targetId = value >= 0 && value < ids.length - 1 ? ids[value] : ids[ids.length - 1];
		return targetId != -1 ? HttpMethod.getCachedDefinition(targetId, 0) : null;
	}

	/**
	 * Reads the definition's attributes up to the closing 0 opcode; a definition file holds only
	 * the attributes that differ from the defaults.
	 */
	void decode(Buffer buffer, int dummy) {
		for (int opcode = buffer.readUnsignedByte(0); opcode != 0; opcode = buffer.readUnsignedByte(0)) {
			if (opcode == 1) {
				this.modelId = buffer.readUnsignedShort(0);
			} else if (opcode == 2) {
				this.name = buffer.readString(0);
			} else if (opcode == 14) {
				this.sizeX = buffer.readUnsignedByte(0) * -1290151519;
			} else if (opcode == 15) {
				this.sizeY = buffer.readUnsignedByte(0) * -2104349091;
			} else if (opcode == 17) {
				// Opcode 17 clears interactType and carries no data.
				this.interactType = 0;
			} else if (opcode >= 30 && opcode < 35) {
				// Opcodes 30 to 34 fill the five action slots; slots never given an action stay
				// null.
				if (this.actions == null) {
					this.actions = new String[5];
				}
				this.actions[opcode - 30] = buffer.readString(0);
			} else if (opcode == 35) {
				this.ambientSoundId = buffer.readUnsignedShort(0) * -1966480245;
				this.ambientSoundRadius = buffer.readUnsignedByte(0) * 90107071;
				this.soundFalloffDistance = buffer.readUnsignedByte(0) * -2122187231;
			} else {
				// An unknown opcode stops the read, since how many bytes follow it is not known.
				throw new IllegalStateException("unknown object opcode " + opcode);
			}
		}
	}

	/**
	 * Settles the values that depend on others once the file is read: an object with a menu
	 * action can be interacted with.
	 */
	void postDecode(int dummy) {
		if (this.actions != null) {
			for (String action : this.actions) {
				if (action != null) {
					// One non-null action is enough; nothing here clears interactable again.
					this.interactable = true;
				}
			}
		}
	}
}
