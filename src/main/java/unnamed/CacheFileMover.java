package unnamed;

/**
 * An item's definition and its caches; also records where the cache folder is and sets the
 * per-slot sizes of a component's data slots.
 */
public class CacheFileMover extends ItemDefinition {
	/**
	 * All five caches are emptied together by CachePaths.clearCache.
	 */
	public static LruCache cache = new LruCache(64);
	public static LruCache spriteCache = new LruCache(100);
	public static LruCache fileCacheA = new LruCache(64);
	public static LruCache fileCacheB = new LruCache(50);
	public static LruCache fileCacheC = new LruCache(200);
	public static boolean accountFlag;
	public boolean members;
	public int modelId = -1;
	public int wornModel = -1;
	public short[] recolorFrom;
	public short[] retextureFrom;
	public int key;
	public int count;
	public int resetTick;
	public Object state;
	public NodeDequeImpl pendingNodes;
	public int anchorOffset;
	public int firstAuxId = -1063295555;
	public int firstId = 2009938027;
	public boolean loaded;
	public int pitch;
	public short[] recolorTo;
	public short[] retextureTo;
	public int roll;
	public int secondAuxId = -654214441;
	public int secondId = 943078861;
	public boolean shouldReset;
	public static boolean skipReset;
	public Object[] slotExtras;
	public Object[] slots;
	public Object[] sources;
	public int stamp;
	public String stateBits;
	public int[] subIds;
	public int[] subLevels;
	public int thirdAuxId = 65594617;
	public int thirdId = -1021218365;
	public int tilt;
	public int variant;
	public int yawBase;
	public int zoom;

	/**
	 * Writes the pointer file that names the cache folder: version 1, then the path as a
	 * zero-terminated string. The old folder is not recorded.
	 */
	static void moveCache(java.io.File cacheDir, java.io.File oldDir, int dummy) {
		try {
			// Windows-1252 gives one byte per character, so the path takes path.length bytes after
			// the version byte.
			byte[] path = cacheDir.getPath().getBytes("windows-1252");
			// Two extra bytes hold the leading version 1 and the closing 0. A new array already
			// holds the 0.
			byte[] data = new byte[path.length + 2];
			data[0] = 1;
			System.arraycopy(path, 0, data, 1, path.length);
			// The pointer file is RotationUtil.cacheDir. cacheDir only supplies the text written.
			AccessFile file = new AccessFile(RotationUtil.cacheDir, "rw", 10000L);
			file.write(data, 0, data.length, 2128976814);
			file.close(-732147492);
		} catch (java.io.IOException e) {
			// A failed write is only printed, and the caller gets no sign of it.
			e.printStackTrace();
		}
	}

	boolean hasRecolor(int dummy) {
		return this.recolorTo != null;
	}

	boolean hasRetexture(int dummy) {
		return this.retextureTo != null;
	}

	/**
	 * Sets the size and offset kept for one of the component's eleven data slots, making the slot
	 * tables on first use.
	 */
	static void move(ScriptContext2 target, int slot, int size, int offset, byte dummy) {
		// All four tables are made together, so a null dataSlots means none of them exists yet.
		// slot must be 0 to 10.
		if (target.dataSlots == null) {
			target.dataSlots = new byte[11][];
			target.auxSlots = new byte[11][];
			target.slotSizes = new int[11];
			target.slotOffsets = new int[11];
		}
		target.slotSizes[slot] = size;
		target.slotOffsets[slot] = offset;
	}

	/**
	 * The item's model for a pile of quantity items, with its recolours and retextures applied;
	 * null when the item has no model or the model archive lacks it.
	 */
	final ModelData2 loadModel(int quantity, byte dummy) {
		// The quantity variant's model decides the result, not this item's own.
		CacheFileMover item = this.getCountVariant(quantity, (byte) 123);
		if (item.modelId == -1) {
			return null;
		}
		ModelBuilder builder = item.recolor(ModelBuilder.load(ArchiveRegistry.modelArchive, item.modelId, 0));
		// A null builder means the model archive lacks the model.
		return builder == null ? null : builder.build(64, 768, -50, -10, -50);
	}

	/**
	 * The model that a player wearing the item shows, with the item's recolours and retextures;
	 * null when the item has none or the model archive lacks it.
	 */
	final ModelBuilder loadWornModel() {
		return this.wornModel == -1 ? null : this.recolor(ModelBuilder.load(ArchiveRegistry.modelArchive, this.wornModel, 0));
	}

