package unnamed;

/**
 * A non-player character's definition; also finds scene kinds by id and orders worlds of the
 * world list by a sort key.
 */
public class ObjectDefinition implements net.runelite.rs.api.RSNPCComposition {
	/** The config archive, whose group 9 holds a file per npc definition. */
	static Archive archive;
	public boolean interactive = true;
	public int[] models;
	public String[] actions = new String[5];
	ModelData2 model;
	public String name;
	public static LruCache primaryCache = new LruCache(64);
	public static LruCache secondaryCache = new LruCache(50);
	public Object transform;
	public int[] transforms;
	public int transformVarbit = -1;
	public int transformVarp = -1;
	public int[] overheadIds;
	public short[] overheadIcons;
	public java.util.Map<Integer, Object> params;
	public int size = 1766434785;
	public boolean followsPathSmoothly;
	public short[] recolorTargets;
	public short[] retextureTargets;
	public int idleAnimation = 656461455;
	public int turnLeftAnimation = -56388495;
	public int turnRightAnimation = 1858809269;
	public int walkAnimation = -753941821;
	public int walkBackAnimation = 396161865;
	public int walkLeftAnimation = -1247696141;
	public int walkRightAnimation = 1623283283;
	public int runAnimation = 1469559895;
	public int runBackAnimation = -1063488407;
	public int runLeftAnimation = 49302289;
	public int runRightAnimation = 1277990567;
	public int crawlAnimation = -629079179;
	public int crawlBackAnimation = -1402385815;
	public int crawlLeftAnimation = -1418782947;
	public int crawlRightAnimation = -301279263;
	public int value;
	public boolean visible = true;

	/**
	 * Reads the definition's opcodes until a 0 ends them: 1 the models (a count byte, then a
	 * short each), 2 the name, 12 the size in tiles (byte), 13 the standing sequence and 14 the
	 * walking sequence (shorts), 30 to 34 the menu options.
	 */
	void decode(Buffer buffer) {
		// Any opcode not handled below reads no bytes and is ignored; a 0 opcode ends the
		// definition.
		for (int opcode = buffer.readUnsignedByte(0); opcode != 0; opcode = buffer.readUnsignedByte(0)) {
			if (opcode == 1) {
				// The count is one unsigned byte, so at most 255 models; a count of 0 gives an
				// empty array.
				this.models = new int[buffer.readUnsignedByte(0)];
				for (int i = 0; i < this.models.length; ++i) {
					this.models[i] = buffer.readUnsignedShort(0);
				}
			} else if (opcode == 2) {
				this.name = buffer.readString(0);
			} else if (opcode == 12) {
				this.size = buffer.readUnsignedByte(0) * 1766434785;
			} else if (opcode == 13) {
				this.crawlRightAnimation = buffer.readUnsignedShort(0) * 301279263;
			} else if (opcode == 14) {
				// One walking sequence id fills four walking fields at once.
				int walk = buffer.readUnsignedShort(0);
				this.turnRightAnimation = walk * -1858809269;
				this.walkAnimation = walk * 753941821;
				this.walkBackAnimation = walk * -396161865;
				this.walkLeftAnimation = walk * 1247696141;
			} else if (opcode >= 30 && opcode < 35) {
				// Opcodes 30 to 34 fill action slots 0 to 4; for example, opcode 32 sets
				// actions[2].
				this.actions[opcode - 30] = buffer.readString(0);
			}
		}
	}

	/**
	 * The npc's model: its models joined, lit and posed by the frame of the sequence, or null
	 * when it has none or the model archive lacks one.
	 */
	ModelData2 getModel(UiStateHolder sequence, int frame) {
		// The joined model is built once and kept, so later calls only change the pose.
		ModelData2 model = this.model;
		if (model == null) {
			if (this.models == null) {
				return null;
			}
			ModelBuilder[] parts = new ModelBuilder[this.models.length];
			for (int i = 0; i < parts.length; ++i) {
				parts[i] = ModelBuilder.load(ArchiveRegistry.modelArchive, this.models[i], 0);
				// A single missing part gives null and caches nothing, so the next call tries
				// again.
				if (parts[i] == null) {
					return null;
				}
			}
			model = ModelBuilder.merge(parts).build(64, 768, -50, -10, -50);
			this.model = model;
		}
		// With no sequence, the shared cached model itself is returned.
		return sequence == null ? model : sequence.animate(model, frame, 0);
	}

	static SceneKind findKind(int id, int dummy) {
		return SceneKind.findById(id);
	}

	/**
	 * Compares two worlds by one sort key: 1 the population (with flag set, -1 counts as
	 * 2001), 2 the location, 3 whether the world has its flag, any other the world number.
	 */
	static int compareDefinition(ByteDecoder first, ByteDecoder second, int key, boolean flag, byte dummy) {
		if (key == 1) {
			int a = first.keyB * 1530172407;
			int b = second.keyB * 1530172407;
			if (flag) {
				// With the flag set, a population of -1 sorts after every world of up to 2000.
				if (a == -1) {
					a = 2001;
				}
				if (b == -1) {
					b = 2001;
				}
			}
			return a - b;
		}
		if (key == 2) {
			return first.keyA * -170214931 - second.keyA * -170214931;
		}
		if (key == 3) {
			// When ascending, worlds without the flag come before worlds with it.
			return (first.hasFlag(299679858) ? 1 : 0) - (second.hasFlag(299679858) ? 1 : 0);
		}
		return first.worldId * -1337435201 - second.worldId * -1337435201;
	}

	/**
	 * The definition that the current varbit or varp value selects from the transforms, or null
	 * when the value falls outside them or selects -1.
	 */
	ObjectDefinition transform(int dummy) {
		int index = -1;
		// The varbit wins when both are set; with neither, the index stays -1 and null is
		// returned.
		if (this.transformVarbit != -1) {
			index = AnimationSet.readVarbit(this.transformVarbit, (byte) -104);
		} else if (this.transformVarp != -1) {
			index = VarpBits2.varpBits[this.transformVarp];
		}
		// Bounds are checked here, so an out-of-range varbit or varp value gives null rather than
		// an exception.
		if (this.transforms == null || index < 0 || index >= this.transforms.length || this.transforms[index] == -1) {
			return null;
		}
		return DefinitionLookup.getDefinition(this.transforms[index], -1853388102);
	}

	ObjectDefinition getTransform(int dummy) {
		return transform(dummy);
	}

	boolean hasOverheadData(byte dummy) {
		// Both arrays must be present; either one alone counts as no overhead data.
		return this.overheadIds != null && this.overheadIcons != null;
	}

	int[] getOverheadIds(int dummy) {
		return this.overheadIds;
	}

	short[] getOverheadIconData(int dummy) {
		return this.overheadIcons;
	}

	/**
	 * The int value of a param, or the param's default when the definition does not set it.
	 */
	int getIntParam(int paramId, int dummy) {
		Object value = this.params == null ? null : this.params.get(paramId);
		// A missing params map, a missing id or a value of another type all fall back to the
		// default.
		if (value instanceof Integer) {
			return (Integer) value;
		}
		return ParamDefinition.loadParamDefinition(paramId).getDefaultInt();
	}

	/**
	 * The string value of a param, or the param's default when the definition does not set it.
	 */
	String getStringParam(int paramId, int dummy) {
		Object value = this.params == null ? null : this.params.get(paramId);
		// An Integer stored under this id also falls back to the string default.
		if (value instanceof String) {
			return (String) value;
		}
		return ParamDefinition.loadParamDefinition(paramId).getDefaultStr();
	}
}
