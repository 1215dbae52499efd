package unnamed;

/**
 * An item's definition and its caches; also records where the cache folder is and sets the
 * per-slot sizes of a component's data slots.
 */
public class CacheFileMover extends ItemDefinition {
	public static LruCache cache = new LruCache(64);
	public static LruCache spriteCache = new LruCache(100);
	public static LruCache fileCacheA = new LruCache(64);
	public static LruCache fileCacheB = new LruCache(50);
	public static LruCache fileCacheC = new LruCache(200);
	public static boolean accountFlag;
	public boolean members;
	public int modelId = -1;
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
			byte[] path = cacheDir.getPath().getBytes("windows-1252");
			byte[] data = new byte[path.length + 2];
			data[0] = 1;
			System.arraycopy(path, 0, data, 1, path.length);
			AccessFile file = new AccessFile(RotationUtil.cacheDir, "rw", 10000L);
			file.write(data, 0, data.length, 2128976814);
			file.close(-732147492);
		} catch (java.io.IOException e) {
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
		CacheFileMover item = this.getCountVariant(quantity, (byte) 123);
		if (item.modelId == -1) {
			return null;
		}
		ModelBuilder builder = ModelBuilder.load(ArchiveRegistry.modelArchive, item.modelId, 0);
		if (builder == null) {
			return null;
		}
		if (item.recolorFrom != null) {
			for (int i = 0; i < item.recolorFrom.length; ++i) {
				builder.addRecolor(item.recolorFrom[i], item.recolorTo[i]);
			}
		}
		if (item.retextureFrom != null) {
			for (int i = 0; i < item.retextureFrom.length; ++i) {
				builder.addRetexture(item.retextureFrom[i], item.retextureTo[i]);
			}
		}
		return builder.build(64, 768, -50, -10, -50);
	}

	final ModelData2 getModel(int quantity, byte dummy) {
		return this.loadModel(quantity, dummy);
	}
}