	/** Applies the item's recolours and retextures to the model, which may be null. */
	ModelBuilder recolor(ModelBuilder builder) {
		if (builder == null) {
			return null;
		}
		// recolorTo must be at least as long as recolorFrom, because both are read at the same
		// index. Opcode 40 makes them the same length.
		if (this.recolorFrom != null) {
			for (int i = 0; i < this.recolorFrom.length; ++i) {
				builder.addRecolor(this.recolorFrom[i], this.recolorTo[i]);
			}
		}
		// The same length rule holds for retextureTo against retextureFrom.
		if (this.retextureFrom != null) {
			for (int i = 0; i < this.retextureFrom.length; ++i) {
				builder.addRetexture(this.retextureFrom[i], this.retextureTo[i]);
			}
		}
		return builder;
	}

	final ModelData2 getModel(int quantity, byte dummy) {
		return this.loadModel(quantity, dummy);
	}

	/**
	 * Reads the definition's opcodes until a 0 ends them.
	 */
	void readFrom(Buffer buffer, int dummy) {
		// An opcode that readOpcode does not know reads no payload, so the bytes after it are
		// taken as further opcodes.
		while (true) {
			int opcode = buffer.readUnsignedByte(0);
			if (opcode == 0) {
				return;
			}
			this.readOpcode(buffer, opcode);
		}
	}

