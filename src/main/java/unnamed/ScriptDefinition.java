package unnamed;

/**
 * A kit, a body part that a player wears when no item covers it: its body part (key, 0 to 6),
 * the gender it is for (value, 0 male, 1 female), whether a player may not choose it, its models
 * and their recolours; read from config group 11 and cached by index.
 */
public class ScriptDefinition {
	public static Archive archive;
	public static LruCache cache = new LruCache(64);
	public boolean disabled;
	/**
	 * -1 until opcode 1 is read, so matches fails for every body part 0 to 6.
	 */
	public int key = -1;
	public int value;
	public int[] models;
	public short[] recolorFrom;
	public short[] recolorTo;

	/**
	 * Reads the opcodes until a 0: 1 the body part (short), 2 the gender (int), 3 not
	 * selectable, 4 the models (a count byte, then each model id, a short), 40 the recolours (a
	 * count byte, then each colour and its replacement, shorts).
	 */
	void decode(PacketBuffer buffer, int dummy) {
		while (true) {
			int opcode = buffer.readUnsignedByte(-2022626868);
			if (opcode == 0) {
				// Opcode 0 ends the definition. An opcode not listed here reads no operand.
				return;
			}
			if (opcode == 1) {
				this.key = buffer.readUnsignedShort(40495694);
			} else if (opcode == 2) {
				this.value = buffer.readInt(-417175838);
			} else if (opcode == 3) {
				this.disabled = true;
			} else if (opcode == 4) {
				this.models = new int[buffer.readUnsignedByte(0)];
				for (int i = 0; i < this.models.length; ++i) {
					this.models[i] = buffer.readUnsignedShort(0);
				}
			} else if (opcode == 40) {
				int count = buffer.readUnsignedByte(0);
				this.recolorFrom = new short[count];
				this.recolorTo = new short[count];
				for (int i = 0; i < count; ++i) {
					// The cast keeps 16 bits, so values above 32767 are stored as negative shorts.
					this.recolorFrom[i] = (short) buffer.readUnsignedShort(0);
					this.recolorTo[i] = (short) buffer.readUnsignedShort(0);
				}
			}
		}
	}

	boolean matches(int key, int value, int dummy) {
		return this.key == key && this.value == value;
	}

	/**
	 * The kit's definition, decoded from the archive on first use; a kit that the archive lacks
	 * has no models.
	 */
	static ScriptDefinition load(int id) {
		ScriptDefinition definition = (ScriptDefinition) cache.get(id);
		if (definition == null) {
			definition = new ScriptDefinition();
			// With no archive, or no file, the blank definition is still cached, so it is not
			// looked up again.
			byte[] data = archive == null ? null : archive.getFile(11, id, (byte) 12);
			if (data != null) {
				definition.decode(new PacketBuffer(data), 0);
			}
			cache.put(definition, id);
		}
		return definition;
	}

	/**
	 * The kit's models put together, with its recolours applied; null when it has none or the
	 * model archive lacks one.
	 */
	ModelBuilder loadModel() {
		if (this.models == null) {
			return null;
		}
		ModelBuilder model = null;
		for (int id : this.models) {
			ModelBuilder part = ModelBuilder.load(ArchiveRegistry.modelArchive, id, 0);
			// A single missing part makes the whole kit null.
			if (part == null) {
				return null;
			}
			// Parts are merged in the order they were listed.
			model = model == null ? part : ModelBuilder.merge(model, part);
		}
		if (model != null && this.recolorFrom != null) {
			for (int i = 0; i < this.recolorFrom.length; ++i) {
				model.addRecolor(this.recolorFrom[i], this.recolorTo[i]);
			}
		}
		return model;
	}
}