	/**
	 * Reads one opcode's payload: 1 model, 2 name, 4 zoom, 5 and 6 the icon's pitch and yaw, 7 and
	 * 8 its x and y offsets, 9 its roll, 11 stackable, 12 value, 13 to 15, 17 and 18 the values
	 * and title the item scripts read, 16 members, 23 the model worn (a short), 30 to 34 ground options, 35 to 39 inventory
	 * options, 40 recolours, 41 retextures, 42 an inventory option's sub-options, 43 the colour
	 * variant, 65 tradeable, 97 and 98 the noted form's link and template, 100 to 109 the
	 * quantity variants, 121 and 122 the lent form's, 139 and 140 the placeholder's, and 249 the
	 * params.
	 */
	void readOpcode(Buffer buffer, int opcode) {
		if (opcode == 1) {
			this.modelId = buffer.readUnsignedShort(0);
		} else if (opcode == 2) {
			this.name = buffer.readString(0);
		} else if (opcode == 4) {
			this.zoom = buffer.readUnsignedShort(0) * 1237007477;
		} else if (opcode == 5) {
			this.tilt = buffer.readUnsignedShort(0) * -1794583627;
		} else if (opcode == 6) {
			this.yawBase = buffer.readUnsignedShort(0) * -1267459579;
		} else if (opcode == 7) {
			// Opcodes 7 and 8 read signed shorts, so these offsets may be negative.
			this.roll = buffer.readShort(0) * 1785288335;
		} else if (opcode == 8) {
			this.anchorOffset = buffer.readShort(0) * 525677965;
		} else if (opcode == 9) {
			this.pitch = buffer.readUnsignedShort(0) * 700856049;
		} else if (opcode == 11) {
			this.stackable = 1950977427;
		} else if (opcode == 12) {
			this.weight = buffer.readInt(0) * -2061760955;
		} else if (opcode == 13) {
			this.left = buffer.readUnsignedByte(0) * 2006329745;
		} else if (opcode == 14) {
			this.top = buffer.readUnsignedByte(0) * 786816581;
		} else if (opcode == 15) {
			this.typeId = buffer.readUnsignedShort(0) * 516237809;
		} else if (opcode == 16) {
			this.members = true;
		} else if (opcode == 17) {
			this.rank = buffer.readUnsignedShort(0) * -477079593;
		} else if (opcode == 18) {
			this.title = buffer.readString(0);
		} else if (opcode == 23) {
			this.wornModel = buffer.readUnsignedShort(0);
		} else if (opcode >= 30 && opcode < 35) {
			if (this.groundActions == null) {
				// The default options put Take in slot 2. A read option replaces only its own
				// slot.
				this.groundActions = new String[] {null, null, "Take", null, null};
			}
			this.groundActions[opcode - 30] = buffer.readString(0);
			// "Hidden", in any case, removes the option and leaves a null in that slot.
			if (this.groundActions[opcode - 30].equalsIgnoreCase("Hidden")) {
				this.groundActions[opcode - 30] = null;
			}
		} else if (opcode >= 35 && opcode < 40) {
			if (this.secondaryTexts == null) {
				// Drop stays in slot 4 unless opcode 39 overwrites it.
				this.secondaryTexts = new String[] {null, null, null, null, "Drop"};
			}
			this.secondaryTexts[opcode - 35] = buffer.readString(0);
		} else if (opcode == 40) {
			int count = buffer.readUnsignedByte(0);
			// A repeated opcode 40 replaces the earlier recolours rather than adding to them.
			this.recolorFrom = new short[count];
			this.recolorTo = new short[count];
			for (int i = 0; i < count; ++i) {
				// Narrowing to short turns values over 32767 negative, but the 16 bits are kept
				// unchanged.
				this.recolorFrom[i] = (short) buffer.readUnsignedShort(0);
				this.recolorTo[i] = (short) buffer.readUnsignedShort(0);
			}
		} else if (opcode == 41) {
			int count = buffer.readUnsignedByte(0);
			this.retextureFrom = new short[count];
			this.retextureTo = new short[count];
			for (int i = 0; i < count; ++i) {
				this.retextureFrom[i] = (short) buffer.readUnsignedShort(0);
				this.retextureTo[i] = (short) buffer.readUnsignedShort(0);
			}
		} else if (opcode == 42) {
			// slot must be below 5, the length of textTable.
			int slot = buffer.readUnsignedByte(0);
			int count = buffer.readUnsignedByte(0);
			if (this.textTable == null) {
				this.textTable = new String[5][];
			}
			// A repeated opcode 42 for the same slot replaces that slot's earlier list.
			this.textTable[slot] = new String[count];
			for (int i = 0; i < count; ++i) {
				this.textTable[slot][i] = buffer.readString(0);
			}
		} else if (opcode == 43) {
			this.variant = buffer.readUnsignedByte(0) * 1145485215;
		} else if (opcode == 65) {
			this.tradeable = true;
		} else if (opcode == 97) {
			this.firstAuxId = buffer.readUnsignedShort(0) * 1063295555;
		} else if (opcode == 98) {
			this.firstId = buffer.readUnsignedShort(0) * -2009938027;
		} else if (opcode >= 100 && opcode < 110) {
			// One variant per opcode from 100 to 109. Each variant's id and level sit at the same
			// index.
			if (this.subIds == null) {
				this.subIds = new int[10];
				this.subLevels = new int[10];
			}
			this.subIds[opcode - 100] = buffer.readUnsignedShort(0);
			this.subLevels[opcode - 100] = buffer.readUnsignedShort(0);
		} else if (opcode == 121) {
			this.secondAuxId = buffer.readUnsignedShort(0) * 654214441;
		} else if (opcode == 122) {
			this.secondId = buffer.readUnsignedShort(0) * -943078861;
		} else if (opcode == 139) {
			this.thirdAuxId = buffer.readUnsignedShort(0) * -65594617;
		} else if (opcode == 140) {
			this.thirdId = buffer.readUnsignedShort(0) * 1021218365;
		} else if (opcode == 249) {
			int count = buffer.readUnsignedByte(0);
			// Several 249 opcodes all add to the same deque.
			if (this.pendingNodes == null) {
				this.pendingNodes = new NodeDequeImpl();
			}
			for (int i = 0; i < count; ++i) {
				// A type byte of 1 means a string value. Any other type byte reads a 4-byte int.
				boolean isString = buffer.readUnsignedByte(0) == 1;
				// The 3-byte key becomes the node's hash.
				int key = buffer.readMedium(0);
				LinkedNode node = isString ? new ObjectValueNode(buffer.readString(0)) : new IntegerValueNode(buffer.readInt(0));
				node.hash = key;
				this.pendingNodes.appendNode(node);
			}
		}
	}

	/**
	 * Finishes a decoded definition: default options where none were read, and the values that
	 * other code reads under other names set from those decoded.
	 */
	void resolve(byte dummy) {
		// These defaults apply only to definitions that read no option opcodes. linkAliases runs
		// after them so the aliases see the final arrays.
		if (this.groundActions == null) {
			this.groundActions = new String[] {null, null, "Take", null, null};
		}
		if (this.secondaryTexts == null) {
			this.secondaryTexts = new String[] {null, null, null, null, "Drop"};
		}
		this.linkAliases();
	}

	/**
	 * Makes this the noted form: the note template's model and view, with the name, value and
	 * membership of the linked item, stacking.
	 */
	void attachFirst(CacheFileMover template, CacheFileMover linked, int dummy) {
		// Only the view comes from the template and only name, value and membership from linked;
		// this form keeps its own options.
		this.copyView(template);
		this.name = linked.name;
		this.weight = linked.weight;
		this.members = linked.members;
		this.stackable = 1950977427;
		// Runs last so the aliases take the values set above.
		this.linkAliases();
	}

	/**
	 * Makes this the lent form: the template's model and view, and the linked item's name,
	 * membership, options and params, worth nothing.
	 */
	void attachSecond(CacheFileMover template, CacheFileMover linked, int dummy) {
		this.copyView(template);
		this.name = linked.name;
		this.members = linked.members;
		this.weight = 0;
		this.stackable = 0;
		// clone is shallow: the arrays are separate, but the strings and textTable's inner arrays
		// are shared with linked.
		this.groundActions = linked.groundActions == null ? null : linked.groundActions.clone();
		this.secondaryTexts = new String[5];
		// Only the first four options are copied, because slot 4 is always Discard.
		if (linked.secondaryTexts != null) {
			for (int i = 0; i < 4; ++i) {
				this.secondaryTexts[i] = linked.secondaryTexts[i];
			}
		}
		this.secondaryTexts[4] = "Discard";
		this.textTable = linked.textTable == null ? null : linked.textTable.clone();
		this.pendingNodes = null;
		if (linked.pendingNodes != null) {
			this.pendingNodes = new NodeDequeImpl();
			for (LinkedNode node = linked.pendingNodes.first(); node != null; node = linked.pendingNodes.next()) {
				// Params are copied node by node so the two forms hold separate deques. Any node
				// that is not an IntegerValueNode is taken as an ObjectValueNode.
				LinkedNode copy = node instanceof IntegerValueNode ? new IntegerValueNode(((IntegerValueNode) node).value) : new ObjectValueNode(((ObjectValueNode) node).value);
				copy.hash = node.hash;
				this.pendingNodes.appendNode(copy);
			}
		}
		this.linkAliases();
	}

	/**
	 * Makes this the placeholder form: the template's model and view, the linked item's name and
	 * membership, worth nothing, with no options but Release.
	 */
	void attachThird(CacheFileMover template, CacheFileMover linked, int dummy) {
		this.copyView(template);
		this.name = linked.name;
		this.members = linked.members;
		this.weight = 0;
		this.stackable = 0;
		this.tradeable = false;
		// Five null slots, so the placeholder shows no ground options.
		this.groundActions = new String[5];
		this.secondaryTexts = new String[] {null, null, null, null, "Release"};
		this.textTable = null;
		this.linkAliases();
	}

	/**
	 * Takes the template's model, recolours, retextures and icon view.
	 */
	void copyView(CacheFileMover template) {
		this.modelId = template.modelId;
		// These arrays are shared with the template, not copied.
		this.recolorFrom = template.recolorFrom;
		this.recolorTo = template.recolorTo;
		this.retextureFrom = template.retextureFrom;
		this.retextureTo = template.retextureTo;
		this.zoom = template.zoom;
		this.tilt = template.tilt;
		this.yawBase = template.yawBase;
		this.pitch = template.pitch;
		this.roll = template.roll;
		this.anchorOffset = template.anchorOffset;
	}

	/**
	 * Sets the values that callers read under other names: the stacking flag, the template and
	 * link ids, the option arrays (shared, so clearing an entry through one clears it through
	 * all), the name and tradeable flag that a members item loses on a free world, and the icon
	 * view that a component takes from the item.
	 */
	void linkAliases() {
		// The aliases are copies taken at this moment, so this must run again after any source
		// field changes.
		this.kind = this.stackable;
		this.stamp = this.stackable;
		this.flag = this.stackable;
		this.templateId = this.firstId;
		this.linkedId = this.firstAuxId;
		this.groupId = this.thirdId;
		this.groupIndex = this.thirdAuxId;
		this.primaryTexts = this.groundActions;
		this.sources = this.groundActions;
		this.slots = this.secondaryTexts;
		this.slotExtras = this.textTable;
		this.stateBits = this.name;
		this.loaded = this.tradeable;
		this.shouldReset = this.members;
		this.scale = this.zoom * 517714909 * 700097457;
		this.level = this.tilt * -1964260707 * -2061114379;
		this.cost = this.yawBase * 1632674509 * -1268619461;
	}
}
